/*
 * Reads and writes the stored client id and config timestamp through one shared instance. Each
 * call opens the preferences through Cryopiggy's context, so each one fails on a null context
 * before Cryopiggy.init.
 */
package io.alvatix.sdk.data;

import android.content.Context;
import android.content.SharedPreferences;

import io.alvatix.sdk.Cryopiggy;

/**
 * What the SDK keeps between launches, in the SharedPreferences of the context given to init.
 */
public class Settings {
    private static final Settings instance = new Settings();
    private static final String PREFS_NAME = "io.alvatix.sdk";
    private static final String CLIENT_ID = "client_id";
    private static final String CONFIG_TIMESTAMP = "config_ts";

    public static Settings getInstance() {
        return instance;
    }

    private SharedPreferences getPreferences() {
        return Cryopiggy.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getAppId() {
        // The app's package name serves as its id.
        return Cryopiggy.getContext().getPackageName();
    }

    public String getClientId() {
        // Null until a client id has been stored, and Cryopiggy.start registers a new client only
        // in that case.
        return getPreferences().getString(CLIENT_ID, null);
    }

    public void setClientId(String clientId) {
        // commit writes before returning, which is acceptable on the background thread that
        // Cryopiggy.start runs on.
        getPreferences().edit().putString(CLIENT_ID, clientId).commit();
    }

    public long getConfigTimestamp() {
        // 0 when no timestamp has been stored.
        return getPreferences().getLong(CONFIG_TIMESTAMP, 0);
    }

    public void setConfigTimestamp(long timestamp) {
        getPreferences().edit().putLong(CONFIG_TIMESTAMP, timestamp).commit();
    }

    public void clear() {
        // Removes only this SDK's two keys, in one commit.
        getPreferences().edit().remove(CLIENT_ID).remove(CONFIG_TIMESTAMP).commit();
    }
}
