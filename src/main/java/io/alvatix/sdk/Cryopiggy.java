/*
 * Starts the SDK. init stores the application context and runs start on a new thread; start
 * registers a client id with the server if none is stored, then fetches the current Config.
 * Settings and the utils read the context through getContext, so init must come first.
 */
package io.alvatix.sdk;

import android.content.Context;

import io.alvatix.sdk.data.Config;
import io.alvatix.sdk.data.Settings;
import io.alvatix.sdk.repository.server.CryopiggyServerRepository;
import io.alvatix.sdk.repository.server.ServerRepository;

/**
 * The SDK's entry point: init registers this client with the server once, then fetches the
 * settings, off the main thread.
 */
public class Cryopiggy {
    private static Context context;

    public static void init(Context context) {
        // The application context lives as long as the app, so keeping it in a static field holds
        // no Activity.
        Cryopiggy.context = context.getApplicationContext();
        // Android does not allow network calls on its main thread, so the server calls run on
        // their own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                start();
            }
        }).start();
    }

    private static void start() {
        ServerRepository serverRepository = new CryopiggyServerRepository();
        Settings settings = Settings.getInstance();
        if (settings.getClientId() == null) {
            String clientId = serverRepository.registerClient();
            // A failed registration stops here without fetching a config; because no id was
            // stored, the next init tries again.
            if (clientId == null) {
                return;
            }
            settings.setClientId(clientId);
        }
        Config config = serverRepository.getConfig();
        // A null config leaves the current one, or the default, in place.
        if (config != null) {
            Config.setInstance(config);
            settings.setConfigTimestamp(config.getTimestamp());
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void clear() {
        Settings.getInstance().clear();
        // With no instance set, the next Config.getInstance builds the default again.
        Config.setInstance(null);
    }
}
