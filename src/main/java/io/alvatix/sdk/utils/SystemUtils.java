package io.alvatix.sdk.utils;

import android.provider.Settings.Secure;
import android.webkit.WebSettings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.alvatix.sdk.Cryopiggy;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SystemUtils {
    /**
     * The advertising id from Google Play services, or an empty string when it cannot be had.
     */
    public static String getGoogleAdvId() {
        try {
            // Blocks on Google Play services and throws on the main thread, so call it from a
            // worker thread.
            return AdvertisingIdClient.getAdvertisingIdInfo(Cryopiggy.getContext()).getId();
        } catch (Exception e) {
            LogUtils.error(e);
            return "";
        }
    }

    public static String getDefaultUserAgent() {
        return WebSettings.getDefaultUserAgent(Cryopiggy.getContext());
    }

    /**
     * A UUID made from this device's ANDROID_ID, the same on every call.
     */
    public static String getDeviceUuid() {
        String androidId = Secure.getString(Cryopiggy.getContext().getContentResolver(), Secure.ANDROID_ID);
        // A name-based UUID, the same for the same id; a null id becomes "null", which still gives
        // a UUID.
        return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
