package io.alvatix.sdk.data;

import com.google.gson.annotations.SerializedName;

/**
 * The settings the server sends, the last fetched one being current. Until one is fetched, the
 * default names the server given by the system property "alvatix.server" (host or host:port).
 */
public class Config {
    private static Config instance;

    @SerializedName("host")
    private String host;
    @SerializedName("port")
    private int port;
    @SerializedName("ts")
    private long timestamp;

    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config();
            // With port left at 0, getServer returns this host as given.
            instance.host = System.getProperty("alvatix.server", "localhost");
        }
        return instance;
    }

    public static synchronized void setInstance(Config config) {
        // Null makes the next getInstance build the default again.
        instance = config;
    }

    public String getServer() {
        // Host "a" with port 8080 gives "a:8080"; a port of 0, or none in the JSON, gives the host
        // alone.
        return port > 0 ? host + ":" + port : host;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
