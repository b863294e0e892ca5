// Stand-in for the AdMob SDK's banner view (ads can't be had here): an empty view that fetches no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * This stub only logs, where the real AdView fetches and shows a banner.
     */
    public void loadAd(AdRequest request) {
        Log.d("AdView", "blank banner for " + adUnitId);
    }
}
