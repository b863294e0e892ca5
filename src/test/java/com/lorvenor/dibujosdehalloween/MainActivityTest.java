/*
 * Drives MainActivity through its JavaScript bridge, key events, lifecycle calls and ad-network
 * answers, checking what the page loads and what the activity starts. Every test begins with
 * start(), which goes through Host.startMain and rebinds the activity, its WebView and the bridge
 * object. The tests read MainActivity's static fields (master, cargando, intromusic, caller,
 * cerrar), so those values belong to the most recently started activity. The tests change the
 * default locale and time zone, so these are captured per instance and restored after each test.
 */
package com.lorvenor.dibujosdehalloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test, so these hold the defaults from before that test
     * changed them.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private WebView web;
    private MainActivity.WebViewJavaScriptInterface app;

    @Before
    public void reset() {
        // cerrar is static, so a value set by a screen in an earlier test would otherwise carry
        // into this one.
        MainActivity.cerrar = false;
    }

    @After
    public void restore() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    private void start() throws Exception {
        // A test may call this more than once; each call starts a new activity and points the
        // fields at it.
        controller = Host.startMain();
        main = controller.get();
        web = main.findViewById(R.id.webView);
        // This is the object the page reaches as "app"; the tests call its methods directly, as
        // the page's scripts would.
        app = (MainActivity.WebViewJavaScriptInterface) shadowOf(web).getJavascriptInterface("app");
    }

    /**
     * Banners are added to the static container and never removed here. A second ad-network answer
     * therefore shows up as a count of 2 rather than a replacement.
     */
    private int count(Class<?> type) {
        int n = 0;
        for (int i = 0; i < MainActivity.master.getChildCount(); i++)
            if (type.isInstance(MainActivity.master.getChildAt(i))) n++;
        return n;
    }

    /**
     * A cancelled dialog stays in the shadow's shown list, so only a dialog that is still showing
     * and titled Cookies counts. Returns null when there is none.
     */
    private AlertDialog cookieNotice() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && "Cookies".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) return (AlertDialog) d;
        return null;
    }

    @Test
    public void startShowsCoverUnderLoadingLayerWithMusicAndFallsBackToMoPubBanner() throws Exception {
        start();
        assertEquals(Host.COVER, Host.lastUrl(web));
        assertSame(MainActivity.master, MainActivity.cargando.getParent());
        assertEquals(View.VISIBLE, MainActivity.cargando.getVisibility());
        assertTrue(MainActivity.intromusic.isPlaying());
        assertTrue(MainActivity.intromusic.isLooping());
        // EnvioInters can't reach its server here: "error" picks MoPub with no interstitial.
        assertEquals(1, count(MoPubView.class));
        // Mode 4 is the mode that pattern(4, 3) below expects to show no interstitial at all.
        assertEquals(4, MainActivity.caller);
    }

    @Test
    public void pageCallsHideLoaderListDrawingsAndTellLanguage() throws Exception {
        Locale.setDefault(Locale.FRENCH);
        start();
        app.ocultaLoader();
        assertEquals(View.GONE, MainActivity.cargando.getVisibility());
        String list = app.getListado(0, 0, 0);
        // The drawing list is expected as a single-line JSON array that includes the bundled
        // pumpkin drawing.
        assertTrue(list.startsWith("[") && list.contains("dibujos/calabaza.png") && !list.contains("\n"));
        assertEquals("fr", app.getLanguage());

        // For Swedish the test expects the bridge to fall back to English.
        Locale.setDefault(new Locale("sv"));
        start();
        assertEquals("en", app.getLanguage());
    }

    @Test
    public void setLandscapeOpensPainterWithExtrasAndKeepsMusic() throws Exception {
        start();
        app.setLandscape("calabaza", "dibujos/calabaza.png", "mi calabaza");
        Intent painter = shadowOf(main).getNextStartedActivity();
        assertEquals(PainterActivity.class.getName(), painter.getComponent().getClassName());
        assertEquals("calabaza", painter.getStringExtra("img1"));
        assertEquals("dibujos/calabaza.png", painter.getStringExtra("img2"));
        assertEquals("mi calabaza", painter.getStringExtra("nombre"));
        assertTrue(painter.hasExtra("hayDibujos"));
        // Pausing while the painter opens is expected to leave the intro music playing.
        controller.pause();
        assertTrue(MainActivity.intromusic.isPlaying());
    }

    /**
     * Sets the mode, then calls callinters the given number of times. It records '1' when that
     * call added an entry to the "interstitial" log and '0' otherwise. The log keeps growing, so
     * each call compares against the count taken just before it.
     */
    private String pattern(int mode, int calls) {
        MainActivity.caller = mode;
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < calls; i++) {
            int before = ShadowLog.getLogsForTag("interstitial").size();
            main.callinters();
            shown.append(ShadowLog.getLogsForTag("interstitial").size() > before ? '1' : '0');
        }
        return shown.toString();
    }

    @Test
    public void interstitialPolicyFollowsCallerMode() throws Exception {
        start();
        // Mode 3 is expected to show on calls 1, 4, 6 and 9 of ten. All patterns run in sequence
        // on the same activity, and mode 2 alternates: 1010.
        assertEquals("1001010010", pattern(3, 10));
        assertEquals("000", pattern(4, 3));
        assertEquals("111", pattern(0, 3));
        assertEquals("11", pattern(7, 2));
        assertEquals("1010", pattern(2, 4));
        assertEquals("1000", pattern(1, 4));
    }

    @Test
    public void moPubInterstitialIsShownWhenLoadedAndTheNextResumeKeepsThePage() throws Exception {
        start();
        // Mode 0 shows on every call. Draining lets the MoPub interstitial load and show.
        MainActivity.caller = 0;
        main.callinters();
        Host.drain();
        controller.pause().resume();
        // The first resume after the interstitial only tells the page the sound state. The next
        // resume reloads the cover.
        assertEquals("javascript:music=true;setSonido();", Host.lastUrl(web));
        controller.pause().resume();
        assertEquals(Host.COVER, Host.lastUrl(web));
    }

    @Test
    public void adMobInterstitialIsShownWhenAdMobIsChosenAndTheNextOneLoadedWhenItCloses() throws Exception {
        start();
        main.adNetworkChoose("AdMob");
        // The AdMob interstitial is private, so reflection reads it to check its loaded state
        // around each show.
        Field f = MainActivity.class.getDeclaredField("interstitial");
        f.setAccessible(true);
        InterstitialAd interstitial = (InterstitialAd) f.get(main);
        assertTrue(interstitial.isLoaded());
        MainActivity.caller = 0;
        main.callinters();
        assertFalse(interstitial.isLoaded());
        // Running the looper processes what showing posted; the test expects a fresh ad to be
        // loaded again afterwards.
        Host.idle();
        assertTrue(interstitial.isLoaded());
        main.callinters();
        assertFalse(interstitial.isLoaded());
    }

    @Test
    public void adNetworkAnswerPicksBannerAndCaller() throws Exception {
        start();
        // onPostExecute is called directly with a server-style answer. The leading digit is
        // expected to become caller, and the name to pick the banner. start() already added one
        // MoPub banner from its own "error" answer.
        new EnvioInters().onPostExecute("2Mopub");
        assertEquals(2, count(MoPubView.class));
        assertEquals(2, MainActivity.caller);
        // An empty answer is expected to fall back to an AdMob banner with mode 4.
        new EnvioInters().onPostExecute("");
        assertEquals(1, count(AdView.class));
        assertEquals(4, MainActivity.caller);
    }

    @Test
    public void soundSwitchHoldsThroughPauseAndResume() throws Exception {
        start();
        app.sonidoOff();
        assertFalse(MainActivity.intromusic.isPlaying());
        // With the exit flag set, the next pause and resume must leave the music off and only tell
        // the page music=false.
        app.setExitTrue();
        controller.pause().resume();
        assertFalse(MainActivity.intromusic.isPlaying());
        assertEquals("javascript:music=false;setSonido();", Host.lastUrl(web));
        app.sonidoOn();
        assertTrue(MainActivity.intromusic.isPlaying());
        // Leaving the screen stops the music, but resume restarts it because sound is still on.
        controller.userLeaving();
        assertFalse(MainActivity.intromusic.isPlaying());
        controller.pause().resume();
        assertTrue(MainActivity.intromusic.isPlaying());
    }

    @Test
    public void creditsAndMoreGamesOpenTheirScreens() throws Exception {
        start();
        app.creditos();
        assertEquals(CreditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        app.MasJuegos();
        assertEquals(MasJuegosActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksThePageAndExitAsksBeforeFinishing() throws Exception {
        start();
        // Back is sent as a down and an up. The page gets atras() instead of the activity
        // finishing.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:atras();", Host.lastUrl(web));
        assertFalse(main.isFinishing());
        // MENU is consumed, so it does nothing else.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));

        app.salirApp();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.salirpreg), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's click effects are posted, so they run before the checks.
        Host.drain();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());
        app.salirApp();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.drain();
        assertTrue(main.isFinishing());
    }

    @Test
    public void cookieNoticeShowsForListedSimCountryUntilClosed() throws Exception {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(phone).setSimCountryIso("es");
        start();
        AlertDialog notice = cookieNotice();
        assertNotNull(notice);
        // Cancelling does not record an answer, so the next start shows the notice again.
        notice.cancel();
        start();
        notice = cookieNotice();
        assertNotNull(notice);
        // The neutral button is expected to record the answer, so a later start shows nothing.
        notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Host.drain();
        // Clears the dialogs shown so far, so only what the third start shows is searched.
        ShadowDialog.reset();
        start();
        assertEquals(null, cookieNotice());
    }

    @Test
    public void cookieNoticeStaysAwayForUnlistedSimCountryOutsideEurope() throws Exception {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(phone).setSimCountryIso("us");
        // The time zone is also set outside Europe, so neither the SIM country nor the zone calls
        // for the notice.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        start();
        assertEquals(null, cookieNotice());
    }
}
