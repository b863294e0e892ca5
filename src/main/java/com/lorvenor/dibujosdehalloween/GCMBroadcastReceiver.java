/*
 * Sends every broadcast it receives to GCMIntentService by setting that component on the same
 * intent. It starts the service through the wakeful path, so a wake lock is held until the service
 * completes the intent.
 */
package com.lorvenor.dibujosdehalloween;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Receives GCM messages and hands them to GCMIntentService as wakeful intents; the service
 * completes them.
 */
public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, intent.setComponent(new ComponentName(context, GCMIntentService.class)));
    }
}
