/*
 * Shows a "more games" page in a WebView. The remote panel page is loaded when a network is
 * available, and a bundled asset page otherwise. The remote URL carries the device language,
 * limited to a supported set with "en" as fallback, plus the Android SDK level. Link taps stay in
 * the WebView only for asset pages or https pages on the panel host; other links go to an external
 * ACTION_VIEW. Page JavaScript can reach an "app" bridge to open a store listing or close the
 * screen. Both closing paths set MainActivity.cerrar before finish().
 */
package com.lorvenor.dibujosdehalloween;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

public class MasJuegosActivity extends Activity {

    /**
     * This static application context is set in onCreate.
     */
    public static Context context1;

    private static final String PANEL_HOST = "panel.games-panel.example";

    @Override
    public void onBackPressed() {
        // This sets the same flag that the JavaScript exit() sets, then closes the screen.
        MainActivity.cerrar = true;
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the menu key is consumed by returning true. Other keys go to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context1 = getApplicationContext();
        setContentView(R.layout.masjuegos_layout);
        WebView mitienda = (WebView) findViewById(R.id.webViewMasJuegos);

        WebSettings webSettings = mitienda.getSettings();
        try {
            WebSettings.class.getMethod("setLightTouchEnabled", Boolean.TYPE);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        webSettings.setJavaScriptEnabled(true);
        mitienda.setWebChromeClient(new WebChromeClient());
        // Passing true also clears disk-cached files, so the page is fetched again.
        mitienda.clearCache(true);

        mitienda.getSettings().setUseWideViewPort(true);
        mitienda.getSettings().setSupportZoom(false);
        mitienda.getSettings().setBuiltInZoomControls(false);
        mitienda.getSettings().setSupportMultipleWindows(true);

        // Connectivity is checked once at creation to choose between the remote page and the asset
        // page.
        boolean web = isOnline();

        String idioma = Locale.getDefault().getLanguage();
        // For example, "de" becomes "en", while "fr" is kept.
        if (!(idioma.equals("es") || idioma.equals("fr") || idioma.equals("it") || idioma.equals("pt") || idioma.equals("ca") || idioma.equals("en")))
            idioma = "en";

        String version = Integer.toString(Build.VERSION.SDK_INT);

        if (web) {
            // For example, a Spanish device on SDK 33 gives idioma=es&version=33&so=Android.
            String url = "https://panel.games-panel.example/appSync/masJuegos.php?id=14&idioma=" + idioma + "&version=" + version + "&so=Android";
            mitienda.loadUrl(url);
        } else {
            mitienda.loadUrl("file:///android_asset/painter/masJuegos.html");
        }

        mitienda.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, which cancels the original navigation. In-app pages
                // are then reloaded in this view, and any other URL is handed to the system.
                if (isAppPage(url)) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    // If no app can handle the URL, the exception is swallowed and the tap does
                    // nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                }
                return true;
            }
        });

        // Page scripts see this object as window.app. Only methods annotated with
        // @JavascriptInterface can be called from it.
        mitienda.addJavascriptInterface(new WebViewJavaScriptInterface(this, this), "app");
    }

    private boolean isAppPage(String url) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("file".equalsIgnoreCase(scheme)) {
            String path = uri.getPath();
            return path != null && path.startsWith("/android_asset/") && !path.contains("..");
        }
        return "https".equalsIgnoreCase(scheme) && PANEL_HOST.equalsIgnoreCase(uri.getHost());
    }

    public boolean isOnline() {
        boolean online = false;
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that is connecting already counts as online. A null active network means
        // offline.
        if (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnectedOrConnecting())
            online = true;
        return online;
    }

    /**
     * As an inner class, its exit() calls finish() on the enclosing activity.
     */
    public class WebViewJavaScriptInterface {

        private Context context;
        private Activity activity;

        public WebViewJavaScriptInterface(Context context, Activity activity) {
            this.context = context;
            this.activity = activity;
        }

        /*
         * Called from JavaScript in the page; opens the game in the store.
         */
        @JavascriptInterface
        public void openGame(String name) {

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + name + "&referrer=utm_source%3Ddibujos_halloween%26utm_medium%3Dmas_juegos%26utm_campaign%3Ddibujos_halloween"));
                activity.startActivity(intent);
            } catch (Exception e) {
            }
        }

        /*
         * Called from JavaScript in the page; closes this screen.
         */
        @JavascriptInterface
        public void exit() {

            MainActivity.cerrar = true;
            finish();
        }

    }
}
