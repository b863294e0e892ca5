// Stand-in for the AdMob SDK's AdSize (ads can't be had here): only the size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
