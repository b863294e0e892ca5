package com.lorvenor.dibujosdehalloween;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of a start: launches MainActivity as Android does and prints what the screen
 * holds. Run it with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.lorvenor.dibujosdehalloween/" + R.raw.intro),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = main.findViewById(R.id.webView);
        System.out.println("page loaded:    " + shadowOf(web).getLastLoadedUrl());
        System.out.println("loading layer:  " + (MainActivity.cargando.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        System.out.println("music playing:  " + MainActivity.intromusic.isPlaying());
        for (Dialog d : ShadowDialog.getShownDialogs())
            System.out.println("dialog:         " + shadowOf(d).getTitle());
        for (int i = 0; i < MainActivity.master.getChildCount(); i++)
            System.out.println("in master:      " + MainActivity.master.getChildAt(i).getClass().getSimpleName());
    }
}
