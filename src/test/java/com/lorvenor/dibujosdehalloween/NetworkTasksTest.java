package com.lorvenor.dibujosdehalloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NetworkTasksTest {

    @Test
    public void installLogKeepsEveryAnswerButError() throws Exception {
        MainActivity main = Host.startMain().get();
        SharedPreferences prefs = main.getSharedPreferences(main.getString(R.string.stringprefs), Context.MODE_PRIVATE);
        assertEquals("error", new EnvioTask().doInBackground("device", "14", "marker"));
        new EnvioTask().onPostExecute(new String("error"));
        assertFalse(prefs.getBoolean(main.getString(R.string.stringenviado), false));
        assertNull(prefs.getString(main.getString(R.string.codigohash), null));
        new EnvioTask().onPostExecute("hash-2");
        assertEquals("hash-2", prefs.getString(main.getString(R.string.codigohash), null));
    }

    @Test
    public void trackingAndSyncRequestsGiveErrorWhenTheHostIsUnreachable() {
        assertEquals("error", new EnvioTaskDos().doInBackground("14"));
        assertEquals("error", new ListadoDibujos().doInBackground());
    }

    @Test
    public void drawingsArePostedForAndSavedToTheFile() throws Exception {
        MainActivity main = Host.startMain().get();
        final String[] request = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            request[0] = exchange.getRequestMethod();
            request[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = "[\"calabaza\"]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/dibujos";
            assertEquals("[\"calabaza\"]\n", new getDibujos().doInBackground(url, "5000", "dibujos.txt"));
        } finally {
            server.stop(0);
        }
        assertEquals("POST", request[0]);
        assertEquals("{\"service\":\"GOOGLE\"}", request[1]);
        try (BufferedReader saved = new BufferedReader(new InputStreamReader(main.openFileInput("dibujos.txt")))) {
            assertEquals("[\"calabaza\"]", saved.readLine());
        }
        assertEquals("error", new getDibujos().doInBackground("http://127.0.0.1:1/", "2000", "otro.txt"));
    }
}
