package com.galvino.core;

import java.util.List;
import java.util.Map;

/**
 * What the raw clients return: the parsed body and the response headers.
 */
public final class LatticeHttpResponse<T> {
    private final T body;

    private final Map<String, List<String>> headers;

    /**
     * body is null for calls sent with sendEmpty; headers may hold several values per name.
     */
    public LatticeHttpResponse(T body, Map<String, List<String>> headers) {
        this.body = body;
        this.headers = headers;
    }

    public T body() {
        return this.body;
    }

    public Map<String, List<String>> headers() {
        return this.headers;
    }
}
