package com.galvino.resources.objects.requests;

import com.galvino.core.ObjectMappers;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Has no typed field and holds only additional properties.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = GetObjectMetadataRequest.Builder.class)
public final class GetObjectMetadataRequest {
    private final Map<String, Object> additionalProperties;

    private GetObjectMetadataRequest(Map<String, Object> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Any two instances are equal, whatever their additional properties hold.
        return other instanceof GetObjectMetadataRequest;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @java.lang.Override
    public int hashCode() {
        // No typed field, so every instance hashes alike, matching equals.
        return Objects.hash();
    }

    @java.lang.Override
    public String toString() {
        // The JSON form holds only the additional properties, as top-level keys.
        return ObjectMappers.stringify(this);
    }

    /**
     * Not staged: with no required field, build() can be called straight away.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unknown JSON keys are collected by the any-setter below rather than rejected.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        /**
         * build() hands this same map to the built instance; it is not copied.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * There is no typed field to copy, and the additional properties of other are not
         * carried over, so this leaves the builder unchanged.
         */
        public Builder from(GetObjectMetadataRequest other) {
            return this;
        }

        public GetObjectMetadataRequest build() {
            // A second build() on the same builder shares its map with the first instance.
            return new GetObjectMetadataRequest(additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            // Merged into the existing map, with clashing keys overwritten. A null argument throws
            // NullPointerException from putAll.
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
