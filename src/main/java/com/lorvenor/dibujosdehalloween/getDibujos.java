/*
 * Posts a fixed JSON request to a server off the main thread and caches the reply in an internal
 * file. Run it with three strings: the URL, a timeout in milliseconds used for both connecting and
 * reading, and the file name to save under. doInBackground returns the body on success. It returns
 * "error" on any failure or a status of 300 or more, and an empty string when no response object
 * comes back. onPostExecute leaves the result untouched.
 */
package com.lorvenor.dibujosdehalloween;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class getDibujos extends AsyncTask<String, Void, String> {
	/**
	 * Joins all lines, each followed by a newline, and always closes the stream.
	 */
	public String convertStreamToString(InputStream is) { 
	      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	      StringBuilder sb = new StringBuilder();

	      String line = null;
	      try {
	          while ((line = reader.readLine()) != null) {
	              sb.append(line + "\n");
	          }
	      } catch (IOException e) {
	          // A read cut short must not pass for the whole answer.
	          throw new RuntimeException(e);
	      } finally {
	          try {
	              is.close();
	          } catch (IOException e) {
	              e.printStackTrace();
	          }
	      }
	      return sb.toString();        
	  }
	
	@Override
	protected String doInBackground(String... params) {
		// params must hold at least three entries. The timeout is parsed before the try, so a
		// non-numeric value throws out of doInBackground rather than giving "error".
		String ruta = params[0];
		String tiempo = params[1];
		String guardarEn = params[2];
	    HttpClient httpclient = new DefaultHttpClient();
	    HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),Integer.valueOf(tiempo));
	    HttpConnectionParams.setSoTimeout(httpclient.getParams(),Integer.valueOf(tiempo));
	    
		HttpResponse response;
		String text;
		JSONObject json = new JSONObject();
			try {
				HttpPost post = new HttpPost(ruta);
				// The body is {"service":"GOOGLE"}, sent both as a header named json and as the
				// request entity.
				json.put("service", "GOOGLE");
				post.setHeader("json", json.toString());
				StringEntity se = new StringEntity(json.toString());
				se.setContentType("application/json");
				post.setEntity(se);
				response = httpclient.execute(post);
				if(response!=null){
					// An error page is no list: it is neither saved nor returned.
					if(response.getStatusLine().getStatusCode() >= 300) return "error";
					InputStream in = response.getEntity().getContent(); //Get the data in the entity
					text = convertStreamToString(in);
					
					try{
						// Written through MainActivity.activity, replacing any earlier file of
						// that name. A failed write is only logged, and the text is still
						// returned.
						OutputStreamWriter tarjeta=new OutputStreamWriter(MainActivity.activity.openFileOutput(guardarEn, Context.MODE_PRIVATE));
						tarjeta.write(text);
						tarjeta.close();
					}
					catch (Exception ex)
					{
						Log.e("Ficheros", "Error al escribir fichero a memoria interna");
					}					
				}
				else
				{
					return "";
				}
				
				return text;
			} catch (Exception e) {
				return "error";
		    } finally {
		    	// Each run builds its own client, so its connections are released here on every
		    	// path.
		    	httpclient.getConnectionManager().shutdown();
		    }
		
		
	}

	@Override
	protected void onPostExecute(String result) {
	}

}
