/*
 * Maps the JSON key "@type" to the Java name type through @JsonProperty on the getter and
 * @JsonSetter on the builder. Jackson deserializes through Builder, where the any-setter map
 * catches every key except "@type". build passes the type and that map to the private constructor.
 * On output NON_ABSENT drops an empty type, and @JsonAnyGetter writes the remaining keys at top
 * level. Equality and hashing consider only the type.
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
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * The JSON form of a protobuf Any: the "@type" key is typed, every other key passes through.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = GoogleProtobufAny.Builder.class)
public final class GoogleProtobufAny {
    private final Optional<String> type;

    private final Map<String, Object> additionalProperties;

    private GoogleProtobufAny(
            Optional<String> type,
            Map<String, Object> additionalProperties) {
        this.type = type;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("@type")
    public Optional<String> getType() {
        return type;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof GoogleProtobufAny && equalTo((GoogleProtobufAny) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(GoogleProtobufAny other) {
        // Only the type is compared, so two values with the same "@type" but different payload
        // keys are equal.
        return type.equals(other.type);
    }

    @java.lang.Override
    public int hashCode() {
        // Consistent with equals, since it hashes the single field equals compares.
        return Objects.hash(this.type);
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
        private Optional<String> type = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the typed fields; additional properties are not copied.
         */
        public Builder from(GoogleProtobufAny other) {
            type(other.getType());
            return this;
        }

        @JsonSetter(value = "@type", nulls = Nulls.SKIP)
        public Builder type(Optional<String> type) {
            this.type = type;
            return this;
        }

        public Builder type(String type) {
            // ofNullable stores Optional.empty for a null argument.
            this.type = Optional.ofNullable(type);
            return this;
        }

        public GoogleProtobufAny build() {
            // The builder's map is passed without copying, so properties added to this builder
            // after build also show in the built value.
            return new GoogleProtobufAny(type, additionalProperties);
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
