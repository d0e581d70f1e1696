/*
 * Handles a token refresh from the instance ID service by removing the flag key that lets
 * RegistrationIntentService reuse its stored token, then starting that service so it fetches a new
 * one. commit completes before startService, so the service cannot read the old flag.
 */
package com.welbemex.tordelor.core.notifications;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.iid.InstanceIDListenerService;

public class TordelorInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Forgets the stored registration and requests a new token.
     */
    @Override
    public final void onTokenRefresh() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("YOUR_GCM_SENDER_ID").commit();
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
