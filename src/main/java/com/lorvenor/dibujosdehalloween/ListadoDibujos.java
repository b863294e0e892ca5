/*
 * Runs one HTTP GET against a fixed sync address off the main thread. It returns "vuit" when any
 * response arrives and "error" when the request throws.
 */
package com.lorvenor.dibujosdehalloween;

import android.os.AsyncTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ListadoDibujos extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... urls) {
        String url = "https://www.coloring-app.example/painter/appSync/";
        HttpClient httpclient = new DefaultHttpClient();
        try{
            HttpResponse response = httpclient.execute(new HttpGet(url));
            HttpEntity entity = response.getEntity();
            return "vuit";
        } catch (Exception e) {
            e.printStackTrace();
            return "error";
        } finally {
            // This finally block runs on both paths and shuts down the connection manager, which
            // frees the client's connections.
            httpclient.getConnectionManager().shutdown();
        }
    }
    
    @Override
    protected void onPostExecute(String result) {
    }
}
