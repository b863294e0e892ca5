/*
 * Hosts a menu page loaded into a WebView from the app's bundled assets and links it to native
 * features: looping background music, a loading overlay, an exit dialog, the credits and
 * more-games screens, and the launch of PainterActivity. The page calls Java through the
 * WebViewJavaScriptInterface registered as "app". Java pushes state back with javascript: URLs,
 * such as the music flag on each resume and atras() for the back key. Banner and interstitial ads
 * come from AdMob or MoPub, depending on the network name given to adNetworkChoose, and callinters
 * decides from the static caller value when to request an interstitial. onCreate also sets up
 * analytics and either starts GCM registration or, without Play Services, starts background report
 * tasks; onStart shows a cookie notice on devices judged to be in Europe.
 */
package com.lorvenor.dibujosdehalloween;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MainActivity extends Activity implements MoPubInterstitial.InterstitialAdListener{

	/**
	 * Set in onCreate and read by the static guardar, so guardar must not run before onCreate.
	 */
	private static SharedPreferences prefsenviadocode;
	private WebView myWebView;
	private LocationManager locManager;
	private LocationListener locListener;
	public MoPubView moPubView;
	private ImageView logo;
	private AdRequest adRequest;
	private AdView adView;
	Location location;
	private InterstitialAd interstitial; 
	private int widthDpi;
	float densityDpi;
	private int width;
	/**
	 * Full-screen loading overlay built in onCreate and added on top of master; it stays until the
	 * page calls ocultaLoader.
	 */
	public static RelativeLayout cargando;
	public static RelativeLayout master;
	public static RelativeLayout bannerLayout;
	/**
	 * onResume copies this flag into the page, and it decides whether onResume starts the music
	 * and onPause pauses it; sonidoOn and sonidoOff set it.
	 */
	public static boolean music = true;
	public static MainActivity act;
	public static Context context1;
	public static boolean hayDibujos; 
	public static boolean frompainter;
	public static Activity activity;
	public static MediaPlayer intromusic;
	/**
	 * Set by the page through setExitTrue; the next onResume then keeps the current page and
	 * clears the flag.
	 */
	public static boolean cerrar = false;
	/**
	 * Call counter for caller 3 in callinters; it cycles through 0 to 4.
	 */
	private int conterinters=0;
	private int height;
	/**
	 * Gate used by caller 1 and 2 in callinters; case 1 only clears it, and case 2 flips it on
	 * each call.
	 */
	private boolean mostrarinters = true;
	/**
	 * Set by setLandscape so that the onPause caused by opening the painter leaves the music
	 * playing; onPause clears it on every pause.
	 */
	private boolean gotopainter = false;
	private boolean enviado;
	/**
	 * Marks an AdMob interstitial as wanted, so onAdLoaded shows it as soon as one arrives;
	 * displayInterstitial clears it once an ad is shown.
	 */
	private boolean apuntinters = false;
	/**
	 * Set when a MoPub interstitial is shown, so the resume after the ad closes does not reload
	 * the start page.
	 */
	private boolean returninters = false;
	private String idioma;
	public static Bitmap bitmap;
	/**
	 * Value 4, which onCreate sets, makes callinters do nothing; any value outside 0 to 4 shows an
	 * interstitial on every call.
	 */
	public static int caller = 4; //0-onclick 1-onclickpainter 2-onclickgame 3-onclickroulette
	public String androidId;
	private String rutatxt;
	/**
	 * True while the page has opened one of the app's own screens, so onUserLeaveHint does not
	 * pause the music; onResume clears it.
	 */
	private boolean forward;
	private String appId;
	private GLSurfaceView mGLView;
	private String stringprefs;
	private String stringenviado;
	private MoPubInterstitial mInterstitial;
	/**
	 * Compared case-insensitively with "AdMob" wherever it is used; any other value, including
	 * this initial one, means MoPub.
	 */
	private String adNetwork;
	private String urlPortada = "file:///android_asset/painter/index.html";
	float dens;
	
	/**
	 * category is not used. Any failure, such as tracker not yet set by onCreate, is ignored.
	 */
	public static void trackAnalytics(String title, String category){
		try{
			// In the Analytics parameter map, "&t" is the hit type and "&cd" the screen name, so
			// each call records one screen view named by title.
			HashMap<String , String > vars = new HashMap<String, String>();
			vars.put("&t", "appview"); 
			vars.put("&cd", title);
			tracker.send(vars);
		} catch(Exception e){			
		}		
	}
	
	 @Override
	 public void onResume() {
		 super.onResume();
		 forward = false;
		 // Paired with mGLView.onPause in onPause, so the GL thread only runs while the activity
		 // is in the foreground.
		 mGLView.onResume();
		 if(music)
			try{
				intromusic.start(); 
			}catch(Exception e){}
		 
		 // Writes the current flag into the page and lets the page update its sound control, e.g.
		 // "javascript:music=false;setSonido();".
		 myWebView.loadUrl("javascript:music="+music+";setSonido();");
		 
		 if(cerrar){ //coming back from the painter: keep the current page
			cerrar = false;
		 }else if(!returninters){
			 myWebView.loadUrl(urlPortada);
		 }
		 // Cleared after each resume, so one shown ad skips only one reload.
		 returninters = false;
		 
		 if(frompainter){
			 frompainter = false;
		 }
		 

	 }	 

	 /**
	  * Reads every line and appends "\n" after each, so a non-empty result ends in a newline. An
	  * IOException is logged and whatever was read so far is returned, and the stream is closed in
	  * the finally block in every case.
	  */
	 private static String convertStreamToString(InputStream is) {
		    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		    StringBuilder sb = new StringBuilder();
		    String line = null;
		    try {
		        while ((line = reader.readLine()) != null) {
		            sb.append(line + "\n");
		        }
		    } catch (IOException e) {
		        e.printStackTrace();
		    } finally {
		        try {
		            is.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    }
		    return sb.toString();
	}
	 
	 /**
	  * Asks for confirmation before closing: "yes" finishes the activity, "no" only dismisses the
	  * dialog, and if the dialog cannot be built or shown the activity finishes at once.
	  */
	 public void exit(){
		 
		 try {
				final AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
				 alertbox.setIcon(R.drawable.salir);
				  alertbox.setTitle(getString(R.string.salir));
				  alertbox.setMessage(getString(R.string.salirpreg));
				  alertbox.setPositiveButton(getString(R.string.si),
				    new DialogInterface.OnClickListener() {

				     @Override
				     public void onClick(DialogInterface arg0, int arg1) {
				    	 finish();
				     }
				     
				  });
				  alertbox.setNegativeButton(getString(R.string.no), null);
				  alertbox.show();
			} catch (Exception e) {
				finish();
			}	 
		  
	 }

	 @Override
	  public void onBackPressed() {
		// The back key does not close the activity here; the page's atras() decides what to do,
		// and it can call salirApp to reach exit().
		myWebView.loadUrl("javascript:atras();");
	 }
	 
	 @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
	 	// Consumes the menu key release, so the menu key does nothing.
	 	if (keyCode == KeyEvent.KEYCODE_MENU) return true;
	 	return super.onKeyUp(keyCode, event);
	 }
	
	 @SuppressWarnings("deprecation")
	@Override  
     protected void onCreate(Bundle savedInstanceState) {  
		
		 // Starts with caller at 4, so callinters does nothing until caller holds another value.
		 caller = 4;
		 MainActivity.act = this;
		 appId = getString(R.string.appId);
		 MainActivity.music=true;
		 adNetwork = "Mopub";
		 rutatxt = getString(R.string.rutatxt);


		 forward = false;
		 

		 // The raw resource is looked up by the name held in R.string.music. MediaPlayer.create
		 // returns null when it cannot create a player, and then the start below throws and the
		 // catch hides it.
		 intromusic = MediaPlayer.create(this, getResources().getIdentifier(getString(R.string.music),"raw",getPackageName()));
		 try{
			intromusic.start();
			intromusic.setLooping(true); 
		 }catch(Exception e){}
		 
		 mGLView = new GLSurfaceView(this);
		 mGLView.setRenderer(new ClearRenderer());
		 
		 // Screen density in dpi, e.g. density 2.0 gives 320.
		 densityDpi = (int) (getResources().getDisplayMetrics().density * 160f);
		 
		 DisplayMetrics metrics = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 width = metrics.widthPixels;
		 height = metrics.heightPixels;
		 dens = getResources().getDisplayMetrics().density;
		 // Screen width in dp, e.g. 1080 px at density 3.0 gives 360. It is compared with 710 to
		 // pick the phone or tablet ad units and with 700 to pick the text size.
		 widthDpi = (int)(width/dens);

		// The layout must be set before the findViewById calls that follow, or they return null.
		setContentView(R.layout.activity_main);
		
		bannerLayout = (RelativeLayout) findViewById(R.id.adviewrel);

		 activity = this;
		 
		 String language = Locale.getDefault().getLanguage();

		 // Any language outside the ten listed falls back to English, e.g. "nl" gives "en"; the
		 // page reads the result through getLanguage.
		 if(language.equals("es"))idioma = language;
		 else if(language.equals("fr"))idioma = language;
		 else if(language.equals("it"))idioma = language;
		 else if(language.equals("pt"))idioma = language;
		 else if(language.equals("ca"))idioma = language;
		 else if(language.equals("en"))idioma = language;
		 else if(language.equals("de"))idioma = language;
		 else if(language.equals("zh"))idioma = language;
		 else if(language.equals("ru"))idioma = language;
		 else if(language.equals("ja"))idioma = language; //check for language
		 else idioma="en";
		 
		 // WEBVIEW ///////
		 
		 myWebView = (WebView) findViewById(R.id.webView);
		 
		 WebSettings webSettings = myWebView.getSettings();
		 try {  
	            WebSettings.class  
                      .getMethod("setLightTouchEnabled", Boolean.TYPE);  
	        } catch (SecurityException e) { 
	            e.printStackTrace();  
	        } catch (NoSuchMethodException e) {  
	            e.printStackTrace();  
	        }
		 webSettings.setJavaScriptEnabled(true);		 
		 myWebView.setWebChromeClient(new WebChromeClient());

		 // Clearing the cache makes the page and its files load fresh from the assets on each
		 // start.
		 myWebView.clearCache(true);
		 myWebView.getSettings().setUseWideViewPort(true);
		 myWebView.getSettings().setSupportZoom(false);
		 myWebView.getSettings().setBuiltInZoomControls(false);
		 myWebView.getSettings().setSupportMultipleWindows(true);
		 myWebView.loadUrl(urlPortada);
		 
		 myWebView.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Asset pages stay in this WebView; any other URL goes to an ACTION_VIEW intent,
				// and if no app can open it the exception is ignored. Both paths return true, so
				// the WebView does no navigation of its own.
				if (isAssetUrl(url)) {
					view.loadUrl(url);
					return true;
				}
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {}
				return true;
			}	
		 });
		 
		 // The page reaches this object as window.app; only methods marked @JavascriptInterface
		 // can be called from it.
		 myWebView.addJavascriptInterface(new WebViewJavaScriptInterface(this,this),"app"); 

		 context1 = getApplicationContext();
		 // Stored in the static field so that the static trackAnalytics can send hits.
		 tracker = GoogleAnalytics.getInstance(this).getTracker(getString(R.string.analytics));

        super.onCreate(savedInstanceState);  
        
        cargando = new RelativeLayout(this);
        master = (RelativeLayout) findViewById(R.id.master); 
        logo = new ImageView(this);
        
        
        // The overlay background is resolved by the drawable name held in R.string.bg.
        RelativeLayout.LayoutParams cargandoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
        cargando.setBackgroundResource(getResources().getIdentifier(getString(R.string.bg), "drawable", getPackageName()));
        cargando.setLayoutParams(cargandoParams);
        logo.setBackgroundResource(R.drawable.loading);
        // The logo is half the screen width wide and 20.1% of it high, e.g. 540 by 217 px on a
        // 1080 px screen.
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams((int)(width*0.50f),(int)(width*0.201f));
        logo.setLayoutParams(logoParams);
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        TextView cargandoAd = new TextView(this);
        // width*160/densityDpi is the width in dp, so the text size is about width/26 in sp, e.g.
        // 360 dp gives about 13.8.
        cargandoAd.setTextSize((width*160)/densityDpi/(26));
        
        // Wide screens use a smaller ratio, e.g. 800 dp / 34 gives about 23.5 instead of 30.8.
        if(widthDpi > 700){
        	cargandoAd.setTextSize((width*160)/densityDpi/(34));
        };
        
        cargandoAd.setTextColor(Color.WHITE);
        cargandoAd.setText("         " + getString(R.string.cargando));
        RelativeLayout.LayoutParams cargandoAdParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        cargandoAd.setLayoutParams(cargandoAdParams);
        cargandoAdParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        cargando.addView(logo);
        cargando.addView(cargandoAd);
        
        // The empty click handler takes taps on the overlay, so they do not reach the WebView
        // under it while the page loads.
        cargando.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {}        	
        }); 

        // Added last, so it is drawn above everything already in master.
        master.addView(cargando);
		 
		// GPS ////////////
		 
		locManager = (LocationManager) this
	             .getSystemService(Context.LOCATION_SERVICE);
		 locListener = new LocationListener() {
			 
	         @Override
	         public void onLocationChanged(Location location) {}
	 
	         @Override
	         public void onProviderDisabled(String provider) {}
	 
	         @Override
	         public void onProviderEnabled(String provider) {}
	 
	         @Override
	         public void onStatusChanged(String provider, int status, Bundle extras) {}
	     };

	     
		// ADMOB ////////////
        
        adView = new AdView(this);
		// The AdMob banner is only set up here; loadAdmob loads it and attaches it at the bottom
		// of master.
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobbanner));
		adRequest = new AdRequest.Builder().build();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		        RelativeLayout.LayoutParams.WRAP_CONTENT,
		        RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adView.setLayoutParams(params);		
		
		
		EnvioInters tareaInters = new EnvioInters();			
		tareaInters.execute(appId); 

		
		// The AdMob interstitial loads at startup whatever the network. onAdLoaded shows it only
		// when one is wanted (apuntinters) and AdMob is the chosen network.
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(getString(R.string.admobinters));
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {

	      @Override
	      public void onAdLoaded() {
	    	if(apuntinters & adNetwork.equalsIgnoreCase("AdMob"))
	         displayInterstitial();
	      }
	      
	      @Override
	      public void onAdClosed() {
	    	// A shown interstitial is used up, so the next one is loaded when it closes.
	    	interstitial.loadAd(new AdRequest.Builder().build());
	      }
	      
	    });	    

    	 
    	 /////// HEARTBEAT GCM
    	 
    	 prefsenviadocode = getSharedPreferences(getString(R.string.stringprefs), Context.MODE_PRIVATE);
    	 // Becomes true once guardar has run and committed.
    	 enviado = prefsenviadocode.getBoolean(getString(R.string.stringenviado), false);
    	 

    	 // checkPlayServices may show an error dialog or finish the activity; either way it
    	 // returns false and the else branch runs.
    	 if(checkPlayServices()){
    		 
     	    gcm = GoogleCloudMessaging.getInstance(this);
     	    
     	    context = getApplicationContext();
     	    regid = getRegistrationId(context);
     	    
     	    // An empty id means none is stored or the app version has changed, so registration
     	    // runs in the background with the user name "nom".
     	    if (regid.equals("")) {
     	    	new TareaRegistroGCM().execute("nom");
     	    }
     	    
    	 }else{
    		 // Without Play Services, both report tasks run on every start until the stored flag
    		 // is true.
    		 if(!enviado){
    		  	androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    			EnvioTask tarea = new EnvioTask();
    			tarea.execute(androidId, appId, "NO GOOGLE PLAY AVAILABLE");
    			EnvioTaskDos tareados = new EnvioTaskDos();
    			tareados.execute(appId);
    		 }	    		
    	 };
    	 
     }

	private static boolean isAssetUrl(String url) {
		if (url == null || !url.startsWith("file:///android_asset/")) return false;
		String path = Uri.parse(url).getPath();
		return path != null && !path.contains("..");
	}

	/**
	 * Stores the sent flag and the given string under keys read from string resources; it needs
	 * prefsenviadocode and activity, which onCreate sets. commit writes synchronously.
	 */
	public static void guardar(String s){
  	  SharedPreferences.Editor editor = prefsenviadocode.edit();
	  	editor.putBoolean(activity.getString(R.string.stringenviado), true);
	  	editor.putString(activity.getString(R.string.codigohash), s); 
	  	editor.commit();		  
 	}

    @Override
    public  void onDestroy() {
        super.onDestroy();
        // Exceptions here, e.g. from a null player, are ignored so the ad clean-up below still
        // runs.
        try{
        	intromusic.stop();
        	intromusic.release();
        }catch(Exception e){}
        
        /////////MOPUB
        try{
        	if (moPubView != null) {
                moPubView.destroy();
            }
        	
            if (mInterstitial != null) {
                mInterstitial.destroy();
            }
        }catch (Exception e) {}
    }
    
    @Override
    protected void onUserLeaveHint() {
        // Pauses the music when the user leaves the app, for example with the home key, unless the
        // page has just opened another screen of the app and set forward.
        if (!forward){
        	try{intromusic.pause();}catch(Exception e){}
        	forward = false;
        	
        }
    }
	
	/**
	 * Trace for caller 3 over five calls: calls one (counter 0) and four (counter 3) request an
	 * ad; on call five the counter reaches 5, returns to 0 and sets apuntinters, so a later AdMob
	 * load can show one. Caller 1 shows once and then waits until case 2 sets mostrarinters to
	 * true again; caller 2 shows on every other call.
	 */
	public void callinters(){
		switch (caller) {
		case 0:	
			inters();
			break;
		case 1:
			if(mostrarinters){
				apuntinters = true;
				inters();
				mostrarinters = false;
			}
		
		break;
		case 2:
			if(mostrarinters){
				apuntinters = true;
				inters();
		    	mostrarinters = false;
			}else mostrarinters = true;
		break;
		
		case 3:
	    	if(conterinters==0){
		    	apuntinters = true;
		    	inters();
	    	}
	    	if(conterinters==3){
		    	apuntinters = true;
		    	inters();
	    	}
	    	conterinters++;
	    	if(conterinters==5){
		    	apuntinters = true;	    		
		    	conterinters = 0;
	    	}	
	    	break;
		case 4:
			break;
		default:
			inters();
			break;
		}
	}
	
	public void inters(){
    	// For AdMob, nothing is shown if the preloaded interstitial is not ready; apuntinters then
    	// stays set, so onAdLoaded shows it when it arrives.
    	if(adNetwork.equalsIgnoreCase("AdMob")){
	    	displayInterstitial();	    		
    		Log.d("interstitial", "dins admob");
    	}else{
    		// Each call destroys the previous MoPub interstitial and builds a new one, using the
    		// tablet unit from 710 dp of width upward.
    		if (mInterstitial != null) mInterstitial.destroy();
    		if(widthDpi < 710){
	    		mInterstitial =  new MoPubInterstitial(this, getString(R.string.mopubinterstitial));
	    	}else{
	    		mInterstitial =  new MoPubInterstitial(this, getString(R.string.mopubinterstitialtablet));
	    	}
	    	
    		// This activity is the listener, so onInterstitialLoaded shows the ad as soon as it is
    		// ready.
    		mInterstitial.setInterstitialAdListener(this);
    		mInterstitial.load();
    		Log.d("interstitial", "dins MOPUB");
    	}
	}
	
    @Override
    public void onInterstitialLoaded(MoPubInterstitial arg0) {
		// Shows the MoPub ad as soon as it loads, and marks the next resume as a return from an ad
		// so the start page is not reloaded.
		if(arg0.isReady()){
    		arg0.show();
    		returninters =true;
    	}
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial arg0, MoPubErrorCode eid) {}

    @Override
    public void onInterstitialShown(MoPubInterstitial arg0) {}

    @Override
    public void onInterstitialClicked(MoPubInterstitial arg0) {}

    @Override
    public void onInterstitialDismissed(MoPubInterstitial arg0) {}

    //A mostrar l'interstitial  
    public void displayInterstitial() {
      // Shows the ad only when it has loaded; apuntinters is cleared only on that path.
      if (interstitial.isLoaded()) {
        interstitial.show();
        apuntinters = false;
      }
    }

    /**
     * Null until onCreate sets it; trackAnalytics ignores the exception that this causes.
     */
    private static  Tracker tracker;
    
    @Override
	public void onStart(){
		super.onStart();   
		// Paired with activityStop in onStop for EasyTracker's session tracking.
		EasyTracker.getInstance(this).activityStart(this);
		
		// The notice stays until the user presses its close button, which stores false under
		// isFirstRun. Cancelling it with back or a tap outside stores nothing, so it appears again
		// on the next start.
		if(showCookieHint()){
			
			
			
		    String prefTag       = "localPreferences";
		    final String preferenceTag = "isFirstRun";
			final SharedPreferences s = getSharedPreferences(prefTag, Context.MODE_PRIVATE);
			boolean isFirstRun   = s.getBoolean(preferenceTag, true);
			

		    if(isFirstRun) {

		        Spanned message = Html.fromHtml(getString(R.string.bodycookies)+"<a href=\"https://www.studio.example?cookiesandroid=true\">See details</a>");
		        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setTitle("Cookies");
		        builder.setMessage(message);
		        builder.setCancelable(true);
		        builder.setNeutralButton(getString(R.string.cerrarcookies), new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	s.edit().putBoolean(preferenceTag, false).commit();
		            }
		        });
		        AlertDialog dialog = builder.create();
		        dialog.show();

		        // The message view exists only after show(); LinkMovementMethod makes the HTML
		        // link in the message open when tapped.
		        TextView mTextView = (TextView)dialog.findViewById(android.R.id.message);
		        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
		        mTextView.setTextSize(14);
		    }
			
			
		}
    
	}
	
	
	/**
	 * Returns true when the SIM country or the network country (not checked on CDMA phones) is in
	 * the list, or when the time zone id contains "euro". Otherwise it returns endBucle, e.g. SIM
	 * "us", network "us" and "America/New_York" give false.
	 */
	boolean showCookieHint(){

	    List<String> countriesEURO = new ArrayList<String>();
	    countriesEURO.add("AT");
	    countriesEURO.add("BE");
	    countriesEURO.add("BG");
	    countriesEURO.add("HR");
	    countriesEURO.add("CY");
	    countriesEURO.add("CZ");
	    countriesEURO.add("DK");
	    countriesEURO.add("EE");
	    countriesEURO.add("FI");
	    countriesEURO.add("FR");
	    countriesEURO.add("GF");
	    countriesEURO.add("PF");
	    countriesEURO.add("TF");
	    countriesEURO.add("DE");
	    countriesEURO.add("GR");
	    countriesEURO.add("HU");
	    countriesEURO.add("IE");
	    countriesEURO.add("IT");
	    countriesEURO.add("LV");
	    countriesEURO.add("LT");
	    countriesEURO.add("LU");
	    countriesEURO.add("MT");
	    countriesEURO.add("NL");
	    countriesEURO.add("PL");
	    countriesEURO.add("PT");
	    countriesEURO.add("RO");
	    countriesEURO.add("SK");
	    countriesEURO.add("SI");
	    countriesEURO.add("ES");
	    countriesEURO.add("SE");
	    countriesEURO.add("GB");

	    // stays true if the SIM country can't be read
	    boolean endBucle = true;
	    try {
	        TelephonyManager mTelephonyMgr;
	        mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	        String code = mTelephonyMgr.getSimCountryIso();


	        // An empty code, e.g. with no SIM, matches nothing; reaching the end of this block
	        // without an exception sets endBucle to false.
	        if(code!=null && code.length()==2){

	            String test = code.toUpperCase();

	            for (int i = 0; i < countriesEURO.size(); i++){

	                if(countriesEURO.get(i).equalsIgnoreCase(test)){
	                    return true;
	                }
	            }
	        }
	        endBucle=false;
	    } catch (Exception exc) {
	    }


	    try {
	        TelephonyManager mTelephonyMgr;
	        mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

	        if(mTelephonyMgr.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA){

	            String code = mTelephonyMgr.getNetworkCountryIso();

	            if(code!=null && code.length()==2){

	                String test = code.toUpperCase();

	                for (int i = 0; i < countriesEURO.size(); i++){

	                    if(countriesEURO.get(i).equalsIgnoreCase(test)){
	                        return true;
	                    }
	                }
	            }
	        }
	    } catch (Exception exc) {
	        // A failure reading the network country makes the result true unless a later check
	        // returns first.
	        endBucle=true;
	    }


	    try {
	        String test = TimeZone.getDefault().getID().toLowerCase();
	        Log.d("paises default", test);
	        // Short ids such as "UTC" or "GMT" give true; "Europe/Madrid" lowercases to contain
	        // "euro" and gives true; "Asia/Tokyo" is exactly 10 characters, so it does not count
	        // as short.
	        if(test.length()<10){
	            endBucle=true;
	        }else{
	            if(test.contains("euro")){
	                return true;
	            }
	        }
	    } catch (Exception exc) {
	        endBucle=true;
	    }

	    if(endBucle){
	            return true;
	    }

	    return false;
	}
	
	@Override
	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();
		
		// The music is paused on any pause except the one caused by opening the painter;
		// gotopainter is then cleared for the next pause.
		if(!gotopainter)
			if(music)
				try{intromusic.pause();}catch(Exception e){}
		gotopainter = false;
	}
	
	/**
	 * Stores the network choice used later by inters and onAdLoaded, then attaches one banner from
	 * that network.
	 */
	public void adNetworkChoose(String adNetworkCall){
		adNetwork =  adNetworkCall;
		if(adNetwork.equalsIgnoreCase("AdMob")){
			loadAdmob();
		}else{
			loadMopub();
		}
	}
	
	public void loadAdmob(){
		adView.loadAd(adRequest);
		// An exception from addView, e.g. when adView already has a parent, is ignored after the
		// ad request has been sent.
		try{
			master.addView(adView); 
			Log.d("banner", "dins Admob");
		}catch(Exception e){}
	}
	
	public void loadMopub(){
		Log.d("banner", "dins mopub");
		// A new MoPubView is made on each call, with the tablet unit used from 710 dp of width up,
		// and it is added at the bottom centre of master.
		moPubView = new MoPubView(this);
		if(widthDpi < 710){
    		moPubView.setAdUnitId(getString(R.string.mopubbanner));
    	}else{
    		moPubView.setAdUnitId(getString(R.string.mopubbannertablet));
    	}
		try{
			if(location!=null)
	    		   moPubView.setLocation(location);
	    	}catch(NullPointerException e){}
        
         moPubView.loadAd();
         RelativeLayout.LayoutParams moparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
         moparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
         moparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
         moPubView.setLayoutParams(moparams);
         master.addView(moPubView);		
         Log.d("banner", "dins Mopub");
		
	}
	
    ///////////////////////////////////////////GCM
    
    
    static final String TAG = "numreg";
    
    public static final String EXTRA_MESSAGE = "message";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private final static String PROPERTY_USER = "user";
    private final static String PROPERTY_EXPIRATION_TIME = "onServerExpirationTimeMs";
    /**
     * Seven days in milliseconds: 1000 * 3600 * 24 * 7 = 604,800,000.
     */
    public final static long EXPIRATION_TIME_MS =  1000L * 3600 * 24 * 7;

	String SENDER_ID = "YOUR_GCM_SENDER_ID";
 
    /**
     * Instancia del servicio de Google Cloud Messaging.
     */
    private GoogleCloudMessaging gcm;
 
    /**
     * Contexto de la aplicación.
     */
    private Context context;
 
    /**
     * Identificador de registro de GCM.
     */
    private String regid;
 
    /**
     * Se comprueba si Google Play Services está instalado.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
 
    /**
     * Returns true only when Play Services is available. A recoverable problem shows the
     * platform's error dialog with request code 9000; any other problem logs and finishes the
     * activity, still returning false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
 
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode) ) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("GCM", "Dispositivo no soportado.");
                finish();
            }
            return false;
        }
        return true;
    }
 
    /**
     * Obtiene el identificador de registro de la aplicación en Google Cloud
     * Messaging. Si no existe o la versión de la aplicación es nueva se vuelve
     * a registrar en GCM.
     *
     * @param context Contexto
     * @return Identificador de registro
     */
    private String getRegistrationId(Context context) {
        // Uses the preferences file named by the class's simple name, the same one
        // setRegistrationId writes. It returns "" when no id is stored or when the stored version
        // code differs from the current one; the expiration time is read only for the log line.
        final SharedPreferences prefs = getSharedPreferences(
                MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
 
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
 
        if (registrationId.length() == 0) {
            Log.d("notif", "Registro GCM no encontrado.");
            return "";
        }
 
        String user = prefs.getString(PROPERTY_USER, "user");
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
                Integer.MIN_VALUE);
        long expirationTime = prefs.getLong(PROPERTY_EXPIRATION_TIME, -1);
 
        String expirationDate = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(
                new Date(expirationTime));
 
        Log.d("notif",  "Registro GCM encontrado (usuario=" + user
                + ", version=" + registeredVersion
                + ", expira=" + expirationDate + ")");
 
        int currentVersion = getAppVersion(context);
 
        if (registeredVersion != currentVersion) {
            Log.d("notif", "Nueva versi\u00f3n de la aplicaci\u00f3n.");
            return "";
        }
 
        return registrationId;
    }
 
    /**
     * @return Version de la aplicación.
     */
    private static int getAppVersion(Context context) {
        // Falls back to version code 1 when the package cannot be found.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
 
    /**
     * Guarda en las preferencias el identificador de registro de GCM.
     *
     * @param context Contexto
     * @param user Usuario
     * @param registrationId Identificador de registro
     */
    private void setRegistrationId(Context context, String user,
            String registrationId) {
        // Stores the user, the id, the current version code and an expiry of now plus seven days,
        // so getRegistrationId can spot a version change.
        final SharedPreferences prefs = getSharedPreferences(
                MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
 
        int appVersion = getAppVersion(context);
 
        long expirationTime =  System.currentTimeMillis() + EXPIRATION_TIME_MS;
 
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_USER, user);
        editor.putString(PROPERTY_REG_ID, registrationId);
		Log.d("notif", "REGISTER ID NOTIF: "+registrationId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.putLong(PROPERTY_EXPIRATION_TIME, expirationTime);
 
        editor.commit();
    }
 
    /**
     * Runs the GCM registration off the main thread. params[0] is the user name stored with the
     * id; onCreate passes "nom".
     */
    private class TareaRegistroGCM extends AsyncTask<String, Integer, String> {
 
        @Override
        protected String doInBackground(String... params) {
 
            String msg = "";
 
            try {
                if (gcm == null)
                    gcm = GoogleCloudMessaging.getInstance(context);
 
                // If this throws, regid keeps its earlier value, which is "" from
                // getRegistrationId, and that value is still passed to EnvioTask below.
                regid = gcm.register(SENDER_ID);
                Log.d("numreg", "Registrado en GCM: registration_id=" + regid);
 
                boolean registrado = registroServidor(params[0], regid);
 
                if (registrado)
                    setRegistrationId(context, params[0], regid);
 
            } catch (IOException ex) {
                Log.d("notif", "Error registro en GCM:" + ex.getMessage());
            }

    		// Reads the content resolver through the static activity field that onCreate set.
    		androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    	
    		EnvioTask tarea = new EnvioTask();
			
			Log.d("notif", "AVANS ENVIO TASK");
			tarea.execute(androidId, appId, regid);
				
    		return msg;
        }
      
    }
    
    /**
     * Returns true for any input, so a successful gcm.register is always followed by storing the
     * id.
     */
    private boolean registroServidor(final String user, final String regId) {
         return true;
    }
 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No items are added to the menu.
		return true;
	}
    
    /**
     * The WebView calls these methods on its own bridge thread, not the main thread, so any view
     * or dialog work is posted with runOnUiThread.
     */
    public class WebViewJavaScriptInterface{
      
        private Context context;
        private Activity activity;
         
        public WebViewJavaScriptInterface(Context context, Activity activity){
            this.context = context;
            this.activity = activity;
        }
         
        @JavascriptInterface
		public void ocultaLoader() {
        	activity.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				cargando.setVisibility(RelativeLayout.GONE);
    	        	try{	
    	        		cargando.setBackgroundResource(R.drawable.miniblank);
    	        		logo.setBackgroundResource(R.drawable.miniblank);
    	        	}catch(Exception e){}
    			}
    		});    		
		}
         
        @JavascriptInterface
		public void salirApp() {	 
        	activity.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				exit();
    			}
    		});    		
		}
        
        @JavascriptInterface
        public void setExitTrue(){
        	// Makes the next onResume keep the current page instead of loading the start page.
        	cerrar = true;
        };
        
        @JavascriptInterface
        public void creditos(){
           
        	activity.runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
			    	// Set before the credits screen starts, so onUserLeaveHint leaves the music
			    	// playing.
			    	forward = true;
			    	Intent i = new Intent(activity, CreditActivity.class); 				
			    	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    	startActivity(i);
			    	trackAnalytics("Creditos", "appview");				    	
			    }
			});
        }
        
        @JavascriptInterface
        public void MasJuegos(){
            
        	activity.runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
			    	Intent i = new Intent(activity, MasJuegosActivity.class); 				
			    	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    	startActivity(i);
			    	trackAnalytics("MasJuegos", "appview");				    	
			    }
			});
        	// Set on the bridge thread, so onUserLeaveHint leaves the music playing when the
        	// more-games screen opens.
        	forward = true;
        }
        
        @JavascriptInterface
        public String getListado(int a, int b ,int c ){
        	String listado = "";
            BufferedReader reader = null;
            try {
            	reader =   new BufferedReader(
                new InputStreamReader(getAssets().open(rutatxt)));             
                // only the first line of the list file is returned
                listado = reader.readLine(); 
                reader.close();
            } catch (Exception e) {}
        	
        	
        	return listado;
        };
        
        @JavascriptInterface
        public void setPortrait(){
        	
        }
        
        @JavascriptInterface
        public void setLandscape(final String Nombre,final String imagen,final String background ){
        	
        	cerrar = false;
        	forward = true;
        	gotopainter = true;
        	
        	activity.runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
			    	callinters();
			    }
			});
        	
			
			Intent i = new Intent(activity, PainterActivity.class); 		
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	i.putExtra("img1", Nombre);	
	    	i.putExtra("img2", imagen);	
	    	i.putExtra("nombre", background);	  
	    	i.putExtra("hayDibujos", hayDibujos);
	    	
			startActivity(i);	   	    
        }
        
        @JavascriptInterface
        public String getLanguage(){
        	// Returns the language code chosen in onCreate, one of the ten supported codes or
        	// "en".
        	return idioma;
        }
        
        @JavascriptInterface
		public void sonidoOn() {	 
        	
        	// The flag is set even if starting the player fails, and onResume later passes it to
        	// the page.
        	activity.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    	         	try{
    	    			intromusic.start();			
    	    		}catch(Exception e){}
    	         	music = true;  
    			}
    		});    		
		}
        
        @JavascriptInterface
		public void sonidoOff() {	 
        	activity.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				try{
    	    			intromusic.pause();	    			
    	    		}catch(Exception e){}
    	         	// Once false, onResume no longer restarts the music and onPause no longer
    	         	// pauses it.
    	         	music = false;

    			}
    		});    		
		}       

    }
}
