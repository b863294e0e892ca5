/*
 * Gives the tests one way to start MainActivity with its intro music playable, and one way to wait
 * for its background work. startMain registers the music source, sets the activity up, then
 * drains. Tests also call drain and idle on their own after they trigger more tasks or posts.
 */
package com.lorvenor.dibujosdehalloween;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** What the Android host does for the tests: media for the music, starts, and waiting for tasks. */
final class Host {

    static final String COVER = "file:///android_asset/painter/index.html";

    private Host() {
    }

    /** Starts MainActivity as Android does, then lets its tasks finish. */
    static ActivityController<MainActivity> startMain() throws Exception {
        // Without media info for the intro resource the shadow player rejects the source; the 500
        // is the duration in milliseconds and the 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.lorvenor.dibujosdehalloween/" + R.raw.intro),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        drain();
        return c;
    }

    /** Waits for the AsyncTasks queued so far (and those they queue), then runs what they posted. */
    static void drain() throws Exception {
        // Three rounds cover tasks queued from the results of earlier ones. Each round queues a
        // countdown behind the serial executor's pending work and waits up to 30 s; a timeout is
        // not reported. It then runs the main looper so the tasks' posted results execute.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            done.await(30, TimeUnit.SECONDS);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String lastUrl(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }
}
