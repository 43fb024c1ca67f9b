package com.galvino.core;

import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * A non-2xx answer: its status code, its body (parsed JSON, or the text when it is not JSON) and
 * its headers.
 */
public class LatticeApiException extends LatticeException {
    /**
     * The answer's HTTP status, always outside 200 to 299.
     */
    private final int statusCode;

    /**
     * A parsed JSON value, the raw text when it did not parse, or an UnauthorizedErrorBody for a
     * 401.
     */
    private final Object body;

    private final Map<String, List<String>> headers;

    public LatticeApiException(String message, int statusCode, Object body, Response rawResponse) {
        super(message);
        this.statusCode = statusCode;
        this.body = body;
        // Copied out at construction, so the headers stay readable after the response is closed.
        this.headers = rawResponse.headers().toMultimap();
    }

    public int statusCode() {
        return this.statusCode;
    }

    public Object body() {
        return this.body;
    }

    public Map<String, List<String>> headers() {
        return this.headers;
    }
}
