/*
 * Holds the two credentials of a token request and maps them to and from JSON under client_id and
 * client_secret. Hand-written callers go through builder(), whose stage interfaces narrow which
 * call may come next. Jackson reaches the same Builder through its @JsonSetter methods and its
 * @JsonAnySetter map. The instance keeps that map as its own and writes its entries back out
 * through the any-getter, so unknown keys survive a read and write round trip. Equality and
 * hashing depend on the two strings alone.
 */
package com.galvino.resources.oauth.requests;

import com.galvino.core.ObjectMappers;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * The client id and secret of an OAuth 2.0 client-credentials grant. Both are required, so the
 * staged builder offers build() only after both are set.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = GetTokenRequest.Builder.class)
public final class GetTokenRequest {
    private final String clientId;

    private final String clientSecret;

    /**
     * Shared with the builder that made it, so a later additionalProperty call on that builder
     * shows up here too.
     */
    private final Map<String, Object> additionalProperties;

    private GetTokenRequest(String clientId, String clientSecret, Map<String, Object> additionalProperties) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("client_id")
    public String getClientId() {
        return clientId;
    }

    @JsonProperty("client_secret")
    public String getClientSecret() {
        return clientSecret;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof GetTokenRequest && equalTo((GetTokenRequest) other);
    }

    /**
     * Returned as is, not a copy. Jackson writes each entry as a top-level key beside client_id
     * and client_secret, and a caller's change to the map changes this instance.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Only the two typed fields are compared; additionalProperties are ignored, as in hashCode.
     */
    private boolean equalTo(GetTokenRequest other) {
        // Calls equals on this instance's own fields, so both must be non-null; the builder
        // setters guarantee that for any value passed to them.
        return clientId.equals(other.clientId) && clientSecret.equals(other.clientSecret);
    }

    @java.lang.Override
    public int hashCode() {
        // Hashes exactly the fields equalTo compares, so two requests that differ only in extra
        // properties are equal and share a hash.
        return Objects.hash(this.clientId, this.clientSecret);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * The Builder is returned typed as its first stage, so only clientId or from can follow. Each
     * stage method returns the same object, typed as the next interface.
     */
    public static ClientIdStage builder() {
        return new Builder();
    }

    public interface ClientIdStage {
        ClientSecretStage clientId(@NotNull String clientId);

        /**
         * Returns the full Builder, since copying sets both required fields and every stage is
         * then open.
         */
        Builder from(GetTokenRequest other);
    }

    public interface ClientSecretStage {
        _FinalStage clientSecret(@NotNull String clientSecret);
    }

    public interface _FinalStage {
        GetTokenRequest build();

        _FinalStage additionalProperty(String key, Object value);

        _FinalStage additionalProperties(Map<String, Object> additionalProperties);
    }

    /**
     * Unknown JSON keys are collected by the any-setter below rather than rejected.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder implements ClientIdStage, ClientSecretStage, _FinalStage {
        private String clientId;

        private String clientSecret;

        /**
         * build() hands this same map to the built instance; it is not copied.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies the two typed fields; the additional properties of other are not carried over.
         */
        @java.lang.Override
        public Builder from(GetTokenRequest other) {
            clientId(other.getClientId());
            clientSecret(other.getClientSecret());
            return this;
        }

        @java.lang.Override
        @JsonSetter("client_id")
        public ClientSecretStage clientId(@NotNull String clientId) {
            // A null argument throws NullPointerException with this message at once, and so does
            // an explicit JSON null that Jackson passes to this setter for client_id.
            this.clientId = Objects.requireNonNull(clientId, "clientId must not be null");
            return this;
        }

        @java.lang.Override
        @JsonSetter("client_secret")
        public _FinalStage clientSecret(@NotNull String clientSecret) {
            this.clientSecret = Objects.requireNonNull(clientSecret, "clientSecret must not be null");
            return this;
        }

        /**
         * When Jackson sees no client_id or client_secret key, the field is left null here.
         */
        @java.lang.Override
        public GetTokenRequest build() {
            return new GetTokenRequest(clientId, clientSecret, additionalProperties);
        }

        @java.lang.Override
        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        @java.lang.Override
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            // Merges into the current map rather than replacing it. Entries in the argument
            // overwrite equal keys, and a null argument throws NullPointerException.
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
