/*
 * Assembles the ClientOptions for an AsyncLattice client through a fluent builder. Settings are
 * held as fields and copied into ClientOptions.Builder only when build() runs. Authentication
 * depends on the subclass: _TokenAuth adds a fixed bearer header through the setAuthentication
 * hook. _CredentialsAuth instead builds options without authentication, hands them to an
 * OauthClient, and layers an OAuthTokenSupplier-backed Authorization header onto a copy. _Builder
 * gathers shared settings before the authentication mode is picked and transfers them into either
 * subclass, and each build() runs validateConfiguration() before any options are assembled.
 */
package com.galvino;

import com.galvino.core.ClientOptions;
import com.galvino.core.Environment;
import com.galvino.core.LogConfig;
import com.galvino.core.OAuthTokenSupplier;
import com.galvino.resources.oauth.OauthClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import okhttp3.OkHttpClient;

/**
 * Builder for AsyncLattice that supports both token and OAuth credential authentication.
 * Use withToken() or withCredentials() to create authenticated builders.
 */
public class AsyncLatticeBuilder {
    /**
     * Empty means no timeout is passed to ClientOptions.Builder; each timeout(int) call wraps its
     * value, so the last call wins.
     */
    private Optional<Integer> timeout = Optional.empty();

    /**
     * Empty leaves the retry count unset on ClientOptions.Builder; a later maxRetries call
     * replaces an earlier one.
     */
    private Optional<Integer> maxRetries = Optional.empty();

    /**
     * Keyed by header name, so adding the same name twice keeps only the later value; HashMap
     * gives no fixed order when entries are copied at build time.
     */
    private final Map<String, String> customHeaders = new HashMap<>();

    /**
     * Protected so _Builder.token and credentials can assign it directly; stays
     * Environment.DEFAULT unless environment, url or server changes it.
     */
    protected Environment environment = Environment.DEFAULT;

    /**
     * Null means no client is handed to ClientOptions.Builder.
     */
    private OkHttpClient httpClient;

    private Optional<LogConfig> logging = Optional.empty();

    /**
     * When non-null, replaces environment with an https URL each time options are built, so it
     * takes precedence over environment() and url() regardless of call order.
     */
    private String server;

    /**
     * Create a builder with bearer token authentication
     * @param token The token.
     */
    public static _TokenAuth withToken(String token) {
        return new _TokenAuth(token);
    }

    /**
     * Create a builder with OAuth credentials authentication
     * @param clientId The clientId.
     * @param clientSecret The clientSecret.
     */
    public static _CredentialsAuth withCredentials(String clientId, String clientSecret) {
        return new _CredentialsAuth(clientId, clientSecret);
    }

    /**
     * Create a base builder.
     */
    public static _Builder builder() {
        return new _Builder();
    }

    public AsyncLatticeBuilder environment(Environment environment) {
        this.environment = environment;
        return this;
    }

    /**
     * Sets the url.
     */
    public AsyncLatticeBuilder url(String url) {
        // Replaces any earlier environment() choice with a custom Environment wrapping the URL; a
        // server value set on the builder still overrides it at build time.
        this.environment = Environment.custom(url);
        return this;
    }

    /**
     * Sets the timeout for the client.
     */
    public AsyncLatticeBuilder timeout(int timeout) {
        this.timeout = Optional.of(timeout);
        return this;
    }

    /**
     * Sets the maximum number of retries for the client.
     */
    public AsyncLatticeBuilder maxRetries(int maxRetries) {
        this.maxRetries = Optional.of(maxRetries);
        return this;
    }

    /**
     * Sets the underlying OkHttp client
     */
    public AsyncLatticeBuilder httpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    /**
     * Sets the logging configuration for the client.
     */
    public AsyncLatticeBuilder logging(LogConfig logging) {
        this.logging = Optional.of(logging);
        return this;
    }

    /**
     * Adds a custom header to be sent with requests.
     */
    public AsyncLatticeBuilder addHeader(String name, String value) {
        // Same-named headers overwrite each other here rather than being sent twice.
        this.customHeaders.put(name, value);
        return this;
    }

    /**
     * Sets the server host.
     */
    public AsyncLatticeBuilder server(String server) {
        this.server = server;
        return this;
    }

