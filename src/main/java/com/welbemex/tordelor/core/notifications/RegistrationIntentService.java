/*
 * Obtains a GCM registration token on a background thread, saves it in the default shared
 * preferences and then calls GcmTokenRegistrar.register. onHandleIntent reuses the token kept in
 * preferences when the flag key is present. Otherwise it asks InstanceIdHelper, first from its
 * store and then from the network, and writes the result together with the flag.
 * TordelorInstanceIDListenerService clears that flag before starting this service, so a refresh
 * does not reuse the preference copy. saveToken is a separate static path that writes a token
 * under another key and calls GcmTokenRegistrar.refresh.
 */
package com.welbemex.tordelor.core.notifications;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.welbemex.tordelor.core.application.TordelorApplication;

import java.io.IOException;

import unnamed.GcmTokenRegistrar;
import unnamed.InstanceIdHelper;

public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("notifications.gcm.token");
    }

    /**
     * Static so it can run without a service instance. It uses the application singleton as its
     * context, so TordelorApplication must exist before this is called. commit writes
     * synchronously, so the token is on disk before refresh runs.
     */
    public static void saveToken(String token) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(TordelorApplication.getInstance());
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("modo_notifications", token);
        editor.commit();
        GcmTokenRegistrar.refresh();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String oldGcmToken = null;
        String gcmToken = null;
        String senderId = "YOUR_GCM_SENDER_ID";

        if (!TextUtils.isEmpty(senderId)) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The stored token is read only while this flag key exists.
            // TordelorInstanceIDListenerService removes it to force a fresh request.
            if (sharedPrefs.contains("YOUR_GCM_SENDER_ID")) {
                oldGcmToken = sharedPrefs.getString("notifications.gcm.token", null);
            }

            if (oldGcmToken == null) {
                try {
                    InstanceIdHelper instanceIdHelper = InstanceIdHelper.getInstance(this);
                    // Rejects calls made on the UI thread. onHandleIntent normally runs on the
                    // IntentService worker thread, so this only trips when the method is invoked
                    // directly from the main thread.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        throw new IOException("MAIN_THREAD");
                    }

                    // a stored token is reused only for the same app version and for at most a week
                    String storedVersion = InstanceIdHelper.store.get("appVersion");
                    boolean tokenExpired;
                    if (storedVersion != null && storedVersion.equals(InstanceIdHelper.appVersion)) {
                        String lastToken = InstanceIdHelper.store.get("lastToken");
                        if (lastToken == null) {
                            tokenExpired = true;
                        } else {
                            // The stored value is read as seconds since the epoch. For example,
                            // issuedAt 1000 and a current time of 605801 give 604801 > 604800, so
                            // the token is expired; exactly 604800 seconds later it still counts
                            // as fresh. A non-numeric value throws NumberFormatException, which
                            // the IOException catch does not handle.
                            long issuedAt = Long.parseLong(lastToken);
                            tokenExpired = System.currentTimeMillis() / 1000L - issuedAt > 604800L;
                        }
                    } else {
                        tokenExpired = true;
                    }

                    if (!tokenExpired) {
                        gcmToken = InstanceIdHelper.store.getToken(instanceIdHelper.subtype, senderId, "GCM");
                    }

                    if (gcmToken == null) {
                        Bundle options = new Bundle();
                        // The bundle is new and empty, so ttl and type both read as null and
                        // cacheable stays true. A non-null network token is therefore saved to the
                        // store.
                        boolean cacheable = options.getString("ttl") == null;
                        if ("jwt".equals(options.getString("type"))) {
                            cacheable = false;
                        }
                        gcmToken = instanceIdHelper.getToken(
                                senderId,
                                "GCM",
                                options);
                        Log.w("InstanceID", "token received");
                        if (gcmToken != null && cacheable) {
                            InstanceIdHelper.store.saveToken(instanceIdHelper.subtype, senderId, "GCM", gcmToken,
                                    InstanceIdHelper.appVersion);
                        }
                    }
                } catch (IOException e) {
                    // On any IOException, including the main-thread check, nothing is written and
                    // register is not called. The flag stays absent, so the next run tries again.
                    return;
                }

                // Also reached when gcmToken is null. In that case putString with null clears the
                // stored token, so the next run reads oldGcmToken as null and requests again even
                // though the flag is set.
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putBoolean("YOUR_GCM_SENDER_ID", true);
                editor.putString("notifications.gcm.token", gcmToken);
                editor.commit();
            }

            // Reached both when the token came from preferences and when it was just fetched.
            GcmTokenRegistrar.register(this);
        }
    }
}
