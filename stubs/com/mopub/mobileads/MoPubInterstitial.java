// Stand-in for the MoPub SDK's interstitial (ads can't be had here): load() gives a blank ad and
// tells the listener on the main thread; show() tells it the ad was shown and uses it up.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) listener.onInterstitialLoaded(MoPubInterstitial.this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * This stub never displays anything or calls onInterstitialDismissed, which the real SDK sends
     * when the user closes the ad.
     */
    public boolean show() {
        if (!ready) return false;
        ready = false;
        if (listener != null) listener.onInterstitialShown(this);
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
