/*
 * Immutable wrapper around one optional RangeRings value plus any unrecognized JSON properties.
 * Jackson reads it through the nested Builder, which maps the rangeRings key to the setters and
 * unmatched keys into the any-setter map. It writes it through the getter and the any-getter. An
 * instance without rangeRings serializes without that key. Equality and hashing depend on
 * rangeRings alone.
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

@JsonInclude(value = JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = VisualDetails.Builder.class
)
public final class VisualDetails {
    /**
     * Empty when no range rings were supplied.
     */
    private final Optional<RangeRings> rangeRings;

    private final Map<String, Object> additionalProperties;

    private VisualDetails(Optional<RangeRings> rangeRings, Map<String, Object> additionalProperties) {
        this.rangeRings = rangeRings;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return EntityManager visual range rings.
     */
    @JsonProperty("rangeRings")
    public Optional<RangeRings> getRangeRings() {
        return rangeRings;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof VisualDetails && equalTo((VisualDetails) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(VisualDetails other) {
        // Only rangeRings decides equality, so two instances with different extra properties
        // compare equal.
        return rangeRings.equals(other.rangeRings);
    }

    @java.lang.Override
    public int hashCode() {
        return Objects.hash(this.rangeRings);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unknown keys are collected in the map below instead of causing a failure.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        private Optional<RangeRings> rangeRings = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies rangeRings only. Pass other.getAdditionalProperties() to additionalProperties
         * separately to keep the extras.
         */
        public Builder from(VisualDetails other) {
            rangeRings(other.getRangeRings());
            return this;
        }

        /**
         * <p>EntityManager visual range rings.</p>
         */
        @JsonSetter(value = "rangeRings", nulls = Nulls.SKIP)
        public Builder rangeRings(Optional<RangeRings> rangeRings) {
            // Nulls.SKIP keeps the current value when the JSON holds null for rangeRings.
            this.rangeRings = rangeRings;
            return this;
        }

        public Builder rangeRings(RangeRings rangeRings) {
            // Passing null stores Optional.empty(), which clears any earlier value.
            this.rangeRings = Optional.ofNullable(rangeRings);
            return this;
        }

        public VisualDetails build() {
            // No validation; an empty rangeRings is accepted.
            return new VisualDetails(rangeRings, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            // A repeated key replaces the earlier value.
            this.additionalProperties.put(key, value);
            return this;
        }

        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            // Merges with putAll; a null map throws NullPointerException.
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
