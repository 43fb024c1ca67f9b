/*
 * Wraps one RawOauthClient on the same options: getToken returns only the parsed token body, and
 * withRawResponse gives access to the raw client for callers who also need the headers.
 */
package com.galvino.resources.oauth;

import com.galvino.core.ClientOptions;
import com.galvino.resources.oauth.requests.GetTokenRequest;
import com.galvino.resources.oauth.types.GetTokenResponse;

/**
 * Thin facade over RawOauthClient that returns only the response body.
 */
public class OauthClient {
    protected final ClientOptions clientOptions;

    private final RawOauthClient rawClient;

    public OauthClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
        this.rawClient = new RawOauthClient(clientOptions);
    }

    public RawOauthClient withRawResponse() {
        return this.rawClient;
    }

    public GetTokenResponse getToken(GetTokenRequest request) {
        return this.rawClient.getToken(request).body();
    }
}
