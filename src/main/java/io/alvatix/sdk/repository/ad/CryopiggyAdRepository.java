/*
 * Fetches ads from the configured server over HTTPS. Each method builds a query URL that carries
 * the client id, SDK version 4, Android API level and advertising id. It sends the URL through the
 * request manager and parses the JSON reply into an ad model. Any failure while requesting or
 * parsing is logged and returns null, so callers must handle a null ad.
 */
package io.alvatix.sdk.repository.ad;

import android.graphics.Point;
import android.os.Build;

import io.mikael.urlbuilder.UrlBuilder;
import io.alvatix.sdk.data.Config;
import io.alvatix.sdk.data.Settings;
import io.alvatix.sdk.manager.ManagerFactory;
import io.alvatix.sdk.model.HTMLAd;
import io.alvatix.sdk.model.LinkAd;
import io.alvatix.sdk.utils.JsonUtils;
import io.alvatix.sdk.utils.LogUtils;
import io.alvatix.sdk.utils.NetworkUtils;
import io.alvatix.sdk.utils.ScreenUtils;
import io.alvatix.sdk.utils.SystemUtils;

public class CryopiggyAdRepository implements AdRepository {
    @Override
    public LinkAd getLinkAd(LinkAd.Type type) {
        // The link ad type is sent as its toString value, so the server receives the enum's string
        // form.
        String url = UrlBuilder.empty()
                .withScheme("https")
                .withHost(Config.getInstance().getServer())
                .withPath("/v2/ad/link")
                .addParameter("client_id", Settings.getInstance().getClientId())
                .addParameter("sdk_ver", String.valueOf(4))
                .addParameter("a_ver", String.valueOf(Build.VERSION.SDK_INT))
                .addParameter("gaid", SystemUtils.getGoogleAdvId())
                .addParameter("type", type.toString())
                .toString();

        LinkAd res;
        try {
            // The reply is requested as a raw string and then mapped to LinkAd, so a malformed
            // body fails in parsing and ends in the catch.
            String response = ManagerFactory.getRequestManager().sendRequest(url, String.class);
            res = JsonUtils.fromJSON(response, LinkAd.class);
        } catch (Exception e) {
            LogUtils.error(e);
            res = null;
        }
        return res;
    }

    @Override
    public HTMLAd getHTMLAd() {
        // On top of the shared parameters, the HTML ad request adds the screen width and height,
        // the wifi state and the default user agent.
        Point screenSize = ScreenUtils.getScreenSize();
        String url = UrlBuilder.empty()
                .withScheme("https")
                .withHost(Config.getInstance().getServer())
                .withPath("/v2/ad/html")
                .addParameter("client_id", Settings.getInstance().getClientId())
                .addParameter("sdk_ver", String.valueOf(4))
                .addParameter("a_ver", String.valueOf(Build.VERSION.SDK_INT))
                .addParameter("gaid", SystemUtils.getGoogleAdvId())
                .addParameter("is_wifi", String.valueOf(NetworkUtils.isConnectedWifi()))
                .addParameter("width", String.valueOf(screenSize.x))
                .addParameter("height", String.valueOf(screenSize.y))
                .addParameter("ua", SystemUtils.getDefaultUserAgent())
                .toString();

        HTMLAd res;
        try {
            String response = ManagerFactory.getRequestManager().sendRequest(url, String.class);
            // The same catch-all as for link ads applies, so a network or JSON error returns null
            // rather than throwing.
            res = JsonUtils.fromJSON(response, HTMLAd.class);
        } catch (Exception e) {
            LogUtils.error(e);
            res = null;
        }
        return res;
    }
}
