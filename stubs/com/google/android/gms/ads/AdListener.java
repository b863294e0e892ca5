// Stand-in for the AdMob SDK's AdListener (ads can't be had here): told when a blank ad is loaded and
// when it is closed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
