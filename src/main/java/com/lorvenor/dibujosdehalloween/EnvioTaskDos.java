/*
 * Sends one tracking GET request in the background, with params[0] as the p query value; the
 * response body is not read.
 */
package com.lorvenor.dibujosdehalloween;

import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class EnvioTaskDos extends AsyncTask<String, Void, String> {


	 @Override
	 protected String doInBackground(String... params) {
		 String strUrl;
		 String resultint;
		    try {

		    	
		          strUrl = "https://estudioejemplo.example/apps/api/ilog/track.php?p="+params[0];
		         
		          HttpClient client = new DefaultHttpClient();
		          HttpGet get = new HttpGet(strUrl);
		      
		          HttpResponse response = client.execute(get);
	              response.getEntity();
	              client.getConnectionManager().shutdown();
	              // The returned marker is "vuit" on success and "error" on failure, but
	              // onPostExecute does nothing with it.
	              resultint = "vuit";   
	              
		      } catch (Exception e){
		              e.printStackTrace();
		              resultint = "error";
		      }
		    return resultint;
	 }
	 
	 

	@Override
	protected void onPostExecute(String result) {
	
		
		
	}
	
}
