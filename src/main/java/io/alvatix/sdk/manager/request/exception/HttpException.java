/*
 * Carries the status code of a failed response; as an IOException, it reaches callers through the
 * same throws clauses as network errors.
 */
package io.alvatix.sdk.manager.request.exception;

import java.io.IOException;

/**
 * A response whose status is not 2xx.
 */
public class HttpException extends IOException {
    private final int httpCode;

    public HttpException(int httpCode) {
        // A 404 gives the message "HTTP 404".
        super("HTTP " + httpCode);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
