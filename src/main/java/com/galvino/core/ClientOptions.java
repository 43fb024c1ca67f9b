/*
 * Collects settings through Builder, then builds one OkHttpClient in the constructor and keeps it
 * for every call. The client starts from the caller's own client or a fresh one with a 60-second
 * timeout, and a retry interceptor is added before an optional logging one. OkHttp runs
 * interceptors in the order they were added, so retry is the outer one and logging sees each
 * attempt separately. headers() merges the request headers anew on each call, and
 * httpClientWithTimeout derives a per-call client only when a call sets its own timeout.
 * Builder.from copies the settings back with the caller's client rather than the built one, so a
 * rebuild adds each interceptor only once.
 */
package com.galvino.core;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The settings every client shares: base URL, headers, and the OkHttpClient that sends the calls
 * with the timeout, retries and logging set here.
 */
public final class ClientOptions {
    private final Environment environment;

    private final Map<String, String> headers;

    private final Map<String, Supplier<String>> headerSuppliers;

    private final Optional<Integer> timeout;

    private final int maxRetries;

    /**
     * The caller's own client, or null; kept apart from the built one so that Builder.from does
     * not wrap the interceptors twice.
     */
    private final OkHttpClient callerHttpClient;

    private final Optional<LogConfig> logging;

    private final OkHttpClient httpClient;

    private ClientOptions(Builder builder) {
        this.environment = builder.environment;
        // Copied so that changes made to the Builder after build() do not reach these options.
        this.headers = new HashMap<>(builder.headers);
        this.headerSuppliers = new HashMap<>(builder.headerSuppliers);
        this.timeout = builder.timeout;
        this.maxRetries = builder.maxRetries;
        this.callerHttpClient = builder.httpClient;
        this.logging = builder.logging;
        OkHttpClient.Builder client;
        // A caller's client keeps its own timeouts unless timeout() was set; only a fresh client
        // falls back to 60 seconds.
        if (callerHttpClient != null) {
            client = callerHttpClient.newBuilder();
            timeout.ifPresent(seconds -> withTimeout(client, seconds));
        } else {
            client = withTimeout(new OkHttpClient.Builder(), timeout.orElse(60));
        }
        // Added to a new builder, so the caller's client is left without these interceptors.
        client.addInterceptor(new RetryInterceptor(maxRetries));
        logging.ifPresent(config -> client.addInterceptor(new LoggingInterceptor(config)));
        this.httpClient = client.build();
    }

    public Environment environment() {
        return this.environment;
    }

    /**
     * Fixed headers, then supplier headers (each supplier asked now), then the call's own headers;
     * names are matched regardless of case, so a later one replaces an earlier one.
     */
    public Map<String, String> headers(RequestOptions requestOptions) {
        // A case-insensitive map makes "authorization" and "Authorization" one entry; for example,
        // a fixed "authorization: a" and a call's "Authorization: b" end as one header with the
        // value b.
        Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        values.putAll(this.headers);
        // Each supplier is asked on every call of headers(), which HttpCalls.request makes once
        // per request.
        this.headerSuppliers.forEach((name, supplier) -> values.put(name, supplier.get()));
        if (requestOptions != null) {
            values.putAll(requestOptions.getHeaders());
        }
        return values;
    }

    public OkHttpClient httpClient() {
        return this.httpClient;
    }

    /**
     * The client for one call: the shared one, or a copy with the call's own timeout.
     */
    public OkHttpClient httpClientWithTimeout(RequestOptions requestOptions) {
        if (requestOptions == null || !requestOptions.getTimeout().isPresent()) {
            return this.httpClient;
        }
        // OkHttp's newBuilder shares the connection pool and dispatcher with the shared client, so
        // only the three timeouts differ.
        return withTimeout(this.httpClient.newBuilder(), requestOptions.getTimeout().get()).build();
    }

    private static OkHttpClient.Builder withTimeout(OkHttpClient.Builder client, int seconds) {
        return client.connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS)
                .writeTimeout(seconds, TimeUnit.SECONDS);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Environment environment = Environment.DEFAULT;

        private final Map<String, String> headers = new HashMap<>();

        private final Map<String, Supplier<String>> headerSuppliers = new HashMap<>();

        private Optional<Integer> timeout = Optional.empty();

        /**
         * Two retries allow up to three attempts per request.
         */
        private int maxRetries = 2;

        private OkHttpClient httpClient;

        private Optional<LogConfig> logging = Optional.empty();

        public Builder environment(Environment environment) {
            this.environment = environment;
            return this;
        }

        public Builder addHeader(String name, String value) {
            this.headers.put(name, value);
            return this;
        }

        /**
         * The supplier is asked again on every request.
         */
        public Builder addHeader(String name, Supplier<String> value) {
            this.headerSuppliers.put(name, value);
            return this;
        }

        /**
         * Connect, read and write timeout in seconds; 60 unless set.
         */
        public Builder timeout(int timeout) {
            this.timeout = Optional.of(timeout);
            return this;
        }

        /**
         * How often a request answered 408, 429 or 5xx is sent again; 2 unless set.
         */
        public Builder maxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public Builder httpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder logging(LogConfig logging) {
            this.logging = Optional.of(logging);
            return this;
        }

        public ClientOptions build() {
            return new ClientOptions(this);
        }

        public static Builder from(ClientOptions options) {
            Builder builder = new Builder();
            builder.environment = options.environment;
            builder.headers.putAll(options.headers);
            builder.headerSuppliers.putAll(options.headerSuppliers);
            builder.timeout = options.timeout;
            builder.maxRetries = options.maxRetries;
            // The caller's client, not the built one, so from(...).build() does not stack a second
            // set of interceptors.
            builder.httpClient = options.callerHttpClient;
            builder.logging = options.logging;
            return builder;
        }
    }

    private static final class RetryInterceptor implements Interceptor {
        private final int maxRetries;

        RetryInterceptor(int maxRetries) {
            this.maxRetries = maxRetries;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            // With maxRetries 2 and a server that keeps answering 503, it sleeps 100 ms, retries,
            // sleeps 200 ms, retries, and returns the third 503; a maxRetries of 0 or less means
            // no retry.
            for (int retry = 0; retry < maxRetries && isRetryable(response.code()); retry++) {
                // Each rejected response is closed before the next attempt so that its connection
                // is released; only the last response is returned, still open, to the caller.
                response.close();
                try {
                    Thread.sleep(100L << retry);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that the catch cleared, so code higher up can
                    // still see the interrupt.
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException("interrupted while waiting to retry");
                }
                response = chain.proceed(chain.request());
            }
            return response;
        }

        private static boolean isRetryable(int code) {
            // Any code of 500 or above counts, not only the defined 5xx codes.
            return code == 408 || code == 429 || code >= 500;
        }
    }

    /**
     * Logs each attempt's method, URL and status; never a header value or a body.
     */
    private static final class LoggingInterceptor implements Interceptor {
        private final LogConfig config;

        LoggingInterceptor(LogConfig config) {
            this.config = config;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            config.getLogger().info("--> " + request.method() + " " + request.url());
            Response response = chain.proceed(request);
            config.getLogger().info("<-- " + response.code() + " " + request.method() + " " + request.url());
            return response;
        }
    }
}
