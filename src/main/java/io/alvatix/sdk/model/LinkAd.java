package io.alvatix.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * An ad that opens a link, as the server sends it for one type of placement.
 */
public class LinkAd {

    public enum Type {
        /**
         * Gson matches by constant name; an unknown value leaves type null.
         */
        BANNER, INTERSTITIAL
    }

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private Type type;
    @SerializedName("link")
    private String link;

    public Type getType() {
        return type;
    }

    public String getLink() {
        return link;
    }
}
