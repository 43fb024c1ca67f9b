/*
 * Immutable JSON model holding two optional lists of ranges, frequencyRangeHz and
 * bandwidthRangeHz, plus a map of extra JSON properties. Jackson builds it through the nested
 * Builder: each list property goes to its Optional setter, unmatched properties land in the
 * any-setter map, and build() passes all three to the private constructor. On output, absent lists
 * are omitted and the extras are written alongside.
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
 * NON_ABSENT omits an empty Optional but not an empty list: Optional.of(List.of()) is present, so
 * it is written as [].
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = RfConfiguration.Builder.class)
public final class RfConfiguration {
    private final Optional<List<FrequencyRange>> frequencyRangeHz;

    private final Optional<List<BandwidthRange>> bandwidthRangeHz;

    private final Map<String, Object> additionalProperties;

    private RfConfiguration(
            Optional<List<FrequencyRange>> frequencyRangeHz,
            Optional<List<BandwidthRange>> bandwidthRangeHz,
            Map<String, Object> additionalProperties) {
        this.frequencyRangeHz = frequencyRangeHz;
        this.bandwidthRangeHz = bandwidthRangeHz;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("frequencyRangeHz")
    public Optional<List<FrequencyRange>> getFrequencyRangeHz() {
        return frequencyRangeHz;
    }

    @JsonProperty("bandwidthRangeHz")
    public Optional<List<BandwidthRange>> getBandwidthRangeHz() {
        return bandwidthRangeHz;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof RfConfiguration && equalTo((RfConfiguration) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Optional.equals defers to List.equals, which depends on order. Ranges [a, b] and [b, a] make
     * two configurations unequal, and an empty list is not equal to an absent one. Extra
     * properties are not compared.
     */
    private boolean equalTo(RfConfiguration other) {
        return frequencyRangeHz.equals(other.frequencyRangeHz)
                && bandwidthRangeHz.equals(other.bandwidthRangeHz);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.frequencyRangeHz, this.bandwidthRangeHz);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        private Optional<List<FrequencyRange>> frequencyRangeHz = Optional.empty();

        private Optional<List<BandwidthRange>> bandwidthRangeHz = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies the two Optionals, and with them references to the same lists; the extra map is
         * not copied.
         */
        public Builder from(RfConfiguration other) {
            frequencyRangeHz(other.getFrequencyRangeHz());
            bandwidthRangeHz(other.getBandwidthRangeHz());
            return this;
        }

        /**
         * A JSON null for this property is skipped, so frequencyRangeHz stays Optional.empty();
         * bandwidthRangeHz below works the same way.
         */
        @JsonSetter(value = "frequencyRangeHz", nulls = Nulls.SKIP)
        public Builder frequencyRangeHz(Optional<List<FrequencyRange>> frequencyRangeHz) {
            this.frequencyRangeHz = frequencyRangeHz;
            return this;
        }

        /**
         * The list is wrapped, not copied, so later changes made through the caller's reference
         * show in the builder and in any object built from it. A null argument becomes
         * Optional.empty().
         */
        public Builder frequencyRangeHz(List<FrequencyRange> frequencyRangeHz) {
            this.frequencyRangeHz = Optional.ofNullable(frequencyRangeHz);
            return this;
        }

        @JsonSetter(value = "bandwidthRangeHz", nulls = Nulls.SKIP)
        public Builder bandwidthRangeHz(Optional<List<BandwidthRange>> bandwidthRangeHz) {
            this.bandwidthRangeHz = bandwidthRangeHz;
            return this;
        }

        public Builder bandwidthRangeHz(List<BandwidthRange> bandwidthRangeHz) {
            this.bandwidthRangeHz = Optional.ofNullable(bandwidthRangeHz);
            return this;
        }

        /**
         * Hands the builder's own map to the new object, so extras added to this builder
         * afterwards appear there too.
         */
        public RfConfiguration build() {
            return new RfConfiguration(frequencyRangeHz, bandwidthRangeHz, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        /**
         * Merges with putAll: existing keys are overwritten, and a null map throws
         * NullPointerException.
         */
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