    /**
     * Order is fixed: environment, authentication, HTTP client, timeout, retries, logging, custom
     * headers, then setAdditional. Custom headers are therefore added after any Authorization
     * header from setAuthentication, and setAdditional runs last with everything else already
     * applied.
     */
    protected ClientOptions buildClientOptions() {
        ClientOptions.Builder builder = ClientOptions.builder();
        setEnvironment(builder);
        setAuthentication(builder);
        setHttpClient(builder);
        setTimeouts(builder);
        setRetries(builder);
        setLogging(builder);
        for (Map.Entry<String, String> header : this.customHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        setAdditional(builder);
        return builder.build();
    }

    protected void setEnvironment(ClientOptions.Builder builder) {
        {
            if (this.server != null) {
                final String _server = this.server != null ? this.server : "sandbox.platform.example";
                this.environment =
                        Environment.custom("https://{server}".replace("{server}", _server));
            }
        }

        builder.environment(this.environment);
    }

    /**
     * Empty here; _TokenAuth overrides it, while _CredentialsAuth adds its header in build()
     * instead.
     */
    protected void setAuthentication(ClientOptions.Builder builder) {}

    protected void setTimeouts(ClientOptions.Builder builder) {
        if (this.timeout.isPresent()) {
            builder.timeout(this.timeout.get());
        }
    }

    protected void setRetries(ClientOptions.Builder builder) {
        if (this.maxRetries.isPresent()) {
            builder.maxRetries(this.maxRetries.get());
        }
    }

    protected void setHttpClient(ClientOptions.Builder builder) {
        if (this.httpClient != null) {
            builder.httpClient(this.httpClient);
        }
    }

    protected void setLogging(ClientOptions.Builder builder) {
        if (this.logging.isPresent()) {
            builder.logging(this.logging.get());
        }
    }

    /**
     * Last hook in buildClientOptions, empty by default, for subclasses to add options after all
     * others.
     */
    protected void setAdditional(ClientOptions.Builder builder) {}

    /**
     * Override to add custom validation logic. Called before building the client.
     */
    protected void validateConfiguration() {}

    /**
     * Build the AsyncLattice client.
     */
    public AsyncLattice build() {
        // Runs first so an override can throw before any options or client objects are created.
        validateConfiguration();
        return new AsyncLattice(buildClientOptions());
    }

    /**
     * Sends one fixed token on each request; for example, token "abc" gives the header value
     * "Bearer abc".
     */
    public static final class _TokenAuth extends AsyncLatticeBuilder {
        private final String token;

        _TokenAuth(String token) {
            this.token = token;
        }

        @Override
        protected void setAuthentication(ClientOptions.Builder builder) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
    }

    /**
     * Holds a client id and secret that an OAuthTokenSupplier exchanges for tokens, instead of a
     * fixed token.
     */
    public static final class _CredentialsAuth extends AsyncLatticeBuilder {
        private final String clientId;

        private final String clientSecret;

        _CredentialsAuth(String clientId, String clientSecret) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
        }

        /**
         * Builds options twice. The base options carry no Authorization header, because
         * setAuthentication is not overridden here, and they configure the OauthClient that
         * fetches tokens. A copy made with ClientOptions.Builder.from then adds the supplier as
         * the Authorization header for the returned client. Environment, timeout, retries and
         * custom headers thus reach token requests as well.
         */
        @Override
        public AsyncLattice build() {
            validateConfiguration();

            // Build client options and create OAuthTokenSupplier
            ClientOptions baseOptions = buildClientOptions();
            // Has to use baseOptions: finalOptions cannot be built until the supplier that takes
            // this client exists.
            OauthClient authClient = new OauthClient(baseOptions);
            OAuthTokenSupplier oAuthTokenSupplier =
                    new OAuthTokenSupplier(clientId, clientSecret, authClient);

            // Add OAuth token supplier as Authorization header
            ClientOptions finalOptions = ClientOptions.Builder.from(baseOptions)
                    .addHeader("Authorization", oAuthTokenSupplier)
                    .build();

            return new AsyncLattice(finalOptions);
        }
    }

    /**
     * Collects settings before an authentication mode is chosen. token() and credentials() each
     * create a fresh subclass and copy environment, timeout, retries, HTTP client and headers into
     * it; logging and server are not held here and must be set on the returned builder.
     */
    public static final class _Builder {
        /**
         * Null until set; while null, the target builder keeps Environment.DEFAULT.
         */
        private Environment environment;

        private Optional<Integer> timeout = Optional.empty();

        private Optional<Integer> maxRetries = Optional.empty();

        private OkHttpClient httpClient;

        private final Map<String, String> headers = new HashMap<>();

        /**
         * Create a base builder.
         */
        public _Builder() {}

        public _Builder environment(Environment environment) {
            this.environment = environment;
            return this;
        }

        public _Builder url(String url) {
            this.environment = Environment.custom(url);
            return this;
        }

        public _Builder timeout(int timeout) {
            this.timeout = Optional.of(timeout);
            return this;
        }

        public _Builder maxRetries(int maxRetries) {
            this.maxRetries = Optional.of(maxRetries);
            return this;
        }

        public _Builder httpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public _Builder addHeader(String name, String value) {
            this.headers.put(name, value);
            return this;
        }

        /**
         * Copies only the settings that were given, so unset ones keep the new builder's defaults.
         * Values are copied, not linked, so changes made to this _Builder afterwards do not reach
         * the returned builder.
         */
        public _TokenAuth token(String token) {
            _TokenAuth builder = new _TokenAuth(token);
            if (this.environment != null) {
                builder.environment = this.environment;
            }
            if (this.timeout.isPresent()) {
                builder.timeout(this.timeout.get());
            }
            if (this.maxRetries.isPresent()) {
                builder.maxRetries(this.maxRetries.get());
            }
            if (this.httpClient != null) {
                builder.httpClient(this.httpClient);
            }
            for (Map.Entry<String, String> header : this.headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            return builder;
        }

        /**
         * Same transfer as token(), producing a _CredentialsAuth whose build() fetches tokens
         * using the copied settings.
         */
        public _CredentialsAuth credentials(String clientId, String clientSecret) {
            _CredentialsAuth builder = new _CredentialsAuth(clientId, clientSecret);
            if (this.environment != null) {
                builder.environment = this.environment;
            }
            if (this.timeout.isPresent()) {
                builder.timeout(this.timeout.get());
            }
            if (this.maxRetries.isPresent()) {
                builder.maxRetries(this.maxRetries.get());
            }
            if (this.httpClient != null) {
                builder.httpClient(this.httpClient);
            }
            for (Map.Entry<String, String> header : this.headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            return builder;
        }
    }
}
