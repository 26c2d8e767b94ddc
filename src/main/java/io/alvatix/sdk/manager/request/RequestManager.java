/*
 * Each sendRequest goes through execute, which builds an OkHttp request, runs it synchronously on
 * the calling thread and returns the body text. The typed overloads convert that text to the
 * requested type; the boolean overload discards it.
 */
package io.alvatix.sdk.manager.request;

import io.alvatix.sdk.manager.request.exception.HttpException;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Sends the SDK's HTTP requests. A response that is not 2xx throws HttpException with its code;
 * a body is read as a String or, when asked for, a JSONObject.
 */
public class RequestManager {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client serves every request, so its connections are shared.
     */
    private final OkHttpClient client = new OkHttpClient();

    public <T> T sendRequest(String url, Class<T> type) throws IOException, JSONException {
        // A GET carries no body.
        return sendRequest(url, type, "GET", null);
    }

    public <T> T sendRequest(String url, Class<T> type, String method, RequestBody body)
            throws IOException, JSONException {
        String response = execute(url, method, body);
        // Only JSONObject and String work: for any other type, such as Integer, cast throws
        // ClassCastException, and a body that is not a JSON object throws JSONException.
        return type == JSONObject.class ? type.cast(new JSONObject(response)) : type.cast(response);
    }

    public boolean sendRequest(String url, String method, RequestBody body) throws IOException {
        execute(url, method, body);
        // Failures throw, so whenever this method returns, the result is true.
        return true;
    }

    private String execute(String url, String method, RequestBody body) throws IOException {
        Request request = new Request.Builder().url(url).method(method, body).build();
        // try-with-resources closes the response, including when HttpException is thrown.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpException(response.code());
            }
            // string() reads the whole body into memory.
            return response.body().string();
        }
    }
}
