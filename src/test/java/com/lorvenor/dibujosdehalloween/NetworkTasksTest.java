/*
 * Runs the network tasks against real local servers, or against no server at all, and checks their
 * answers and side effects. One test starts an HTTPS server on port 443 of the loopback address
 * and stops it in a finally block, so later tests again find nothing there. Tasks are run through
 * doInBackground and onPostExecute directly, except where Host.startMain fires them.
 * SharedPreferences and files written by the app are read back to confirm what was stored.
 */
package com.lorvenor.dibujosdehalloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@RunWith(RobolectricTestRunner.class)
public class NetworkTasksTest {

    @Test
    public void installLogDropsAnErrorAnswer() throws Exception {
        MainActivity main = Host.startMain().get();
        SharedPreferences prefs = main.getSharedPreferences(main.getString(R.string.stringprefs), Context.MODE_PRIVATE);
        // No server listens in this test, so the install log request fails and the task answers
        // "error".
        assertEquals("error", new EnvioTask().doInBackground("device", "14", "marker"));
        // A new String instance rather than the literal, so this passes only if the answer is
        // compared by its content.
        new EnvioTask().onPostExecute(new String("error"));
        assertFalse(prefs.getBoolean(main.getString(R.string.stringenviado), false));
        assertNull(prefs.getString(main.getString(R.string.codigohash), null));
    }

    /** An HTTPS server on 127.0.0.1:443, where the test hosts file puts the app's servers. */
    private static HttpsServer httpsServer(List<String> paths) throws Exception {
        // Loads the server key from a PKCS12 file in the test resources. The TLS context gets only
        // key managers; null trust managers and null randomness select the defaults.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = NetworkTasksTest.class.getResourceAsStream("/servidor.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            // Answers by path: the ads query gets "1AdMob", any path ending in /ilog/ gets
            // "hash-1", and everything else, including .../ilog/track.php, gets "ok". Every path
            // is recorded first.
            byte[] answer = (path.endsWith("activeADS.php") ? "1AdMob" : path.endsWith("/ilog/") ? "hash-1" : "ok")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    @Test
    public void startTakesTheServersAnswersOverHttps() throws Exception {
        // The handler runs on the server's thread while the test reads the list, hence the
        // synchronized wrapper.
        List<String> paths = Collections.synchronizedList(new ArrayList<>());
        HttpsServer server = httpsServer(paths);
        try {
            MainActivity main = Host.startMain().get();
            // "1AdMob" is expected to add an AdMob banner last and to set caller to 1.
            assertTrue(MainActivity.master.getChildAt(MainActivity.master.getChildCount() - 1) instanceof AdView);
            assertEquals(1, MainActivity.caller);
            SharedPreferences prefs = main.getSharedPreferences(main.getString(R.string.stringprefs), Context.MODE_PRIVATE);
            // The "hash-1" answer must have been saved as the install hash by the time startMain
            // has drained.
            assertEquals("hash-1", prefs.getString(main.getString(R.string.codigohash), null));
            assertTrue(paths.contains("/apps/api/ilog/track.php"));
            assertEquals("vuit", new ListadoDibujos().doInBackground());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void trackingAndSyncRequestsGiveErrorWhenTheHostIsUnreachable() {
        assertEquals("error", new EnvioTaskDos().doInBackground("14"));
        assertEquals("error", new ListadoDibujos().doInBackground());
    }

    @Test
    public void drawingsArePostedForAndSavedToTheFileAndAnErrorStatusKeepsIt() throws Exception {
        MainActivity main = Host.startMain().get();
        final String[] request = new String[2];
        // Port 0 takes any free port. The one-element slots let the handler, which runs on the
        // server's thread, hand the method and body back to the test.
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
        server.createContext("/caido", exchange -> {
            byte[] answer = "<h1>fallo</h1>".getBytes(StandardCharsets.UTF_8);
            // A 500 status with an HTML body, to check that a failing status is not taken as data.
            exchange.sendResponseHeaders(500, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/dibujos";
            // The returned text carries a trailing newline after the body.
            assertEquals("[\"calabaza\"]\n", new getDibujos().doInBackground(url, "5000", "dibujos.txt"));
            // The same file name is reused, so the read below shows that the error left the first
            // download's content in place.
            assertEquals("error", new getDibujos().doInBackground(url.replace("/dibujos", "/caido"), "5000", "dibujos.txt"));
        } finally {
            server.stop(0);
        }
        // Checked after stop, once the handler has finished writing the slots.
        assertEquals("POST", request[0]);
        assertEquals("{\"service\":\"GOOGLE\"}", request[1]);
        try (BufferedReader saved = new BufferedReader(new InputStreamReader(main.openFileInput("dibujos.txt")))) {
            assertEquals("[\"calabaza\"]", saved.readLine());
        }
        // Nothing listens on port 1, so the connection fails and "error" comes back.
        assertEquals("error", new getDibujos().doInBackground("http://127.0.0.1:1/", "2000", "otro.txt"));
    }
}
