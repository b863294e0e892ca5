/*
 * Handles push messages from Google Cloud Messaging and turns them into one status-bar
 * notification. onHandleIntent reads the installed versionCode, filters each data message by its
 * "type" and "versionapp" extras, and passes what remains to mostrarNotification. It then releases
 * the wake lock held by GCMBroadcastReceiver. Tapping the notification opens the message's url for
 * types "1" and "2", and MainActivity for any other type.
 */
package com.lorvenor.dibujosdehalloween;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GCMIntentService extends IntentService {

    /**
     * Because this id is fixed, each new notification replaces the previous one instead of
     * stacking.
     */
    private static final int NOTIF_ALERTA_ID = 1;

    public GCMIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messagetype = gcm.getMessageType(intent);
        Bundle extras = intent.getExtras();
        // This default is kept if the package lookup below fails.
        String versionapp = "1";

        try{
            Context context = getApplicationContext();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionapp = Integer.toString(pInfo.versionCode);
        }catch (PackageManager.NameNotFoundException e) {}

        try{
            if (!extras.isEmpty()) {
                if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messagetype)) {
                    // Type "1" for the installed version is not shown
                    if (!extras.getString("type").equalsIgnoreCase("1") || !extras.getString("versionapp").equalsIgnoreCase(versionapp)) {
                        mostrarNotification(extras.getString("msg"), extras.getString("type"), extras.getString("url"), extras.getString("versionapp"));
                    }
                }
            }
        } catch(Exception e) {}

        // This sits in its own try after message handling, so it still runs when handling threw.
        try {
            // Release the wake lock
            GCMBroadcastReceiver.completeWakefulIntent(intent);
        } catch(Exception e) {}
    }

    private void mostrarNotification(String msg, String navegarTo, String url, String versionapp) {
        Intent lanzarIntent = new Intent(this, MainActivity.class);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.salir)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(msg);

        PendingIntent contentIntent;
        // Types "2" and "1" build the same ACTION_VIEW intent for url. Every other type falls back
        // to lanzarIntent. All branches use request code 0 and flags 0.
        if (navegarTo.equalsIgnoreCase("2")) {
            Intent textintent= new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            contentIntent = PendingIntent.getActivity(this, 0, textintent, 0);
        } else if (navegarTo.equalsIgnoreCase("1")) {
            Intent textintent= new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            contentIntent = PendingIntent.getActivity(this, 0, textintent, 0);
        } else {
            contentIntent = PendingIntent.getActivity(this, 0, lanzarIntent, 0);
        }

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIF_ALERTA_ID, mBuilder.build());
    }

}
