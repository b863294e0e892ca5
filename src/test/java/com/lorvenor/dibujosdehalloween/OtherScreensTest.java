/*
 * Tests the secondary screens: credits, more games, the about screen and the splash. The credits
 * and more-games tests cover both the offline case, where a bundled asset page loads, and the
 * online case, where a server page with language and app parameters loads. staysInside decides for
 * each tapped link whether the WebView keeps it or hands it to an outside viewer. Exiting these
 * screens, by bridge call or Back, must finish them and set MainActivity.cerrar, which is reset
 * before each test.
 */
package com.lorvenor.dibujosdehalloween;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Captured per test instance so the locale changes in the tests are undone after each one.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void reset() {
        MainActivity.cerrar = false;
    }

    @After
    public void restore() {
        Locale.setDefault(locale);
    }

    private static void offline() {
        // A null active network makes the screens see no connection and load their bundled pages.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Whether a link tapped in the page stays inside; a link that leaves must start a viewer. */
    private static boolean staysInside(Activity activity, WebView web, String url) {
        // The client must handle every link itself. A kept link is then loaded into the same
        // WebView. A link that leaves starts exactly one activity whose data is that link, so a
        // link cannot be both loaded and sent out, or neither.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        boolean inside = url.equals(Host.lastUrl(web));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(inside, out == null);
        if (out != null) assertEquals(url, out.getDataString());
        return inside;
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void creditsShowBundledPageOffline() {
        offline();
        CreditActivity credits = Robolectric.setupActivity(CreditActivity.class);
        assertEquals("file:///android_asset/painter/creditos.html", Host.lastUrl(credits.findViewById(R.id.webViewCredits)));
        ((CreditActivity.WebViewJavaScriptInterface) shadowOf((WebView) credits.findViewById(R.id.webViewCredits))
                .getJavascriptInterface("app")).exit();
        assertTrue(credits.isFinishing() && MainActivity.cerrar);
    }

    @Test
    public void creditsOnlineCarryTheLanguageAndKeepOnlyCreditLinksInside() {
        Locale.setDefault(new Locale("de"));
        CreditActivity credits = Robolectric.setupActivity(CreditActivity.class);
        WebView web = credits.findViewById(R.id.webViewCredits);
        // German is expected to fall back to English in the language parameter.
        assertEquals("https://panel.estudioejemplo.example/appSync/creditos.php?id=14&idioma=en", Host.lastUrl(web));
        assertTrue(staysInside(credits, web, "https://panel.estudioejemplo.example/appSync/otra.php"));
        assertTrue(staysInside(credits, web, "file:///android_asset/painter/creditos.html"));
        // Plain http on the same host, another host, and a subdomain of the credits host all leave
        // the WebView.
        assertFalse(staysInside(credits, web, "http://panel.estudioejemplo.example/appSync/otra.php"));
        assertFalse(staysInside(credits, web, "https://otro.example/"));
        assertFalse(staysInside(credits, web, "https://x.panel.estudioejemplo.example/"));
        assertTrue(credits.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        // Back is expected to finish the screen and set cerrar.
        back(credits);
        assertTrue(credits.isFinishing() && MainActivity.cerrar);

        Locale.setDefault(Locale.ITALIAN);
        // A fresh activity is set up because the language goes into the first URL it loads.
        web = Robolectric.setupActivity(CreditActivity.class).findViewById(R.id.webViewCredits);
        assertTrue(Host.lastUrl(web).endsWith("&idioma=it"));
    }

    @Test
    public void moreGamesShowBundledPageOffline() {
        offline();
        MasJuegosActivity games = Robolectric.setupActivity(MasJuegosActivity.class);
        assertEquals("file:///android_asset/painter/masJuegos.html", Host.lastUrl(games.findViewById(R.id.webViewMasJuegos)));
        back(games);
        assertTrue(games.isFinishing() && MainActivity.cerrar);
    }

    @Test
    public void moreGamesOnlineListLinksAndOpenGame() {
        Locale.setDefault(new Locale("es"));
        MasJuegosActivity games = Robolectric.setupActivity(MasJuegosActivity.class);
        WebView web = games.findViewById(R.id.webViewMasJuegos);
        // The online page is expected to carry the app id, the language, the SDK level and the OS
        // name.
        assertEquals("https://panel.games-panel.example/appSync/masJuegos.php?id=14&idioma=es&version="
                + Build.VERSION.SDK_INT + "&so=Android", Host.lastUrl(web));
        assertTrue(staysInside(games, web, "https://panel.games-panel.example/appSync/juego.php"));
        assertTrue(staysInside(games, web, "file:///android_asset/painter/index.html"));
        // A bundled-asset path that climbs out with ".." is sent out rather than loaded.
        assertFalse(staysInside(games, web, "file:///android_asset/../secreto.html"));
        assertFalse(staysInside(games, web, "https://otro.example/"));

        MasJuegosActivity.WebViewJavaScriptInterface app =
                (MasJuegosActivity.WebViewJavaScriptInterface) shadowOf(web).getJavascriptInterface("app");
        // openGame is expected to open a market link for the package, with fixed referrer tracking
        // parameters.
        app.openGame("com.ejemplo.juego");
        Intent store = shadowOf(games).getNextStartedActivity();
        assertEquals("market", store.getData().getScheme());
        assertEquals("com.ejemplo.juego", store.getData().getQueryParameter("id"));
        assertEquals("utm_source=dibujos_halloween&utm_medium=mas_juegos&utm_campaign=dibujos_halloween",
                store.getData().getQueryParameter("referrer"));
        app.exit();
        assertTrue(games.isFinishing() && MainActivity.cerrar);
    }

    @Test
    public void aboutScreenMailsOpensTheSiteAndExitsFromTheMenu() {
        Acercade about = Robolectric.setupActivity(Acercade.class);
        // Views are picked by position in the layout's root: child 4 is the mail address and child
        // 1 opens the site. Changing the layout order breaks these picks.
        ViewGroup screen = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        TextView address = (TextView) screen.getChildAt(4);
        assertEquals("apps@estudioejemplo.example", address.getText().toString());
        address.performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"apps@estudioejemplo.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Consulta", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        screen.getChildAt(1).performClick();
        assertEquals("http://www.estudioejemplo.example", shadowOf(about).getNextStartedActivity().getDataString());
        // The exit menu item must be handled and must finish the about screen.
        assertTrue(shadowOf(about).clickMenuItem(R.id.exit));
        assertTrue(about.isFinishing());
    }

    @Test
    public void splashClosesItselfAfterFourSeconds() throws Exception {
        LoadActivity splash = Robolectric.setupActivity(LoadActivity.class);
        // Sleeps in real time rather than advancing the looper clock. The checks at 3 s and 4.5 s
        // bracket the four-second close.
        Thread.sleep(3000);
        assertFalse(splash.isFinishing());
        Thread.sleep(1500);
        assertTrue(splash.isFinishing());
    }
}
