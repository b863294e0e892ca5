// Stand-in for Google Analytics v3's Tracker (the service can't be had here): hits go to the log.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * This stub only logs, where the real Tracker dispatches the hit.
     */
    public void send(Map<String, String> params) {
        Log.d("Tracker", trackingId + " " + params);
    }
}
