/*
 * Describes one ad event (impression, click or request) for a banner. It is serialized to JSON
 * under the snake_case keys given by the annotations, along with the client id, timestamp and SDK
 * version.
 */
package io.alvatix.sdk.model;

import com.google.gson.annotations.SerializedName;
import io.alvatix.sdk.data.Settings;
import io.alvatix.sdk.utils.JsonUtils;

public class Stat {

    /**
     * Gson does not serialize static constants, so only the instance fields become JSON.
     */
    public static transient final String TYPE_IMPRESSION = "impression";
    public static transient final String TYPE_CLICK = "click";
    public static transient final String TYPE_REQUEST = "request";

    @SerializedName("client_id")
    private String clientId;
    @SerializedName("banner_id")
    private String bannerId;
    @SerializedName("type")
    private String type;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("sdk_ver")
    private int sdkVer;

    public Stat(String clientId, String bannerId, String type, long timestamp, int sdkVer) {
        this.clientId = clientId;
        this.bannerId = bannerId;
        this.type = type;
        this.timestamp = timestamp;
        this.sdkVer = sdkVer;
    }

    /**
     * Fills in the client id from Settings, the current time in epoch milliseconds, and SDK
     * version 4.
     */
    public Stat(String bannerId, String type) {
        this(Settings.getInstance().getClientId(), bannerId, type, System.currentTimeMillis(), 4);
    }

    public String getType() {
        return type;
    }

    public String getClientId() {
        return clientId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getBannerId() {
        return bannerId;
    }

    public int getSdkVer() {
        return sdkVer;
    }

    @Override
    public String toString() {
        // Returns the JSON form through JsonUtils instead of a field listing.
        return JsonUtils.toJSON(this);
    }
}
