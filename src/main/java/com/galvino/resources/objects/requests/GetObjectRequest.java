/*
 * Holds the optional settings for an object download, an accept encoding and a priority string, as
 * an immutable value made through the nested Builder. Callers chain builder setters and then call
 * build(), which hands the builder's current values, including its extra-properties map, to the
 * private constructor. Equality and hashing look only at the two typed fields.
 */
package com.galvino.resources.objects.requests;

import com.galvino.core.ObjectMappers;
import com.galvino.resources.objects.types.GetObjectRequestAcceptEncoding;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * NON_ABSENT leaves out fields whose Optional is empty when the object is serialized, and Jackson
 * deserializes through Builder rather than through a constructor.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = GetObjectRequest.Builder.class)
public final class GetObjectRequest {
    private final Optional<GetObjectRequestAcceptEncoding> acceptEncoding;

    private final Optional<String> priority;

    /**
     * Holds keys that have no typed field; the any-getter below writes them out as top-level JSON
     * properties, and they take no part in equals or hashCode.
     */
    private final Map<String, Object> additionalProperties;

    private GetObjectRequest(
            Optional<GetObjectRequestAcceptEncoding> acceptEncoding,
            Optional<String> priority,
            Map<String, Object> additionalProperties) {
        this.acceptEncoding = acceptEncoding;
        this.priority = priority;
        this.additionalProperties = additionalProperties;
    }

    /**
     * JsonIgnore keeps this field out of Jackson output, unlike the ListObjectsRequest getters,
     * which carry JsonProperty.
     */
    @JsonIgnore
    public Optional<GetObjectRequestAcceptEncoding> getAcceptEncoding() {
        return acceptEncoding;
    }

    /**
     * @return Sets the transfer priority of downloading the object.
     */
    @JsonIgnore
    public Optional<String> getPriority() {
        return priority;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof GetObjectRequest && equalTo((GetObjectRequest) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * additionalProperties is left out, so two requests that differ only in extra keys are equal;
     * hashCode uses the same two fields to stay consistent with this.
     */
    private boolean equalTo(GetObjectRequest other) {
        return acceptEncoding.equals(other.acceptEncoding) && priority.equals(other.priority);
    }

    @java.lang.Override
    public int hashCode() {
        return Objects.hash(this.acceptEncoding, this.priority);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        private Optional<GetObjectRequestAcceptEncoding> acceptEncoding = Optional.empty();

        private Optional<String> priority = Optional.empty();

        /**
         * The any-setter collects JSON keys that match no other builder setter into this map.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies only the two typed fields; the extra properties of other are not carried over.
         */
        public Builder from(GetObjectRequest other) {
            acceptEncoding(other.getAcceptEncoding());
            priority(other.getPriority());
            return this;
        }

        public Builder acceptEncoding(Optional<GetObjectRequestAcceptEncoding> acceptEncoding) {
            this.acceptEncoding = acceptEncoding;
            return this;
        }

        /**
         * A null argument here clears the field to empty instead of storing null.
         */
        public Builder acceptEncoding(GetObjectRequestAcceptEncoding acceptEncoding) {
            this.acceptEncoding = Optional.ofNullable(acceptEncoding);
            return this;
        }

        public Builder priority(Optional<String> priority) {
            this.priority = priority;
            return this;
        }

        public Builder priority(String priority) {
            this.priority = Optional.ofNullable(priority);
            return this;
        }

        /**
         * The map is passed as it is, not copied, so the built request shares it with this
         * builder.
         */
        public GetObjectRequest build() {
            return new GetObjectRequest(acceptEncoding, priority, additionalProperties);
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
