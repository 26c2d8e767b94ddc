/*
 * Sends usage data to the server host from Config: single events go out as form POSTs to
 * /v2/event, and batches of stats go out as a JSON array PUT to /v2/stat. Each method returns the
 * request manager's boolean result. Only the send itself is inside a try block, and any exception
 * thrown there becomes false, so callers see only success or failure.
 */
package io.alvatix.sdk.repository.stat;

import com.google.gson.Gson;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import io.mikael.urlbuilder.UrlBuilder;
import io.alvatix.sdk.data.Config;
import io.alvatix.sdk.data.Settings;
import io.alvatix.sdk.manager.ManagerFactory;
import io.alvatix.sdk.manager.request.RequestManager;
import io.alvatix.sdk.model.Stat;

import java.util.List;

public class CryopiggyStatRepository implements StatRepository {

    @Override
    public boolean addEvent(String eventType) {
        String url = UrlBuilder.empty()
                .withScheme("https")
                .withHost(Config.getInstance().getServer())
                .withPath("/v2/event")
                .toString();

        RequestBody body = new FormBody.Builder()
                .add("client_id", Settings.getInstance().getClientId())
                .add("sdk_ver", String.valueOf(4))
                .add("type", eventType)
                .build();

        // Assigned in both branches of the try below, so it is always set before it is returned.
        boolean result;

        try {
            result = ManagerFactory.getRequestManager()
                    .sendRequest(url, "POST", body);
        } catch (Exception ignored) {
            result = false;
        }

        return result;
    }

    @Override
    public boolean addStatsFromArray(List<Stat> stats) {
        String url = UrlBuilder.empty()
                .withScheme("https")
                .withHost(Config.getInstance().getServer())
                .withPath("/v2/stat")
                .toString();

        // Gson serialises the whole list into one JSON body with RequestManager.JSON as its media
        // type; an empty list becomes "[]", and it is still sent.
        RequestBody body = RequestBody.create(
                RequestManager.JSON, new Gson().toJson(stats));

        boolean result;

        try {
            result = ManagerFactory.getRequestManager()
                    .sendRequest(url, "PUT", body);
        } catch (Exception ignored) {
            result = false;
        }

        return result;
    }
}
