/*
 * Immutable value type holding an optional list of Payload entries together with any JSON keys it
 * does not name, created only through the nested Builder, which Jackson also uses for
 * deserialization. The builder gathers the list and the unknown keys, and build() passes both to
 * the private constructor. The map goes over by reference, so the built object and its builder
 * share it. On output the list is written when present and the extra keys appear at the top level
 * beside it, while equality and hashing consider the list alone.
 */
package com.galvino.types;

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
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * NON_ABSENT leaves out an empty Optional, yet a present empty list is still written, as an empty
 * array.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = Payloads.Builder.class)
public final class Payloads {
    private final Optional<List<Payload>> payloadConfigurations;

    private final Map<String, Object> additionalProperties;

    private Payloads(Optional<List<Payload>> payloadConfigurations, Map<String, Object> additionalProperties) {
        this.payloadConfigurations = payloadConfigurations;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return The list of configured payloads
     */
    @JsonProperty("payloadConfigurations")
    public Optional<List<Payload>> getPayloadConfigurations() {
        return payloadConfigurations;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof Payloads && equalTo((Payloads) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * An absent list and a present empty list compare unequal, and two present lists are compared
     * element by element through List.equals.
     */
    private boolean equalTo(Payloads other) {
        return payloadConfigurations.equals(other.payloadConfigurations);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.payloadConfigurations);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unknown JSON keys reach the any-setter map below instead of being dropped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        private Optional<List<Payload>> payloadConfigurations = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Only the list is copied; the other instance's extra properties are not carried over.
         */
        public Builder from(Payloads other) {
            payloadConfigurations(other.getPayloadConfigurations());
            return this;
        }

        /**
         * Nulls.SKIP makes an explicit JSON null leave the field as it was, which is
         * Optional.empty() unless it was set earlier.
         */
        @JsonSetter(value = "payloadConfigurations", nulls = Nulls.SKIP)
        public Builder payloadConfigurations(Optional<List<Payload>> payloadConfigurations) {
            this.payloadConfigurations = payloadConfigurations;
            return this;
        }

        public Builder payloadConfigurations(List<Payload> payloadConfigurations) {
            this.payloadConfigurations = Optional.ofNullable(payloadConfigurations);
            return this;
        }

        public Payloads build() {
            return new Payloads(payloadConfigurations, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
