/*
 * Immutable pair of optional integer bounds, lowerBound and upperBound, plus any unrecognized JSON
 * properties. Jackson deserializes it through the nested Builder and serializes it through the
 * getters and the any-getter map. Either bound may be absent, and no relation between the two is
 * checked. A range with only an upper bound, or one with lowerBound 10 and upperBound 5, builds
 * without error. Equality and hashing use the two bounds only.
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
 * Absent bounds are left out of the JSON: a range with only upperBound 7 serializes as
 * {"upperBound":7} plus any extra properties.
 */
@JsonInclude(value = JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = UInt32Range.Builder.class
)
public final class UInt32Range {
    private final Optional<Integer> lowerBound;

    private final Optional<Integer> upperBound;

    /**
     * Extra JSON keys that matched neither bound; the any-getter writes them back at top level.
     */
    private final Map<String, Object> additionalProperties;

    private UInt32Range(Optional<Integer> lowerBound, Optional<Integer> upperBound,
            Map<String, Object> additionalProperties) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("lowerBound")
    public Optional<Integer> getLowerBound() {
        return lowerBound;
    }

    @JsonProperty("upperBound")
    public Optional<Integer> getUpperBound() {
        return upperBound;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof UInt32Range && equalTo((UInt32Range) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(UInt32Range other) {
        // additionalProperties plays no part here, matching the fields hashed below.
        return lowerBound.equals(other.lowerBound) && upperBound.equals(other.upperBound);
    }

    @java.lang.Override
    public int hashCode() {
        return Objects.hash(this.lowerBound, this.upperBound);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unknown keys are gathered into the any-setter map instead of being rejected.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        private Optional<Integer> lowerBound = Optional.empty();

        private Optional<Integer> upperBound = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the two bounds but not the extra properties.
         */
        public Builder from(UInt32Range other) {
            lowerBound(other.getLowerBound());
            upperBound(other.getUpperBound());
            return this;
        }

        @JsonSetter(value = "lowerBound", nulls = Nulls.SKIP)
        public Builder lowerBound(Optional<Integer> lowerBound) {
            // Because of Nulls.SKIP, a JSON null for lowerBound leaves the current value, which is
            // empty unless set earlier.
            this.lowerBound = lowerBound;
            return this;
        }

        public Builder lowerBound(Integer lowerBound) {
            // A null argument clears the bound by storing Optional.empty().
            this.lowerBound = Optional.ofNullable(lowerBound);
            return this;
        }

        @JsonSetter(value = "upperBound", nulls = Nulls.SKIP)
        public Builder upperBound(Optional<Integer> upperBound) {
            this.upperBound = upperBound;
            return this;
        }

        public Builder upperBound(Integer upperBound) {
            // Same null handling as lowerBound: null becomes Optional.empty().
            this.upperBound = Optional.ofNullable(upperBound);
            return this;
        }

        public UInt32Range build() {
            // Builds from whatever values are set, empty bounds included, without validation.
            return new UInt32Range(lowerBound, upperBound, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            // A repeated key overwrites the earlier value.
            this.additionalProperties.put(key, value);
            return this;
        }

        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            // putAll merges into the existing extras and replaces matching keys. A null map throws
            // NullPointerException.
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
