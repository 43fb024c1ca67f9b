/*
 * Wraps one optional Measurement as an immutable value, read by Jackson through the nested Builder
 * and written through the annotated getter. Keys other than the one named property are collected
 * into a map during reading and written back at top level. When the measurement is empty,
 * NON_ABSENT leaves it out of the output. Equality depends on the measurement alone.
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
@JsonDeserialize(builder = PulseRepetitionInterval.Builder.class)
public final class PulseRepetitionInterval {
    private final Optional<Measurement> pulseRepetitionIntervalS;

    /**
     * Shared with the Builder that built this object; not copied.
     */
    private final Map<String, Object> additionalProperties;

    private PulseRepetitionInterval(
            Optional<Measurement> pulseRepetitionIntervalS, Map<String, Object> additionalProperties) {
        this.pulseRepetitionIntervalS = pulseRepetitionIntervalS;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("pulseRepetitionIntervalS")
    public Optional<Measurement> getPulseRepetitionIntervalS() {
        return pulseRepetitionIntervalS;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The final class makes the instanceof check sufficient for a symmetric equals; null
        // yields false.
        return other instanceof PulseRepetitionInterval && equalTo((PulseRepetitionInterval) other);
    }

    /**
     * Entries are emitted as top-level JSON fields beside pulseRepetitionIntervalS.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Delegates to Measurement.equals through Optional; extra properties are ignored, so two
     * objects differing only in them compare equal.
     */
    private boolean equalTo(PulseRepetitionInterval other) {
        return pulseRepetitionIntervalS.equals(other.pulseRepetitionIntervalS);
    }

    @Override
    public int hashCode() {
        // Hashes only the measurement, matching equalTo.
        return Objects.hash(this.pulseRepetitionIntervalS);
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
        private Optional<Measurement> pulseRepetitionIntervalS = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the measurement only, not the extra properties.
         */
        public Builder from(PulseRepetitionInterval other) {
            pulseRepetitionIntervalS(other.getPulseRepetitionIntervalS());
            return this;
        }

        /**
         * A JSON null is skipped, so the field stays empty rather than becoming null.
         */
        @JsonSetter(
                value = "pulseRepetitionIntervalS",
                nulls = Nulls.SKIP
        )
        public Builder pulseRepetitionIntervalS(Optional<Measurement> pulseRepetitionIntervalS) {
            this.pulseRepetitionIntervalS = pulseRepetitionIntervalS;
            return this;
        }

        /**
         * Wraps with ofNullable, so null clears the value.
         */
        public Builder pulseRepetitionIntervalS(Measurement pulseRepetitionIntervalS) {
            this.pulseRepetitionIntervalS = Optional.ofNullable(pulseRepetitionIntervalS);
            return this;
        }

        /**
         * Never fails: with nothing set the result holds an empty measurement.
         */
        public PulseRepetitionInterval build() {
            return new PulseRepetitionInterval(pulseRepetitionIntervalS, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        /**
         * Adds to the existing entries; duplicate keys take the argument's value.
         */
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
