/*
 * Covers push registration and incoming push messages. The start tests count install log requests
 * through the "notif" log and read the stored registration. This shows that each device is logged
 * once, and again only when the stored app version no longer matches. The message tests send a
 * broadcast through GCMBroadcastReceiver and hand the resulting wakeful intent to
 * GCMIntentService. They then check the notification that is posted and what tapping it opens, or
 * that nothing is posted.
 */
package com.lorvenor.dibujosdehalloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /** The install log requests EnvioTask made so far. */
    private List<String> sent() {
        List<String> urls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("notif"))
            if (item.msg.startsWith("envio ")) urls.add(item.msg.substring(6));
        return urls;
    }

    private SharedPreferences registration() {
        // The registration id and the app version it was made for are kept in this preferences
        // file.
        return context.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    @Test
    public void withoutPlayServicesTheDeviceIsLoggedOnceWithTheMarker() throws Exception {
        Host.startMain();
        assertEquals(1, sent().size());
        URI request = URI.create(sent().get(0));
        assertEquals("estudioejemplo.example", request.getHost());
        // Without the Play services package the request still goes out, with a marker instead of a
        // registration id in the n parameter.
        assertTrue(request.getQuery().contains("p=14") && request.getQuery().endsWith("&n=NO+GOOGLE+PLAY+AVAILABLE"));

        // Saving the hash marks the install as sent, so the second start adds no request and the
        // count stays at 1.
        MainActivity.guardar("hash-1");
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.stringprefs), Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean(context.getString(R.string.stringenviado), false));
        assertEquals("hash-1", prefs.getString(context.getString(R.string.codigohash), null));
        Host.startMain();
        assertEquals(1, sent().size());
    }

    @Test
    public void withPlayServicesTheRegistrationIsKeptPerAppVersion() throws Exception {
        // Installing this package makes Play services appear available, so start registers and
        // stores an id.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(gms);

        Host.startMain();
        String id = registration().getString("registration_id", "");
        assertFalse(id.isEmpty());
        assertEquals(1, registration().getInt("appVersion", 0));
        assertEquals(1, sent().size());
        assertTrue(URI.create(sent().get(0)).getQuery().endsWith("&n=" + id));

        Host.startMain();
        // The same app version reuses the stored id and sends nothing new.
        assertEquals(id, registration().getString("registration_id", ""));
        assertEquals(1, sent().size());

        // commit writes synchronously, so the next start sees a stored version of 0. That no
        // longer matches, so it registers again with a new id and logs once more.
        registration().edit().putInt("appVersion", 0).commit();
        Host.startMain();
        assertNotEquals(id, registration().getString("registration_id", ""));
        assertEquals(2, sent().size());
    }

    private Intent message(String type, String versionapp) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("msg", "Nuevos dibujos");
        intent.putExtra("type", type);
        intent.putExtra("url", "https://www.coloring-app.example/nuevos");
        intent.putExtra("versionapp", versionapp);
        return intent;
    }

    private Notification post(Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first means notification 1 can only come from this message; the call returns
        // null when nothing was posted.
        manager.cancelAll();
        // onHandleIntent is called directly on a created service, so the handling runs without the
        // service queue.
        Robolectric.buildService(GCMIntentService.class).create().get().onHandleIntent(intent);
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void messageReachesTheServiceAsWakefulIntentAndIsPosted() {
        // The app's package is added as category; idling delivers the broadcast to the receiver.
        context.sendBroadcast(message("3", "1").addCategory(context.getPackageName()));
        Host.idle();
        Intent wakeful = shadowOf(context).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), wakeful.getComponent().getClassName());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // The wakeful start takes a wake lock that must stay held until the service finishes.
        assertTrue(lock.isHeld());

        Notification shown = post(wakeful);
        assertEquals("Nuevos dibujos", shadowOf(shown).getContentText());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // Handling the intent released the lock, so the service completed the wakeful intent.
        assertFalse(lock.isHeld());
    }

    @Test
    public void messageTypeChoosesWhatTheNotificationOpens() {
        // Types 1 and 2 with versionapp 7 are expected to open the message's link in a viewer.
        for (String type : new String[] {"1", "2"}) {
            Intent opens = shadowOf(post(message(type, "7")).contentIntent).getSavedIntent();
            assertEquals(Intent.ACTION_VIEW, opens.getAction());
            assertEquals("https://www.coloring-app.example/nuevos", opens.getDataString());
        }
        // With versionapp 1, or with no type or no extras at all, nothing is posted.
        assertNull(post(message("1", "1")));
        assertNull(post(new Intent().putExtras(new Bundle())));
        assertNull(post(new Intent().putExtra("msg", "sin tipo")));
    }
}
