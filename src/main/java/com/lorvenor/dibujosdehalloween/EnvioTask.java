/*
 * Sends the three given values plus the device model to a logging endpoint in the background.
 * Unless the request failed or returned no body, it hands the response body to
 * MainActivity.guardar on the main thread.
 */
package com.lorvenor.dibujosdehalloween;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class EnvioTask extends AsyncTask<String, Void, String> {

	 @Override
	 protected String doInBackground(String... params) {
		 String strUrl;
		 // Stays "error" when an exception is thrown or the response has no body, and
		 // onPostExecute then skips guardar.
		 String resultint = "error";
		    try {
		    	String model = Build.MODEL;
		    	model = URLEncoder.encode(model,"utf-8");
		          // params[0] is sent as i, params[1] as p and params[2] as n. The device model
		          // and n, which may hold spaces, are URL-encoded.
		          strUrl = "https://estudioejemplo.example/apps/api/ilog/?p="+params[1]+"&d="+model+"&i="+params[0]+"&n="+URLEncoder.encode(String.valueOf(params[2]),"utf-8");
		          // Logs the full request URL under the "notif" tag.
		          Log.d("notif","envio "+strUrl);
		          HttpClient client = new DefaultHttpClient();
		          HttpGet get = new HttpGet(strUrl);
		         
		          HttpResponse response = client.execute(get);
	              HttpEntity entity = response.getEntity();
	              if(entity != null){
	            	  resultint = EntityUtils.toString(entity);
	              }	    
	              client.getConnectionManager().shutdown();
	              
		      } catch (Exception e){
		              e.printStackTrace();
		      }
		    return resultint;
	 }
	 @Override
	 protected void onPostExecute(String result) {
		
		 if(!"error".equals(result)){
			MainActivity.guardar(result);
		 }
			
	}
}
