/*
 * Posts a client-credentials token request as a form to api/v1/oauth/token under the base URL. The
 * JSON answer is parsed into GetTokenResponse and returned together with the response headers.
 */
package com.galvino.resources.oauth;

import com.galvino.core.ClientOptions;
import com.galvino.core.HttpCalls;
import com.galvino.core.LatticeHttpResponse;
import com.galvino.core.RequestOptions;
import com.galvino.resources.oauth.requests.GetTokenRequest;
import com.galvino.resources.oauth.types.GetTokenResponse;

import okhttp3.FormBody;
import okhttp3.Request;

public class RawOauthClient {
    protected final ClientOptions clientOptions;

    public RawOauthClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
    }

    /**
     * The OAuth 2.0 client-credentials grant.
     */
    public LatticeHttpResponse<GetTokenResponse> getToken(GetTokenRequest request) {
        // Null options mean the client's own timeout and headers apply unchanged.
        return getToken(request, null);
    }

    public LatticeHttpResponse<GetTokenResponse> getToken(GetTokenRequest request, RequestOptions requestOptions) {
        // The fields are sent form-encoded, with grant_type fixed to client_credentials and the id
        // and secret taken from the request.
        FormBody body = new FormBody.Builder()
                .add("grant_type", "client_credentials")
                .add("client_id", request.getClientId())
                .add("client_secret", request.getClientSecret())
                .build();
        Request okhttpRequest = HttpCalls.request(
                        clientOptions, HttpCalls.url(clientOptions, "api/v1/oauth/token").build(), requestOptions)
                .post(body)
                .build();
        // A non-2xx answer throws from HttpCalls.send, so this call returns only on a 2xx answer.
        return HttpCalls.sendJson(clientOptions, okhttpRequest, requestOptions, GetTokenResponse.class);
    }
}
