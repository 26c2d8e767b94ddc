/*
 * Holds one RequestManager, created when the class loads, so every caller shares its OkHttpClient.
 */
package io.alvatix.sdk.manager;

import io.alvatix.sdk.manager.request.RequestManager;

public class ManagerFactory {
    private static final RequestManager requestManager = new RequestManager();

    public static RequestManager getRequestManager() {
        return requestManager;
    }
}
