// Stand-in for Play Services GCM's GcmListenerService, which no registry serves: a Service that
// hands the sender and the other extras of each incoming message intent
// (com.google.android.c2dm.intent.RECEIVE) to onMessageReceived.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    /** One incoming message: its sender and its data. */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Unlike Play Services, no intent action is checked here, so any intent with extras counts
        // as a message.
        if (intent != null && intent.getExtras() != null) {
            Bundle data = intent.getExtras();
            String from = data.getString("from");
            data.remove("from");
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
