/*
 * Once MainActivity has started, prints four things: the last URL its WebView loaded, whether the
 * static cargando view is visible, whether intromusic is playing, and each shown dialog's title.
 * It then prints the class of every child of master.
 */
package com.lorvenor.dibujosdehalloween;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches MainActivity as Android does and prints what the screen holds. Run it with
 * mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = Host.startMain().get();
        WebView web = main.findViewById(R.id.webView);
        System.out.println("page loaded:    " + Host.lastUrl(web));
        System.out.println("loading layer:  " + (MainActivity.cargando.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        System.out.println("music playing:  " + MainActivity.intromusic.isPlaying());
        // Each shown dialog is cast to AlertDialog, so a dialog of any other kind stops the test
        // with a ClassCastException.
        for (Dialog d : ShadowDialog.getShownDialogs())
            System.out.println("dialog:         " + shadowOf((AlertDialog) d).getTitle());
        for (int i = 0; i < MainActivity.master.getChildCount(); i++)
            System.out.println("in master:      " + MainActivity.master.getChildAt(i).getClass().getSimpleName());
    }
}
