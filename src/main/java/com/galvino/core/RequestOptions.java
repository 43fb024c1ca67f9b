/*
 * Holds the per-call settings that ClientOptions reads: these headers override the client's
 * headers of the same name regardless of case, and the timeout replaces the connect, read and
 * write timeouts for that one call.
 */
package com.galvino.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Per-call settings, applied over the client's own: a timeout in seconds and extra headers.
 */
public final class RequestOptions {
    private final Optional<Integer> timeout;

    private final Map<String, String> headers;

    private RequestOptions(Optional<Integer> timeout, Map<String, String> headers) {
        this.timeout = timeout;
        this.headers = headers;
    }

    public Optional<Integer> getTimeout() {
        return this.timeout;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Empty means the call uses the client's timeout.
         */
        private Optional<Integer> timeout = Optional.empty();

        private final Map<String, String> headers = new HashMap<>();

        /**
         * In seconds, applied to all three OkHttp timeouts.
         */
        public Builder timeout(int timeout) {
            this.timeout = Optional.of(timeout);
            return this;
        }

        public Builder addHeader(String name, String value) {
            this.headers.put(name, value);
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(timeout, headers);
        }
    }
}
