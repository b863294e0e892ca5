/*
 * Shows a credits page in a WebView with JavaScript on, loading a remote page when a network is
 * available and a bundled HTML asset otherwise. Links to the credits host over https, or inside
 * the bundled asset folder, load in the same WebView; other links go to an external app. The page
 * can call app.exit() through the JavaScript bridge, which, like the back button, sets
 * MainActivity.cerrar before finishing.
 */
package com.lorvenor.dibujosdehalloween;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

public class CreditActivity extends Activity {
	
	/**
	 * Application context, stored statically on each onCreate so other code can reach it.
	 */
	public static Context context1;
	
	private static final String CREDITS_HOST = "panel.estudioejemplo.example";
	private static final String CREDITS_ASSETS = "file:///android_asset/painter/";
	


	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context1 = getApplicationContext();
		/* Inicialización del layout. */
		setContentView(R.layout.credits_layout);
		WebView webView = (WebView) findViewById(R.id.webViewCredits);
		WebSettings webSettings = webView.getSettings();
		  try {
		    WebSettings.class.getMethod("setLightTouchEnabled",boolean.class);
		   } catch (SecurityException e) {
		    e.printStackTrace();
		   } catch (NoSuchMethodException e) {
		    e.printStackTrace();
		   }	
		    
		    //Permisos WebView
		    webSettings.setJavaScriptEnabled(true);
		    webView.setWebChromeClient(new WebChromeClient());
		    webView.clearCache(true);

		    //Full view in webView
		    webView.getSettings().setUseWideViewPort(true);


		    webView.getSettings().setSupportZoom(false);
		    webView.getSettings().setBuiltInZoomControls(false);

		    //Allow popup windows
		    webView.getSettings().setSupportMultipleWindows(true);


		    // Check if Online 
		    
		    boolean isOnline = isOnline();
		    
		    
		    
		    // Get the locale to load online HTML or local ones
		    String locale = Locale.getDefault().getLanguage();
		    // Only the six listed languages are requested; any other device language, such as
		    // "de", falls back to "en".
		    if(!locale.equals("es") && !locale.equals("fr") && !locale.equals("it") && !locale.equals("pt") && !locale.equals("ca") && !locale.equals("en")){
		    	locale = "en";
		    }
		    
		    // The online URL carries the fixed app id 14 and the chosen language as query
		    // parameters; the offline page is the same for every language.
		    if(isOnline){
		    	 // Load online link from webView
				webView.loadUrl("https://panel.estudioejemplo.example/appSync/creditos.php?id="+14+"&idioma="+locale);	
		    }else{
		  	  // Load local assets
				webView.loadUrl("file:///android_asset/painter/creditos.html");
		    }
		    
		    //launch internal url
		    webView.setWebViewClient(new WebViewClient() { 
		            // Always returns true, so the WebView never navigates by itself: accepted
		            // links are loaded here, the rest go to ACTION_VIEW, and if no app can open
		            // them the exception is only logged.
		            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) { 
		                if (isCreditsUrl(urlNewString)) {
		                    view.loadUrl(urlNewString);
		                    return true; 
		                }
		                try {
		                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString)));
		                } catch (ActivityNotFoundException e) {
		                    e.printStackTrace();
		                }
		                return true;
		            }
		        });
		    
		    // Add java script interface
		    webView.addJavascriptInterface(new WebViewJavaScriptInterface(this,this), "app");
	}
	
	/**
	 * Scheme and host are compared case-insensitively, and the scheme must be https, so an http
	 * link to CREDITS_HOST is rejected and opened externally; a null URL is rejected outright.
	 */
	private static boolean isCreditsUrl(String url) {
		if (url == null) {
			return false;
		}
		if (url.startsWith(CREDITS_ASSETS)) {
			return true;
		}
		Uri uri = Uri.parse(url);
		return "https".equalsIgnoreCase(uri.getScheme()) && CREDITS_HOST.equalsIgnoreCase(uri.getHost());
	}
	public class WebViewJavaScriptInterface{
		
	    private Context context;
	    private Activity act;

	     public WebViewJavaScriptInterface(Context context, Activity activity){
	         this.context =context;
	         act = activity;
	     }

	     @SuppressWarnings("unused")
	     @JavascriptInterface
	     public void exit(){
	    	 MainActivity.cerrar = true;
	    	 finish();
	     }
	     	    
	    }
	
	@Override
    public void onBackPressed() {
		MainActivity.cerrar = true;
		finish();
    }
	
	///******* ON KEY LISTENER *******///
	
	// Desactivar los botones del menú
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consuming the menu key here stops the default menu handling.
		if(keyCode == KeyEvent.KEYCODE_MENU) {
		return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	
	
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    // A network that is still connecting counts as online, so the remote page may be chosen
	    // before the connection is complete.
	    return cm.getActiveNetworkInfo() != null && 
	       cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}	

}
