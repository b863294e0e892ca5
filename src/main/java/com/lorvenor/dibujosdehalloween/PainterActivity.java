/*
 * Runs a drawing page from painter.html inside a WebView and links it to Android. onCreate briefly
 * shows a GLSurfaceView, then swaps in layout_painter, lays a loading layer (cargando) over it and
 * loads the page. When the page finishes, it receives the port and music flags and the intent's
 * two images through loadPainter, and the layer is hidden 1.5 s later. The page calls back through
 * the "app" bridge to save or share its canvas, open the gallery, toggle music or leave. Music and
 * exit state is shared with MainActivity through its static fields, and analytics screen views are
 * sent along the way.
 */
package com.lorvenor.dibujosdehalloween;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PainterActivity extends Activity {

	/**
	 * Static, so each rebuild of the loading layer (muestraCapa, onCreate, saveImg) replaces the
	 * shared references, and later hide steps act on the newest layer.
	 */
	public static RelativeLayout master,cargando;
	private ImageView logo;
	private int width,height;
	private Activity activity;

	/**
	 * Runs when the user leaves by choice, for example with Home. It marks MainActivity.cerrar and
	 * pauses the shared music; any failure of the pause, such as a null player, is swallowed.
	 */
	@SuppressLint("NewApi")
	protected void onUserLeaveHint()
	{
		MainActivity.cerrar = true;
		try
		{			
			MainActivity.intromusic.pause();
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Builds a loading overlay on the R.id.master container, with the drawable named by
	 * R.string.bg as background and the loading logo centred.
	 */
	public void muestraCapa()
	{
		cargando = new RelativeLayout(PainterActivity.this);
		master = (RelativeLayout)findViewById(R.id.master);
		logo = new ImageView(PainterActivity.this);
	    RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);       
	    
	    cargando.setBackgroundResource(getResources().getIdentifier(getString(R.string.bg), "drawable", getPackageName()));
	    cargando.setLayoutParams(parms);
	    
	    logo.setBackgroundResource(R.drawable.loading);
	    // The logo is half the screen width, with a height of 0.201 of that width, so a 1080 px
	    // wide screen gives 540 by 217 px.
	    RelativeLayout.LayoutParams parms1 = new RelativeLayout.LayoutParams((int)(width*0.5f),(int)(width*0.201f));		       
	    logo.setLayoutParams(parms1);
	    parms1.addRule(RelativeLayout.CENTER_IN_PARENT);
	    
	    cargando.addView(logo);
	    // swallow clicks while the loading layer is shown
	    cargando.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
	    master.addView(cargando);
	}
	

	/**
	 * Screen width in dp; above 700 the loading caption uses a smaller divisor.
	 */
	private int widthDpi;
	/**
	 * Density in dpi, truncated to a whole number: a density of 2.625 gives 420.
	 */
	float densityDpi;
	private WebView myWebView;
	private String idioma;
    private Tracker tracker;
	
    
    /**
     * Sends one appview hit whose screen name is title. Every failure, including a tracker not yet
     * set, is dropped silently.
     */
    public void trackAnalytics(String title,String category){
        try{        	
            Map<String, String> map = new HashMap<String, String>();
	        map.put(Fields.HIT_TYPE, "appview");
	      	map.put(Fields.SCREEN_NAME, title);
	        tracker.send(map);
        }
        catch(Exception e){}
    } 
    
    /**
     * Filled from intent extras in onCreate. img1 and img2 go to loadPainter, and nombre labels
     * analytics events and saved file names; a missing extra leaves null.
     */
    private String img1 = "",nombre="",img2="";
    
    private static String escapeJs(String value) {
      String s = String.valueOf(value);
      StringBuilder sb = new StringBuilder(s.length());
      for (int i = 0; i < s.length(); i++) {
          char c = s.charAt(i);
          if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                  || c == '.' || c == '_' || c == '-' || c == '/') {
              sb.append(c);
          } else {
              sb.append(String.format(Locale.US, "\\u%04x", (int) c));
          }
      }
      return sb.toString();
    }
    
    /**
     * Reads the stream line by line and ends every line with a newline, so "a\nb" comes back as
     * "a\nb\n". It closes the stream in all cases and returns whatever was read before an
     * IOException.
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
     * GLSurfaceView needs onResume and onPause forwarded, and this pairs with onPause. Music
     * restarts only if MainActivity.music is on, and a pending cerrar flag is cleared.
     */
    @Override
	public void onResume() {
		super.onResume();
		mGLView.onResume();
		myWebView.getFocusedChild();
		
		if(MainActivity.music)
		try{
			MainActivity.intromusic.start();
		}catch(Exception e){}
		if(MainActivity.cerrar)
		{
			MainActivity.cerrar = false;
			
		}
	}
    
    /**
     * Back does not call super, so it never finishes the activity. It asks the page to open layer
     * 2 instead; leaving happens only when the page calls setPortrait2.
     */
    @Override
    public void onBackPressed() {
       MainActivity.cerrar = true;
		myWebView.loadUrl("javascript:openLayer2();");
    }
    
    

    
	/**
	 * Consumes the Menu key so it has no effect here.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}else {
			return super.onKeyUp(keyCode, event);
		}
	}
	

    /**
     * Application context kept for the media scanner call in saveImg, which runs off the UI
     * thread.
     */
    public static Context context1;
    /**
     * Title of the share chooser; onCreate replaces this default with R.string.comparte.
     */
    private String textcomparte = "Comparte tus dibujos";

    private GLSurfaceView mGLView;
    
    protected void onCreate(Bundle savedInstanceState) {   
        // mGLView must exist from here on, because onResume and onPause call it unconditionally.
        mGLView = new GLSurfaceView(this);
        mGLView.setRenderer(new ClearRenderer());
        setContentView(mGLView);
        densityDpi = (int)(getResources().getDisplayMetrics().density * 160f);
        
        
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                
    	width = metrics.widthPixels;
        height = metrics.heightPixels;
        
        dens=getResources().getDisplayMetrics().density;
        // For example, 1080 px at density 2.625 gives 411 dp.
        widthDpi = (int)(width/dens);
        
        // Resource ids are looked up by the drawable names stored in string resources;
        // getIdentifier gives 0 when no drawable has that name. rutabg backs the saving overlay.
        rutabg = getResources().getIdentifier(getString(R.string.bg), "drawable", getPackageName());
        rutabg2 = getResources().getIdentifier(getString(R.string.bg2), "drawable", getPackageName());
        
        // Only these ten language codes reach the page through getLanguage; any other, such as ko,
        // falls back to en.
        String aux = Locale.getDefault().getLanguage();
        
        if(aux.equals("es")){
        	idioma = aux;
        }else if(aux.equals("fr")){
        	idioma = aux;
        }else if(aux.equals("it")){
        	idioma = aux;
        }else if(aux.equals("pt")){
        	idioma = aux;
        }else if(aux.equals("ca")){
        	idioma = aux;
        }else if(aux.equals("en")){
        	idioma = aux;
        }else if(aux.equals("de")){
        	idioma = aux;
        }else if(aux.equals("zh")){
        	idioma = aux;
        }else if(aux.equals("ru")){
        	idioma = aux;
        }else if(aux.equals("ja")){
        	idioma = aux;
        }else{
        	idioma = "en";
        }
        
        textcomparte = getString(R.string.comparte);
        
        super.onCreate(savedInstanceState);
        tracker = GoogleAnalytics.getInstance(this).getTracker(getString(R.string.analytics));
		
        context1 = getApplicationContext();

        
        // Reads the images, name and hayDibujos flag from the launching intent and records an
        // OpenPainter view. If reading throws, a ResetPainter view with the device model is sent
        // instead.
        try
        {
			Intent ii = getIntent();
			img1 = ii.getStringExtra("img1");
			img2 = ii.getStringExtra("img2");
			nombre = ii.getStringExtra("nombre");
			hayDibujos = ii.getBooleanExtra("hayDibujos",false);
			
			trackAnalytics("OpenPainter: "+nombre,"event");
        }catch(Exception e){
			trackAnalytics("ResetPainter: "+Build.MODEL,"aaaaa");
        }
        
        // Replaces the GL view as the visible content; mGLView stays alive for the lifecycle
        // calls.
        setContentView(R.layout.layout_painter);

        activity = this;
        // The first loading layer uses the bg2 drawable and adds a centred caption, with the same
        // logo sizing as muestraCapa.
        cargando = new RelativeLayout(this);
        master = (RelativeLayout)findViewById(R.id.master_painter);
        logo = new ImageView(this);
	    RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);       
	    
	    cargando.setBackgroundColor(Color.BLACK);
	    cargando.setLayoutParams(parms);
	    
	    cargando.setBackgroundResource(getResources().getIdentifier(getString(R.string.bg2), "drawable", getPackageName()));
	    
	    logo.setBackgroundResource(R.drawable.loading);
	    RelativeLayout.LayoutParams parms1 = new RelativeLayout.LayoutParams((int)(width*0.5f),(int)(width*0.201f));		       
	    logo.setLayoutParams(parms1);
	    parms1.addRule(RelativeLayout.CENTER_IN_PARENT);
	    
	    TextView tt = new TextView(PainterActivity.this);
	    // setTextSize takes sp, and width*160/densityDpi is the width in dp. So 1080 px at 420 dpi
	    // gives about 411/26 ≈ 15.8 sp; screens wider than 700 dp divide by 34 instead.
	    tt.setTextSize((width*160)/densityDpi/26f);
	    
	    if(widthDpi>700){
	    	tt.setTextSize((width*160)/densityDpi/34f);
	    }
	    
	    tt.setTextColor(Color.WHITE);
	    tt.setText("           "+getString(R.string.cargando));
	    
	    RelativeLayout.LayoutParams parms2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	    tt.setLayoutParams(parms2);
	    
	    parms2.addRule(RelativeLayout.CENTER_IN_PARENT);
	    
	    cargando.addView(logo);
	    cargando.addView(tt);
	    
	    master.addView(cargando);
	    

		myWebView = (WebView) findViewById(R.id.webViewPainter);	
		WebSettings ws = myWebView.getSettings();
		
		try{
		    WebSettings.class.getMethod("setLightTouchEnabled", Boolean.TYPE);
		}catch(SecurityException e){e.printStackTrace();
		}catch(NoSuchMethodException e){
		    e.printStackTrace();
		}


		ws.setJavaScriptEnabled(true);
		myWebView.setWebChromeClient(new WebChromeClient());


		// Drops cached resources, disk files included, so the page's assets are read afresh.
		myWebView.clearCache(true);
		myWebView.getSettings().setUseWideViewPort(true);
		myWebView.getSettings().setSupportZoom(false);
		myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		myWebView.getSettings().setBuiltInZoomControls(false);
		myWebView.getSettings().setSupportMultipleWindows(true);

		// The page is loaded from the app's assets. The port flag is sent again in onPageFinished,
		// together with music, once the page has loaded.
		myWebView.loadUrl("file:///android_asset/painter/painter.html");
		if(!MainActivity.hayDibujos)
			myWebView.loadUrl("javascript:port = true;");
		
		// Every link the page follows is loaded in this same WebView rather than handed to another
		// app.
		myWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            // After the page loads: set port and music when MainActivity.hayDibujos is false, hand
            // the two images to loadPainter, then hide the loading layer.
            public void onPageFinished(WebView view,String url)
            {
            	if(!MainActivity.hayDibujos)
            	{
            		myWebView.loadUrl("javascript:port = true;music="+MainActivity.music+";");
            	}
            	
            	// Both images pass through escapeJs because they are placed inside single-quoted
            	// literals.
            	view.loadUrl("javascript:loadPainter('"+escapeJs(img1)+"','"+escapeJs(img2)+"');");
            	
            	final Handler handler = new Handler();
        		// The layer stays for 1.5 s after load, then is hidden and its drawables are
        		// swapped for miniblank.
        		handler.postDelayed(new Runnable() {
        	      @Override
        	      public void run() {
        	    	  activity.runOnUiThread(new Runnable() {
        	    		  @Override
        	    		public void run() {
        	    			cargando.setVisibility(View.GONE);
        	    			cargando.setBackgroundResource(R.drawable.miniblank);
        	    			logo.setBackgroundResource(R.drawable.miniblank);
        	    		}
        	    	  });   
        	      }
        	    }, 1500);
            }
        });
		
		
		
		//Create a new WebViewJavaScriptInterface for the webview
		WebViewJavaScriptInterface webAppInterface = new WebViewJavaScriptInterface(PainterActivity.this,PainterActivity.this);
				
		//The interface class provides our link from JavaScript to Java
		myWebView.addJavascriptInterface(webAppInterface, "app");  

    }
    private boolean destroy = false;
    /**
     * Drawable ids resolved in onCreate; saveImg uses rutabg for its overlay.
     */
    private int rutabg,rutabg2;
	/**
	 * Copied from the intent; the page setup reads MainActivity.hayDibujos rather than this field.
	 */
	private boolean hayDibujos = false;
	
    /**
     * EasyTracker start and stop are paired across onStart and onStop.
     */
    @Override
    public void onStart() {
      super.onStart();
      EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
      EasyTracker.getInstance(this).activityStop(this);
      super.onStop();
    }
    

    
    /**
     * Music is paused on the way out unless setPortrait2 has set frompainter, so leaving through
     * the page keeps it playing for the next screen.
     */
    @Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();
		if(!MainActivity.frompainter&&MainActivity.music)
		{
			try{			
				MainActivity.intromusic.pause();
			}catch(Exception e){}
		}
		
	}

    /**
     * Display scale factor, such as 2.625; the pixel width is divided by it to get widthDpi.
     */
    float dens;

    /**
     * Exposed to the page as window.app. WebView calls these methods on its own background thread,
     * not the UI thread, so view changes are posted with runOnUiThread.
     */
    public class WebViewJavaScriptInterface{
    	 
        private Context context;
        private Activity activity;
 
        public WebViewJavaScriptInterface(Context context,Activity activity){
            this.context = context;
            this.activity = activity;
        }
        

        
        /**
         * Opens the external images collection in whatever app handles viewing it.
         */
        @JavascriptInterface
        public void AbrirGaleria()
        {
        	Intent intent = new Intent(Intent.ACTION_VIEW,
        		    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    		startActivity(intent);   		
    		trackAnalytics("AbrirGaleria: "+nombre,"event");
        }
        
        
        /**
         * Returns the language code chosen in onCreate, always one of the ten listed there.
         */
        @JavascriptInterface
        public String getLanguage()      
        {
        	return idioma;
        }           
        
        /**
         * Strips the PNG data-URL prefix, decodes the Base64 into a bitmap, recompresses it as
         * JPEG at quality 100 and writes it to the root of external storage. It then offers the
         * file through an ACTION_SEND chooser. If the data can't be decoded, the bitmap stays null
         * and the outer catch ends the call with no chooser and no message.
         */
        @JavascriptInterface
        public void shareImg(String imag) {
        	Bitmap bitmap = null;
            try{          
            	String base64String =  imag.replace("data:image/png;base64,", "");
                
            	byte[] imageAsBytes = Base64.decode(base64String, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);                  
            }
            catch(Exception e)
            {
                 e.getMessage();
            }
            
            
            try {               
            	// The name is the java.sql.Date text (yyyy-mm-dd) plus unpadded hour, minute and
            	// second, so 9:05:03 gives "-953".
            	Date d = new Date(System.currentTimeMillis());
            	Time now = new Time();
                now.setToNow();
            	Intent sendIntent = new Intent();
	        	sendIntent.setAction(Intent.ACTION_SEND);
	        	sendIntent.setType("image/jpeg");
	
	        	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	        	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	
	                File f = new File(Environment.getExternalStorageDirectory()
	                                + File.separator + d + "-" +now.hour+now.minute+now.second+".jpg");
	                try {
	                    f.createNewFile();                        
	                    FileOutputStream fo = new FileOutputStream(f);
	                    fo.write(bytes.toByteArray());
	                    fo.close();
	                    
	                                        
	                } catch (IOException e) {
	                        e.printStackTrace();
	                } 
	                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));

	            	startActivity(Intent.createChooser(sendIntent, textcomparte));
            	
	            	trackAnalytics("Share: "+nombre,"event");
            	
            } catch (Exception e) {
            }                    
         }        
        
        @JavascriptInterface
        public void MasJuegos()
        {
    		// Opens MasJuegosActivity on top of the painter.
    		Intent i = new Intent(getApplicationContext(),MasJuegosActivity.class);
    		startActivity(i);
    		 
    		trackAnalytics("MasJuegosPainter: "+nombre,"appview");
        }
        
        /**
         * Same as Back: marks cerrar and asks the page to open layer 2.
         */
        @JavascriptInterface
    	public void nuevoDibujo()
        {
        	MainActivity.cerrar = true;
        	myWebView.loadUrl("javascript:openLayer2();");
        	trackAnalytics("NuevoDibujo: "+nombre,"event");
    	}
        
        /**
         * Shows a tap-blocking overlay, writes the canvas as a JPEG in the public Pictures folder,
         * asks the media scanner to index it, then hides the overlay. Both UI steps are posted to
         * the same main-thread queue, so the hide always runs after the show, even when saving
         * fails. The hide reads the fields when it runs, so it hides the layer the show step
         * created.
         */
        @JavascriptInterface
        public void saveImg(String argument)
        {        	
        	activity.runOnUiThread(new Runnable() {
                @Override
              public void run() {
	        	  cargando = new RelativeLayout(PainterActivity.this);
	        	  master = (RelativeLayout)findViewById(R.id.master_painter);
	        	  logo = new ImageView(PainterActivity.this);
	      	    RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);       
	      	    
	      	    cargando.setBackgroundResource(rutabg);
	      	    cargando.setLayoutParams(parms);
	      	    
	      	    logo.setBackgroundResource(R.drawable.loading);
	      	    RelativeLayout.LayoutParams parms1 = new RelativeLayout.LayoutParams((int)(width*0.5f),(int)(width*0.201f));		       
	      	    logo.setLayoutParams(parms1);
	      	    parms1.addRule(RelativeLayout.CENTER_IN_PARENT);
	      	    
	      	    cargando.addView(logo);
	      	    cargando.setOnClickListener(new OnClickListener() {
	      			
	      			@Override
	      			public void onClick(View arg0) {
	      			}
	      		});
	      	    master.addView(cargando);
              }
        	}); 
        	
            // Decoding runs on the bridge thread while the overlay may still be waiting to be
            // shown. An undecodable string leaves bitmap null, which makes the save below fail
            // into the catch.
            Bitmap bitmap = null;
            try{          
            	String base64String =  argument.replace("data:image/png;base64,", "");
                
            	byte[] imageAsBytes = Base64.decode(base64String, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);                  
            }
            catch(Exception e)
            {
                 e.getMessage();
            }
        	
        	
        	
            try
            { 
                Date d = new Date(System.currentTimeMillis());
                Time now = new Time();
                now.setToNow();
                
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                // Named <nombre>-<yyyy-mm-dd>-<hms>.jpg with unpadded time fields; a second save
                // in the same second writes over the first.
                File file = new File(path, nombre+"-" + d + "-" + now.hour+now.minute+now.second +".jpg");
                OutputStream fOut = new FileOutputStream(file);

                // JPEG at quality 85, lower than the 100 used for sharing.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
                fOut.flush();
                fOut.close();
                
                // The scan makes the new file visible to gallery apps without waiting for the
                // system to index it; the completion callback does nothing.
                MediaScannerConnection.scanFile(context1, new String[] { file.getPath()}, null,new MediaScannerConnection.OnScanCompletedListener() {
				    public void onScanCompleted(String path, Uri uri) {
				      
				}
				});
                
                trackAnalytics("Guardado: "+nombre,"event");
            }
            catch(Exception e)
            {
                    Log.v("MyActivity", e.getMessage());
            }  
            activity.runOnUiThread(new Runnable() {
                @Override
              public void run() {
        	  cargando.setVisibility(View.GONE);
			cargando.setBackgroundResource(R.drawable.miniblank);
			logo.setBackgroundResource(R.drawable.miniblank);
              }
        	}); 
     }
        
        /**
         * The page's exit route: sets frompainter so onPause leaves the music playing, marks
         * cerrar and finishes the activity.
         */
        @JavascriptInterface
    	public void setPortrait2() {
        	destroy = true;
    		MainActivity.cerrar = true;
    		MainActivity.frompainter = true;
    		trackAnalytics("ExitPainter: "+nombre,"event");
    		
        	activity.finish();	
        }
        
        /**
         * Clears MainActivity.hayDibujos before testing it, so the result comes from
         * painter/jsonaux.txt in the assets: its first line, or an empty string on any error.
         */
        @JavascriptInterface
        public String getListado(final int alto, final int ancho, final int nombre)
		{
        	MainActivity.hayDibujos = false;
        	if(MainActivity.hayDibujos)
        	{
	        	//obteniendo listado
        		try{
		        	InputStreamReader ir=new InputStreamReader(openFileInput("DibujosPrincesas.txt"));
		        	BufferedReader br=new BufferedReader(ir);
		        	String linea=br.readLine();
		        	br.close();
		        	
		        	return linea;    		
		        	}catch(Exception e)
		        	{
		        		return "";
		        	}
        	}
        	else
        	{
        		try{
	        		// Only the first line is returned, so the list has to fit on one line.
	        		InputStream is = getAssets().open("painter/jsonaux.txt");
	        		InputStreamReader ir=new InputStreamReader(is);
		        	BufferedReader br=new BufferedReader(ir);
		        	String linea=br.readLine();
		        	br.close();
		        	
		        	return linea;    		
		        	}catch(Exception e)
		        	{
		        		return "";
		        	}
        	}
    	}
        
        /**
         * Starts the shared music and records the choice in MainActivity.music, which onResume and
         * onPageFinished read; a failing start still sets the flag.
         */
        @JavascriptInterface
        public void sonidoOn()
        {
        	try{
    			MainActivity.intromusic.start();
    		}catch(Exception e){}
        	MainActivity.music = true;
        }
        
        /**
         * Mirror of sonidoOn: pauses the music and clears the flag, setting it even if the pause
         * throws.
         */
        @JavascriptInterface
        public void sonidoOff()
        {
        	try{
    			MainActivity.intromusic.pause();
    		}catch(Exception e){}
        	MainActivity.music = false;
        }
        
        
    }




}
