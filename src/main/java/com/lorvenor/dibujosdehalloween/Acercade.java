/*
 * Builds an about screen entirely in code, with no layout file: a black RelativeLayout holding two
 * images and three text views, whose sizes, margins and text sizes all come from the screen's
 * pixel width and height read in onCreate. Tapping the lower image opens the website through
 * gotourl. Tapping the third text view starts a send intent to the mail address it shows. The
 * options menu's exit item closes the activity.
 */
package com.lorvenor.dibujosdehalloween;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

@SuppressLint("NewApi")
public class Acercade extends Activity{

	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private ImageView img1;
	private ImageView img2;
	private int width;
	private int height;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		Resources r = getResources();
	      // 160 dp expressed in pixels; multiplying a pixel width by 160 and dividing by this
	      // value turns it into dp for the text sizes below.
	      float px = 160 * r.getDisplayMetrics().density;

	      DisplayMetrics displaymetrics = new DisplayMetrics();
	      getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

	      width = displaymetrics.widthPixels; // Ancho en pixels
	      height = displaymetrics.heightPixels; // Alto en pixels


	      
	        
	        RelativeLayout rl = new RelativeLayout(this);
	        tv1 = new TextView(this);
	        tv2 = new TextView(this);
	        tv3 = new TextView(this);
	        img1 = new ImageView(this);
	        img2 = new ImageView(this);
	        
	        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	        LayoutParams tv1Params = new LayoutParams((int)(width*.76f),LayoutParams.WRAP_CONTENT);
	        LayoutParams tv2Params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	        LayoutParams tv3Params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	        LayoutParams img1Params = new LayoutParams((int)(width*.2366f), (int)(width*.2366f));
	        LayoutParams img2Params = new LayoutParams((int)(width*.32f), (int)(height*.0312f));

	        
	        img2.setOnClickListener(new OnClickListener() {
	   			 
			    public void onClick(View v) {
			    	
			      gotourl();
			      }
			 
			    });
	        
	        tv3.setOnClickListener(new OnClickListener() {
	        	
			    public void onClick(View v) {
			      // Cuando hacemos click sobre el indicador, que se situa debajo del icono,
					// enviamos correo electronico  a la direccion de correo dada.
			        final String direccionCorreo = "apps@estudioejemplo.example";
			        final String[] direCorreo = { direccionCorreo };
			        // ACTION_SEND with a text/plain type lets the user pick any app that accepts
			        // shared text; EXTRA_EMAIL expects a String array, hence the one-element array
			        // above.
			        final Intent intent = new Intent(Intent.ACTION_SEND);

			        intent.putExtra(Intent.EXTRA_EMAIL, direCorreo);
			        intent.putExtra(Intent.EXTRA_SUBJECT, "Consulta");

			        intent.setType("text/plain");
			        startActivity(intent);
			      }
			 
			    });

	        
	        img1.setImageResource(R.drawable.salir);
	        img2.setImageResource(R.drawable.salir);
	        
	        tv1.setText("Aplicación desarrollada por Estudio Ejemplo. Para dudas, consultas o cualquier tipo de sugerencias, por favor,contacta con nosotros a trav\ufffds de la direcci\ufffdn:");
	        tv2.setText("@ 2014 Estudio Ejemplo");
	        tv3.setText("apps@estudioejemplo.example");
	        
	        tv1.setTextColor(Color.WHITE);
	        tv2.setTextColor(Color.WHITE);
	        tv3.setTextColor(Color.WHITE);
	        
	        // Text size is the screen width in dp divided by a fixed step, all in integer
	        // division: at 720 px wide and density 2, px is 320, 720*160/320 = 360 dp, and 360/30
	        // = 12 for tv1. Screens 1500 px wide or more use larger divisors, so their text grows
	        // more slowly.
	        if(width < 1500){
	        	tv1.setTextSize(((width*160)/(int)px)/30);
	        	tv2.setTextSize(((width*160)/(int)px)/28);
	        	tv3.setTextSize(((width*160)/(int)px)/30);
	        }else{
	        	tv1.setTextSize(((width*160)/(int)px)/36);
	        	tv2.setTextSize(((width*160)/(int)px)/32);
	        	tv3.setTextSize(((width*160)/(int)px)/36);
	        }
	        
	        
	        // Each left margin is half the screen minus half the view's width, which centres it:
	        // at 720 px wide img1 is 170 px square and starts 360 - 85 = 275 px from the left.
	        // tv1's top margin puts it under img1 (img1's top offset plus its height) with a
	        // further width/15 gap.
	        img1Params.setMargins((int)(width/2-width*.2366f/2), height/8, 0, 0);
	        img2Params.setMargins((int)(width/2-width*.16f), height*28/60, 0, 0);
	        tv1Params.setMargins((int)(width/2-width*.38f), (int)((height/8)+(width*.2366f)) + (width/15), 0, 0);
	        tv2Params.setMargins(0, (int)((height*24/60)+(width*.2366f)), 0, 0);
	        tv3Params.setMargins(0, (int)((height*16/60)+(width*.2366f)), 0, 0);
	        
	        tv1.setGravity(Gravity.CENTER_HORIZONTAL);
	        tv2.setGravity(Gravity.CENTER_HORIZONTAL);
	        tv3.setGravity(Gravity.CENTER_HORIZONTAL);
	        
	        
	        // No RelativeLayout rules are set, so each child is placed only by its left and top
	        // margins from the parent's corner; the margins above carry all the positioning.
	        img1.setLayoutParams(img1Params);
	        img2.setLayoutParams(img2Params);
	        tv1.setLayoutParams(tv1Params);
	        tv2.setLayoutParams(tv2Params);
	        tv3.setLayoutParams(tv3Params);
	        
	        rl.addView(img1);
	        rl.addView(img2);
	        rl.addView(tv1);
	        rl.addView(tv2);
	        rl.addView(tv3);
	        rl.setBackgroundColor(Color.BLACK);

	        
	        setContentView(rl, lp1);
	}
	
	/**
	 * ACTION_VIEW lets the user's browser, or any app that handles the link, show the page.
	 */
	public void gotourl() {
	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.estudioejemplo.example"));
	   startActivity(browserIntent);
	  }
	
	@Override
    public void onStart() {
        super.onStart();
    }
 
    @Override
    public void onStop() {
        super.onStop();
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menuacercade, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The exit item only finishes this activity; any other item goes to the default handling.
		case R.id.exit:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
