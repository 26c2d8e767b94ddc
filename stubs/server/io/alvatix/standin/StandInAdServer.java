// Stand-in for the SDK's ad server (the real one can't be had here): a small HTTPS server on
// localhost that issues client ids, refuses unknown ones on /v2/settings with 403, answers ads
// made from what it is sent, and records events and stats. Its key is the PKCS12 file that the
// JVM trusts through javax.net.ssl.trustStore, so the SDK's own OkHttp client is unchanged.
package io.alvatix.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInAdServer {
    public final Set<String> clients = ConcurrentHashMap.newKeySet();
    public final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<>();
    public final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> stats = new CopyOnWriteArrayList<>();

    private final Gson gson = new Gson();
    private final long configTimestamp = System.currentTimeMillis();
    private final HttpsServer server;

    public StandInAdServer() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/v2/", this::handle);
        server.start();
    }

    /** Host and port, as the SDK's "alvatix.server" setting takes them. */
    public String getHost() {
        return "localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if (!"PUT".equals(exchange.getRequestMethod())) {
            params.putAll(parse(body));
        }
        lastParams.put(path, params);

        int code = 200;
        Object answer = Map.of();
        switch (exchange.getRequestMethod() + " " + path) {
            case "POST /v2/client":
                String id = UUID.randomUUID().toString();
                clients.add(id);
                answer = Map.of("id", id);
                break;
            case "GET /v2/settings":
                if (clients.contains(String.valueOf(params.get("client_id")))) {
                    answer = Map.of("host", "localhost", "port", server.getAddress().getPort(), "ts", configTimestamp);
                } else {
                    code = 403;
                }
                break;
            case "GET /v2/ad/link":
                String adId = UUID.randomUUID().toString();
                answer = Map.of("id", adId, "type", params.get("type"), "link", "https://" + getHost() + "/click/" + adId);
                break;
            case "GET /v2/ad/html":
                answer = Map.of("html", "<div style=\"width:"
                        + params.get("width") + "px;height:" + params.get("height") + "px\">Ad</div>");
                break;
            case "POST /v2/event":
                events.add(params);
                break;
            case "PUT /v2/stat":
                stats.addAll(gson.<List<Map<String, Object>>>fromJson(body, new TypeToken<List<Map<String, Object>>>() { }.getType()));
                break;
            default:
                code = 404;
        }
        byte[] response = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, response.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response);
        }
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new TreeMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] parts = pair.split("=", 2);
                params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }
}
