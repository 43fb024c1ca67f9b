/*
 * Describes a set of rings by optional minimum and maximum distances, a ring count and a line
 * colour, as an immutable value. Jackson reads it through the nested Builder and writes it through
 * the annotated getters. Each field is stored exactly as given: nothing checks that the minimum is
 * below the maximum or that the count is positive, so min 500.0, max 100.0 and count -3 build
 * without error. Unrecognised keys land in a map shared with the built object and are written back
 * at top level. Equality ignores that map.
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

@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = RangeRings.Builder.class)
public final class RangeRings {
    private final Optional<Double> minDistanceM;

    private final Optional<Double> maxDistanceM;

    /**
     * Boxed Integer, so the count can be absent rather than defaulting to 0.
     */
    private final Optional<Integer> ringCount;

    private final Optional<Color> ringLineColor;

    /**
     * Same map object the Builder collected into; neither copied nor made read-only.
     */
    private final Map<String, Object> additionalProperties;

    private RangeRings(
            Optional<Double> minDistanceM,
            Optional<Double> maxDistanceM,
            Optional<Integer> ringCount,
            Optional<Color> ringLineColor,
            Map<String, Object> additionalProperties) {
        this.minDistanceM = minDistanceM;
        this.maxDistanceM = maxDistanceM;
        this.ringCount = ringCount;
        this.ringLineColor = ringLineColor;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("minDistanceM")
    public Optional<Double> getMinDistanceM() {
        return minDistanceM;
    }

    @JsonProperty("maxDistanceM")
    public Optional<Double> getMaxDistanceM() {
        return maxDistanceM;
    }

    @JsonProperty("ringCount")
    public Optional<Integer> getRingCount() {
        return ringCount;
    }

    @JsonProperty("ringLineColor")
    public Optional<Color> getRingLineColor() {
        return ringLineColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // With a final class, instanceof rules out both null and subclasses, keeping equals
        // symmetric.
        return other instanceof RangeRings && equalTo((RangeRings) other);
    }

    /**
     * Each extra entry is written as a top-level key beside the four named properties.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Distances compare through Double.equals, so 0.0 and -0.0 differ and NaN matches NaN; the
     * colour compares through Color.equals; additional properties are not compared.
     */
    private boolean equalTo(RangeRings other) {
        return minDistanceM.equals(other.minDistanceM)
                && maxDistanceM.equals(other.maxDistanceM)
                && ringCount.equals(other.ringCount)
                && ringLineColor.equals(other.ringLineColor);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equalTo compares, keeping equal objects on equal hashes.
        return Objects.hash(this.minDistanceM, this.maxDistanceM, this.ringCount, this.ringLineColor);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder {
        private Optional<Double> minDistanceM = Optional.empty();

        private Optional<Double> maxDistanceM = Optional.empty();

        private Optional<Integer> ringCount = Optional.empty();

        private Optional<Color> ringLineColor = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the four named fields only; extra properties of the source are left behind.
         */
        public Builder from(RangeRings other) {
            minDistanceM(other.getMinDistanceM());
            maxDistanceM(other.getMaxDistanceM());
            ringCount(other.getRingCount());
            ringLineColor(other.getRingLineColor());
            return this;
        }

        /**
         * A JSON null for minDistanceM is skipped, so the value stays as it was, empty by default.
         */
        @JsonSetter(
                value = "minDistanceM",
                nulls = Nulls.SKIP
        )
        public Builder minDistanceM(Optional<Double> minDistanceM) {
            this.minDistanceM = minDistanceM;
            return this;
        }

        public Builder minDistanceM(Double minDistanceM) {
            this.minDistanceM = Optional.ofNullable(minDistanceM);
            return this;
        }

        @JsonSetter(
                value = "maxDistanceM",
                nulls = Nulls.SKIP
        )
        public Builder maxDistanceM(Optional<Double> maxDistanceM) {
            this.maxDistanceM = maxDistanceM;
            return this;
        }

        public Builder maxDistanceM(Double maxDistanceM) {
            this.maxDistanceM = Optional.ofNullable(maxDistanceM);
            return this;
        }

        /**
         * The same null-skipping rule applies; the JSON value must fit into an Integer for Jackson
         * to bind it here.
         */
        @JsonSetter(
                value = "ringCount",
                nulls = Nulls.SKIP
        )
        public Builder ringCount(Optional<Integer> ringCount) {
            this.ringCount = ringCount;
            return this;
        }

        /**
         * Null becomes Optional.empty(), which clears a count set earlier.
         */
        public Builder ringCount(Integer ringCount) {
            this.ringCount = Optional.ofNullable(ringCount);
            return this;
        }

        @JsonSetter(
                value = "ringLineColor",
                nulls = Nulls.SKIP
        )
        public Builder ringLineColor(Optional<Color> ringLineColor) {
            this.ringLineColor = ringLineColor;
            return this;
        }

        public Builder ringLineColor(Color ringLineColor) {
            this.ringLineColor = Optional.ofNullable(ringLineColor);
            return this;
        }

        /**
         * Builds from whatever was set, with no cross-field checks; an untouched builder gives all
         * four fields empty.
         */
        public RangeRings build() {
            return new RangeRings(minDistanceM, maxDistanceM, ringCount, ringLineColor, additionalProperties);
        }

        /**
         * Repeating a key replaces its earlier value.
         */
        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        /**
         * Merges into the existing map; overlapping keys take the argument's values.
         */
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
