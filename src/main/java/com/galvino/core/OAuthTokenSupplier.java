package com.galvino.core;

import com.galvino.resources.oauth.OauthClient;
import com.galvino.resources.oauth.requests.GetTokenRequest;
import com.galvino.resources.oauth.types.GetTokenResponse;

import java.time.Instant;
import java.util.function.Supplier;

/**
 * The Authorization header value under client credentials: "Bearer " + a token from the OAuth
 * client, fetched on first use and again shortly before it expires.
 */
public final class OAuthTokenSupplier implements Supplier<String> {
    private final String clientId;

    private final String clientSecret;

    private final OauthClient authClient;

    private String accessToken;

    private Instant expiresAt;

    public OAuthTokenSupplier(String clientId, String clientSecret, OauthClient authClient) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.authClient = authClient;
    }

    /**
     * Synchronized so concurrent requests wait on one token fetch instead of each fetching.
     */
    @Override
    public synchronized String get() {
        // Fetches again at or after expiresAt, not only after it.
        if (accessToken == null || !Instant.now().isBefore(expiresAt)) {
            GetTokenResponse response = authClient.getToken(
                    GetTokenRequest.builder().clientId(clientId).clientSecret(clientSecret).build());
            // With no expires_in the lifetime is 0 and the token counts as expired at once, so the
            // next call fetches again.
            int expiresIn = response.getExpiresIn().orElse(0);
            this.accessToken = response.getAccessToken();
            // Renewed a minute early, or halfway through a lifetime shorter than two minutes.
            this.expiresAt = Instant.now().plusSeconds(expiresIn - Math.min(60, expiresIn / 2));
        }
        return "Bearer " + accessToken;
    }
}
