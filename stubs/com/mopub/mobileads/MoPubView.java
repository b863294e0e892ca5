// Stand-in for the MoPub SDK's banner view (ads can't be had here): an empty view that fetches no ad.
package com.mopub.mobileads;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.View;

public class MoPubView extends View {

    private String adUnitId;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setLocation(Location location) {
    }

    /**
     * This stub only logs, where the real MoPubView requests and shows a banner.
     */
    public void loadAd() {
        Log.d("MoPubView", "blank banner for " + adUnitId);
    }

    public void destroy() {
    }
}
