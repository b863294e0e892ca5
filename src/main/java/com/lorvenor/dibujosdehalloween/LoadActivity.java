/*
 * Shows a splash layout and closes itself after about four seconds. A background thread sleeps in
 * 100 ms steps, and forty steps reach the 4000 ms limit.
 */
package com.lorvenor.dibujosdehalloween;

import android.app.Activity;
import android.os.Bundle;

public class LoadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadlayout);
        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Splash screen pause time
                    while (waited < 4000) {
                        sleep(100);
                        waited += 100;
                    }
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // Because finish() is in finally, an interrupted wait still closes the splash
                    // screen.
                    finish();
                }
            }
        };
        splashThread.start();
    }
}
