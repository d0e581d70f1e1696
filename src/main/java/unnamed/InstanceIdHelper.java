/*
 * getInstance reads or creates a persistent instance id in the "InstanceID" preferences and, on
 * every call, resets the static store and appVersion. getToken builds a fresh token from the id,
 * the sender, the scope and a random UUID, and stores nothing. Store.saveToken records a token
 * under a key built from subtype, sender and scope, together with the app version and the issue
 * time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * This app instance's identity for push messages and the store of the tokens made for it.
 * Without Play Services the token is made here, from the instance id, sender and scope.
 */
public final class InstanceIdHelper {

    /** Tokens with their app version and issue time (epoch seconds, key "lastToken"). */
    public static final class Store {
        private final SharedPreferences preferences;

        Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String get(String key) {
            return preferences.getString(key, null);
        }

        public String getToken(String subtype, String authorizedEntity, String scope) {
            return preferences.getString(key(subtype, authorizedEntity, scope), null);
        }

        public void saveToken(String subtype, String authorizedEntity, String scope, String token, String appVersion) {
            // commit writes before returning. The time is saved in whole seconds, e.g. 5999 ms
            // since the epoch is saved as "5".
            preferences.edit()
                    .putString(key(subtype, authorizedEntity, scope), token)
                    .putString("appVersion", appVersion)
                    .putString("lastToken", Long.toString(System.currentTimeMillis() / 1000L))
                    .commit();
        }

        private static String key(String subtype, String authorizedEntity, String scope) {
            // e.g. subtype s, sender 123 and scope GCM give the key token|s|123|GCM.
            return "token|" + subtype + "|" + authorizedEntity + "|" + scope;
        }
    }

    public static Store store;
    public static String appVersion;

    public final String subtype = "";
    private final String instanceId;

    private InstanceIdHelper(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * Synchronized, so two first calls in the process cannot each make and save a different id.
     */
    public static synchronized InstanceIdHelper getInstance(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("InstanceID", Context.MODE_PRIVATE);
        store = new Store(preferences);
        try {
            appVersion = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package stores appVersion as "0".
            appVersion = "0";
        }
        String id = preferences.getString("instanceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit saves the new id at once, so later calls and restarts reuse it.
            preferences.edit().putString("instanceId", id).commit();
        }
        return new InstanceIdHelper(id);
    }

    /** A new token for the sender and scope. */
    public String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
        if (authorizedEntity == null || scope == null) {
            // A missing sender or scope fails with an IOException carrying INVALID_PARAMETERS.
            throw new IOException("INVALID_PARAMETERS");
        }
        // Adds a new random UUID on each call, so repeated calls give different tokens, e.g.
        // <id>:123:GCM:<uuid>.
        return instanceId + ":" + authorizedEntity + ":" + scope + ":" + UUID.randomUUID();
    }
}
