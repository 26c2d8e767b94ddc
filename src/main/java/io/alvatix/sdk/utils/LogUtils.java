/*
 * Writes the SDK's log lines under one tag.
 */
package io.alvatix.sdk.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "io.alvatix.sdk";

    public static void error(Throwable throwable) {
        // String.valueOf turns a null message into the text "null"; passing the throwable adds its
        // stack trace.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
