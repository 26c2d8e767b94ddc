package io.alvatix.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * An ad given as an HTML page.
 */
public class HTMLAd {
    @SerializedName("html")
    private String html;

    public String getHtml() {
        return html;
    }
}
