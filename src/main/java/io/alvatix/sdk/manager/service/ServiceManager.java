/*
 * Starts and stops a service-related component using a given context.
 */
package io.alvatix.sdk.manager.service;

import android.content.Context;

public interface ServiceManager {
    void start(Context context);

    void stop(Context context);
}
