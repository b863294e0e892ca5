/*
 * Fetches the ad setting for an app id in the background. Then, on the main thread, it splits the
 * reply into a leading caller digit and a network name, passing the name to
 * MainActivity.act.adNetworkChoose and the digit to MainActivity.caller.
 */
package com.lorvenor.dibujosdehalloween;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class EnvioInters extends AsyncTask<String, Void, String> {


	@Override
	protected String doInBackground(String... params) {
		 String strUrl;
		 // A reply with no body leaves "4", which gives caller 4 and an empty network name.
		 String resultint = "4";
		    try {
		    	
		          strUrl = "https://estudioejemplo.example/apps/api/ads/activeADS.php?appId="+params[0];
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
		              resultint = "error";
		      }
		    return resultint;
	}

	@Override
	protected void onPostExecute(String result) {
		String resultint = "";
		if(result == "error"){
			result = "4Mopub";
		}			
		try{
			// For example, "2AdMob" gives resultint "2" and result "AdMob"; an empty reply makes
			// substring throw, so the catch falls back to "4" and "AdMob".
			resultint = result.substring(0,1);
			Log.d("fallointers","resultint "+resultint);
			result = result.replace(resultint,"");
			Log.d("fallointers","result "+result);
		}catch(Exception e){
			resultint = "4";
			result = "AdMob";
							
		}
		
		MainActivity.act.adNetworkChoose(result);
		try{
			// A first character that is not a digit makes valueOf throw, and caller then keeps its
			// previous value.
			MainActivity.caller = Integer.valueOf(resultint);
		}catch(Exception e){
			
		}
		
	}
	
}
