/*
 * Builds a synchronous Lattice client from settings collected on a fluent builder and turned into
 * ClientOptions when build() is called. The base class leaves authentication empty. _TokenAuth
 * fills it with a static bearer header. _CredentialsAuth builds unauthenticated options first,
 * uses them for an OauthClient, then copies them with an OAuthTokenSupplier as the Authorization
 * header. _Builder holds settings before the authentication mode is known and hands them to either
 * subclass, and build() calls validateConfiguration() before assembling anything.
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
 * Builder for Lattice that supports both token and OAuth credential authentication.
 * Use withToken() or withCredentials() to create authenticated builders.
 */
public class LatticeBuilder {
    /**
     * Empty means ClientOptions.Builder receives no timeout; only the last timeout(int) call
     * counts.
     */
    private Optional<Integer> timeout = Optional.empty();

    /**
     * Unset unless maxRetries is called; the most recent value is used.
     */
    private Optional<Integer> maxRetries = Optional.empty();

    /**
     * Later addHeader calls with an existing name replace the stored value; copy order follows
     * HashMap iteration and is not fixed.
     */
    private final Map<String, String> customHeaders = new HashMap<>();

    /**
     * Protected so _Builder can assign it directly; defaults to Environment.DEFAULT until
     * environment, url or server changes it.
     */
    protected Environment environment = Environment.DEFAULT;

    /**
     * Left null unless httpClient is called, in which case it is passed on to
     * ClientOptions.Builder.
     */
    private OkHttpClient httpClient;

    private Optional<LogConfig> logging = Optional.empty();

    /**
     * A non-null host overrides environment on every build, whether server was called before or
     * after environment() or url().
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

    public LatticeBuilder environment(Environment environment) {
        this.environment = environment;
        return this;
    }

    /**
     * Sets the url.
     */
    public LatticeBuilder url(String url) {
        // Overwrites any environment() setting; it is itself overwritten at build time if server
        // is set.
        this.environment = Environment.custom(url);
        return this;
    }

    /**
     * Sets the timeout for the client.
     */
    public LatticeBuilder timeout(int timeout) {
        this.timeout = Optional.of(timeout);
        return this;
    }

    /**
     * Sets the maximum number of retries for the client.
     */
    public LatticeBuilder maxRetries(int maxRetries) {
        this.maxRetries = Optional.of(maxRetries);
        return this;
    }

    /**
     * Sets the underlying OkHttp client
     */
    public LatticeBuilder httpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    /**
     * Sets the logging configuration for the client.
     */
    public LatticeBuilder logging(LogConfig logging) {
        this.logging = Optional.of(logging);
        return this;
    }

    /**
     * Adds a custom header to be sent with requests.
     */
    public LatticeBuilder addHeader(String name, String value) {
        this.customHeaders.put(name, value);
        return this;
    }

    /**
     * Sets the server host.
     */
    public LatticeBuilder server(String server) {
        this.server = server;
        return this;
    }

    /**
     * Steps run in a fixed sequence, so custom headers are added after the authentication header
     * and the setAdditional hook sees all other settings already applied.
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
     * No-op here; overridden by _TokenAuth, while _CredentialsAuth adds its header in build()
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
     * Empty hook invoked last in buildClientOptions for subclass-specific options.
     */
    protected void setAdditional(ClientOptions.Builder builder) {}

    /**
     * Override to add custom validation logic. Called before building the client.
     */
    protected void validateConfiguration() {}

    /**
     * Build the Lattice client.
     */
    public Lattice build() {
        // Validation comes before buildClientOptions so a failing override stops the build before
        // any options exist.
        validateConfiguration();
        return new Lattice(buildClientOptions());
    }

    /**
     * Uses one fixed token for each request, formatted as "Bearer " plus the token; for example,
     * "abc" becomes "Bearer abc".
     */
    public static final class _TokenAuth extends LatticeBuilder {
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
     * Stores the OAuth client id and secret that an OAuthTokenSupplier uses to obtain tokens for
     * requests.
     */
    public static final class _CredentialsAuth extends LatticeBuilder {
        private final String clientId;

        private final String clientSecret;

        _CredentialsAuth(String clientId, String clientSecret) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
        }

        /**
         * Assembles options in two stages. The first stage has no Authorization header, since
         * setAuthentication stays empty in this subclass, and it configures the OauthClient that
         * requests tokens. The second stage copies those options and adds the supplier as the
         * Authorization header for the returned Lattice, so the token calls also carry the custom
         * headers, environment and timeouts.
         */
        @Override
        public Lattice build() {
            validateConfiguration();

            // Build client options and create OAuthTokenSupplier
            ClientOptions baseOptions = buildClientOptions();
            // Needs baseOptions, because finalOptions can only be built once the supplier that
            // takes this client exists.
            OauthClient authClient = new OauthClient(baseOptions);
            OAuthTokenSupplier oAuthTokenSupplier =
                    new OAuthTokenSupplier(clientId, clientSecret, authClient);

            // Add OAuth token supplier as Authorization header
            ClientOptions finalOptions = ClientOptions.Builder.from(baseOptions)
                    .addHeader("Authorization", oAuthTokenSupplier)
                    .build();

            return new Lattice(finalOptions);
        }
    }

    /**
     * Staging builder for settings chosen before authentication. token() and credentials() each
     * make a new subclass and copy environment, timeout, retries, HTTP client and headers into it;
     * logging and server have no field here and are set on the returned builder.
     */
    public static final class _Builder {
        /**
         * While null, the transferred builder keeps Environment.DEFAULT.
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
         * Transfers only the settings that were provided, leaving the new builder's defaults
         * otherwise. The copy is one-time, so later changes to this _Builder do not affect the
         * returned builder.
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
         * Mirrors token(), but returns a _CredentialsAuth whose build() obtains tokens using the
         * transferred settings.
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
