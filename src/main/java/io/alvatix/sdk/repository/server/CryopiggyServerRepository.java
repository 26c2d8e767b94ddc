/*
 * Registers this device as a client and fetches the client's settings, both over HTTPS against the
 * host that Config supplies, and returns null from either method when the request or the parsing
 * fails. Registration posts form fields (app id, device uuid, platform SDK level, brand, model)
 * and reads "id" from the JSON reply. The settings fetch sends the stored client id and config
 * timestamp as query parameters and maps the reply text onto Config. A 403 from the settings
 * fetch, when a context is available, calls Cryopiggy.clear and then Cryopiggy.init.
 */
package io.alvatix.sdk.repository.server;

import android.content.Context;
import android.os.Build;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import io.mikael.urlbuilder.UrlBuilder;
import io.alvatix.sdk.Cryopiggy;
import io.alvatix.sdk.data.Config;
import io.alvatix.sdk.data.Settings;
import io.alvatix.sdk.manager.ManagerFactory;
import io.alvatix.sdk.manager.request.exception.HttpException;
import io.alvatix.sdk.utils.JsonUtils;
import io.alvatix.sdk.utils.LogUtils;
import io.alvatix.sdk.utils.SystemUtils;

import org.json.JSONObject;

public class CryopiggyServerRepository implements ServerRepository {

    @Override
    public String registerClient() {
        // Stays null unless the request succeeds and the reply contains "id", so callers must
        // handle a null client id.
        String clientId = null;

        String url = UrlBuilder.empty()
                .withScheme("https")
                .withHost(Config.getInstance().getServer())
                .withPath("/v2/client")
                .toString();

        RequestBody body = new FormBody.Builder()
                .add("app_id", Settings.getInstance().getAppId())
                .add("device_id", SystemUtils.getDeviceUuid())
                .add("sdk_ver", String.valueOf(4))
                .add("a_ver", String.valueOf(Build.VERSION.SDK_INT))
                .add("brand", Build.BRAND)
                .add("model", Build.MODEL)
                .build();

        try {
            JSONObject result = ManagerFactory.getRequestManager()
                    .sendRequest(url, JSONObject.class, "POST", body);

            // getString throws when "id" is absent; that lands in the catch below, so a malformed
            // reply yields null instead of an exception.
            clientId = result.getString("id");
        } catch (Exception e) {
            LogUtils.error(e);
        }

        return clientId;
    }

    @Override
    public Config getConfig() {
        // Returned as null on every failure path, including the 403 re-initialisation path.
        Config config = null;

        String url = UrlBuilder.empty()
                .withScheme("https")
                .withHost(Config.getInstance().getServer())
                .withPath("/v2/settings")
                .addParameter("client_id", Settings.getInstance().getClientId())
                .addParameter("sdk_ver", String.valueOf(4))
                .addParameter("a_ver", String.valueOf(Build.VERSION.SDK_INT))
                .addParameter("ts", String.valueOf(Settings.getInstance().getConfigTimestamp()))
                .toString();

        try {
            String jsonResult = ManagerFactory.getRequestManager()
                    .sendRequest(url, String.class);

            config = JsonUtils.fromJSON(jsonResult, Config.class);
        } catch (Exception e) {
            LogUtils.error(e);

            // Only an HttpException carries a status code; network and parsing errors are only
            // logged.
            if (e instanceof HttpException) {
                Context context = Cryopiggy.getContext();
                int httpCode = ((HttpException) e).getHttpCode();

                // Re-initialisation needs a context, so without one a 403 is only logged.
                if (context != null && httpCode == 403) {
                    LogUtils.debug("Server returned 403, register client again");

                    // The clear and init calls run as a side effect, and this call still returns
                    // null, so the caller gets no config from this attempt.
                    Cryopiggy.clear();
                    Cryopiggy.init(context);
                }
            }
        }

        return config;
    }
}
