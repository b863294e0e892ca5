package com.lorvenor.dibujosdehalloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PainterActivityTest {

    private PainterActivity painter;
    private WebView web;
    private PainterActivity.WebViewJavaScriptInterface app;

    /** Opens the painter as MainActivity.setLandscape does. */
    @Before
    public void open() {
        MainActivity.cerrar = false;
        MainActivity.frompainter = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PainterActivity.class)
                .putExtra("img1", "o'calabaza").putExtra("img2", "dibujos/calabaza.png")
                .putExtra("nombre", "calabaza").putExtra("hayDibujos", false);
        painter = Robolectric.buildActivity(PainterActivity.class, intent).setup().get();
        web = painter.findViewById(R.id.webViewPainter);
        app = (PainterActivity.WebViewJavaScriptInterface) shadowOf(web).getJavascriptInterface("app");
    }

    private static String pngDataUrl() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
    }

    private static File[] jpegs(File dir) {
        return dir.listFiles((d, name) -> name.endsWith(".jpg"));
    }

    @Test
    public void pageGetsTheEscapedDrawingAndTheLoadingLayerGoesAfterALittle() {
        assertEquals("javascript:port = true;", Host.lastUrl(web));
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/painter/painter.html");
        assertEquals("javascript:loadPainter('o\\u0027calabaza','dibujos/calabaza.png');", Host.lastUrl(web));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(View.VISIBLE, PainterActivity.cargando.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, PainterActivity.cargando.getVisibility());
    }

    @Test
    public void saveWritesAJpegNamedAfterTheDrawingToPictures() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.delete();
        app.saveImg(pngDataUrl());
        assertEquals(View.GONE, PainterActivity.cargando.getVisibility());

        pictures.mkdirs();
        app.saveImg(pngDataUrl());
        File[] saved = jpegs(pictures);
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("calabaza-") && saved[0].length() > 0);
        assertEquals(View.GONE, PainterActivity.cargando.getVisibility());
    }

    @Test
    public void shareWritesAJpegAndOffersItInAChooser() {
        app.shareImg(pngDataUrl());
        assertEquals(1, jpegs(Environment.getExternalStorageDirectory()).length);
        Intent chooser = shadowOf(painter).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertNotNull((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void galleryMoreGamesListAndSoundCalls() {
        app.AbrirGaleria();
        Intent gallery = shadowOf(painter).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        app.MasJuegos();
        assertEquals(MasJuegosActivity.class.getName(), shadowOf(painter).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.getListado(0, 0, 0).contains("dibujos/fantasma.png"));
        app.sonidoOff();
        assertFalse(MainActivity.music);
        app.sonidoOn();
        assertTrue(MainActivity.music);
    }

    @Test
    public void newDrawingAndBackOpenTheListAndLeavingKeepsTheCover() {
        app.nuevoDibujo();
        assertEquals("javascript:openLayer2();", Host.lastUrl(web));
        web.loadUrl("about:blank");
        painter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        painter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:openLayer2();", Host.lastUrl(web));
        assertFalse(painter.isFinishing());
        app.setPortrait2();
        assertTrue(painter.isFinishing());
        assertTrue(MainActivity.cerrar && MainActivity.frompainter);
    }
}
