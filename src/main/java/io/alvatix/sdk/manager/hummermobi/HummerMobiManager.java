/*
 * Initializes a component with an application context and an app identifier.
 */
package io.alvatix.sdk.manager.hummermobi;

import android.content.Context;

public interface HummerMobiManager {
    void init(Context context, String appId);
}
