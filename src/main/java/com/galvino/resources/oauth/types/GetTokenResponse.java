/*
 * Models the token endpoint's reply: a required access_token string plus token_type and
 * expires_in, which are held as Optional so that absence is explicit. Jackson builds it through
 * Builder, whose nulls = Nulls.SKIP setters leave the empty defaults in place for JSON nulls.
 * Unknown keys pass through the shared map to the any-getter on output. When serializing,
 * NON_ABSENT omits empty Optionals, so a reply without a lifetime is written without expires_in.
 * By hand, a caller sets accessToken first and may then call the optional setters in any order
 * before build().
 */
package com.galvino.resources.oauth.types;

import com.galvino.core.ObjectMappers;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

/**
 * The answer of the token endpoint. accessToken is required; the staged builder offers build()
 * only after it is set.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = GetTokenResponse.Builder.class)
public final class GetTokenResponse {
    private final String accessToken;

    /**
     * Empty when the JSON had no token_type or gave it as null.
     */
    private final Optional<String> tokenType;

    /**
     * Lifetime of the token in seconds, as the token endpoint sent it.
     */
    private final Optional<Integer> expiresIn;

    private final Map<String, Object> additionalProperties;

    private GetTokenResponse(
            String accessToken,
            Optional<String> tokenType,
            Optional<Integer> expiresIn,
            Map<String, Object> additionalProperties) {
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("access_token")
    public String getAccessToken() {
        return accessToken;
    }

    @JsonProperty("token_type")
    public Optional<String> getTokenType() {
        return tokenType;
    }

    /**
     * An empty Optional means no lifetime was given, which is distinct from Optional.of(0).
     */
    @JsonProperty("expires_in")
    public Optional<Integer> getExpiresIn() {
        return expiresIn;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof GetTokenResponse && equalTo((GetTokenResponse) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Only the three typed fields are compared; additionalProperties are ignored, as in hashCode.
     */
    private boolean equalTo(GetTokenResponse other) {
        // Optional.equals compares contents, so two empty Optionals are equal, and
        // Optional.of(3600) equals another Optional.of(3600).
        return accessToken.equals(other.accessToken)
                && tokenType.equals(other.tokenType)
                && expiresIn.equals(other.expiresIn);
    }

    @java.lang.Override
    public int hashCode() {
        return Objects.hash(this.accessToken, this.tokenType, this.expiresIn);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * Typed as the first stage, so accessToken or from must come before build is reachable.
     */
    public static AccessTokenStage builder() {
        return new Builder();
    }

    public interface AccessTokenStage {
        _FinalStage accessToken(@NotNull String accessToken);

        Builder from(GetTokenResponse other);
    }

    public interface _FinalStage {
        GetTokenResponse build();

        _FinalStage additionalProperty(String key, Object value);

        _FinalStage additionalProperties(Map<String, Object> additionalProperties);

        /**
         * Each optional field has two setters: this one takes the Optional as is, and the next
         * wraps a plain value.
         */
        _FinalStage tokenType(Optional<String> tokenType);

        _FinalStage tokenType(String tokenType);

        _FinalStage expiresIn(Optional<Integer> expiresIn);

        _FinalStage expiresIn(Integer expiresIn);
    }

    /**
     * Unknown JSON keys are collected by the any-setter below rather than rejected.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder implements AccessTokenStage, _FinalStage {
        private String accessToken;

        /**
         * Starts empty so that build() yields Optional.empty(), not null, when token_type is never
         * set.
         */
        private Optional<String> tokenType = Optional.empty();

        private Optional<Integer> expiresIn = Optional.empty();

        /**
         * build() hands this same map to the built instance; it is not copied.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies the three typed fields; the additional properties of other are not carried over.
         */
        @java.lang.Override
        public Builder from(GetTokenResponse other) {
            // Goes through the non-null check, so copying an instance whose accessToken is null
            // throws NullPointerException.
            accessToken(other.getAccessToken());
            // The getter returns Optional, so the Optional overload is chosen and the same
            // Optional object is stored.
            tokenType(other.getTokenType());
            expiresIn(other.getExpiresIn());
            return this;
        }

        @java.lang.Override
        @JsonSetter("access_token")
        public _FinalStage accessToken(@NotNull String accessToken) {
            this.accessToken = Objects.requireNonNull(accessToken, "accessToken must not be null");
            return this;
        }

        /**
         * With Nulls.SKIP, Jackson does not call this setter for a JSON null, so the field keeps
         * its empty default.
         */
        @java.lang.Override
        @JsonSetter(value = "token_type", nulls = Nulls.SKIP)
        public _FinalStage tokenType(Optional<String> tokenType) {
            this.tokenType = tokenType;
            return this;
        }

        @java.lang.Override
        public _FinalStage tokenType(String tokenType) {
            // ofNullable turns null into empty, so tokenType(null) clears the field instead of
            // failing.
            this.tokenType = Optional.ofNullable(tokenType);
            return this;
        }

        @java.lang.Override
        @JsonSetter(value = "expires_in", nulls = Nulls.SKIP)
        public _FinalStage expiresIn(Optional<Integer> expiresIn) {
            this.expiresIn = expiresIn;
            return this;
        }

        @java.lang.Override
        public _FinalStage expiresIn(Integer expiresIn) {
            // For example, expiresIn(3600) stores Optional.of(3600) and expiresIn(null) stores
            // Optional.empty().
            this.expiresIn = Optional.ofNullable(expiresIn);
            return this;
        }

        /**
         * When Jackson sees no access_token key, accessToken is left null here.
         */
        @java.lang.Override
        public GetTokenResponse build() {
            // The Optional fields stay empty unless a setter changed them.
            return new GetTokenResponse(accessToken, tokenType, expiresIn, additionalProperties);
        }

        @java.lang.Override
        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        @java.lang.Override
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
