package io.alvatix.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * An ad given as an HTML page.
 */
public class HTMLAd {
    @SerializedName("id")
    private String id;
    @SerializedName("html")
    private String html;

    public String getId() {
        return id;
    }

    public String getHtml() {
        return html;
    }
}
