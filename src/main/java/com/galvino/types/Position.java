/*
 * Immutable geographic position in which every coordinate is an optional Double: latitude,
 * longitude, several altitude values and a pressure depth. A map holds any unrecognised JSON keys.
 * Values flow in through the nested Builder, either directly or when Jackson deserializes through
 * it. build() passes them unchanged to the private constructor, and no field is validated or
 * computed from another. Getters return the stored Optionals, serialization skips the empty ones,
 * and equals and hashCode cover the six coordinate fields but not the extra-key map.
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
 * An empty Optional is omitted on output, so a Position with only latitude and longitude set
 * serializes to just those two keys plus any extra properties.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = Position.Builder.class)
public final class Position {
    /**
     * Nothing in this class enforces the documented latitude and longitude ranges; values are
     * stored exactly as supplied.
     */
    private final Optional<Double> latitudeDegrees;

    private final Optional<Double> longitudeDegrees;

    private final Optional<Double> altitudeHaeMeters;

    private final Optional<Double> altitudeAglMeters;

    private final Optional<Double> altitudeAsfMeters;

    private final Optional<Double> pressureDepthMeters;

    /**
     * Holds JSON keys not mapped to a field; it is the builder's map, not a copy.
     */
    private final Map<String, Object> additionalProperties;

    private Position(
            Optional<Double> latitudeDegrees,
            Optional<Double> longitudeDegrees,
            Optional<Double> altitudeHaeMeters,
            Optional<Double> altitudeAglMeters,
            Optional<Double> altitudeAsfMeters,
            Optional<Double> pressureDepthMeters,
            Map<String, Object> additionalProperties) {
        this.latitudeDegrees = latitudeDegrees;
        this.longitudeDegrees = longitudeDegrees;
        this.altitudeHaeMeters = altitudeHaeMeters;
        this.altitudeAglMeters = altitudeAglMeters;
        this.altitudeAsfMeters = altitudeAsfMeters;
        this.pressureDepthMeters = pressureDepthMeters;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return Latitude in decimal degrees (between -90 and 90, inclusive)
     */
    @JsonProperty("latitudeDegrees")
    public Optional<Double> getLatitudeDegrees() {
        return latitudeDegrees;
    }

    /**
     * @return Longitude in decimal degrees (between -180 and 180, inclusive)
     */
    @JsonProperty("longitudeDegrees")
    public Optional<Double> getLongitudeDegrees() {
        return longitudeDegrees;
    }

    /**
     * @return The altitude of the entity in meters above the ellipsoid.
     */
    @JsonProperty("altitudeHaeMeters")
    public Optional<Double> getAltitudeHaeMeters() {
        return altitudeHaeMeters;
    }

    /**
     * @return The entity's altitude above ground level in meters.
     */
    @JsonProperty("altitudeAglMeters")
    public Optional<Double> getAltitudeAglMeters() {
        return altitudeAglMeters;
    }

    @JsonProperty("altitudeAsfMeters")
    public Optional<Double> getAltitudeAsfMeters() {
        return altitudeAsfMeters;
    }

    /**
     * @return The pressure depth in meters.
     */
    @JsonProperty("pressureDepthMeters")
    public Optional<Double> getPressureDepthMeters() {
        return pressureDepthMeters;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof Position && equalTo((Position) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Optional.equals defers to Double.equals, which compares bit patterns: NaN equals NaN, while
     * 0.0 and -0.0 differ, so a latitude of 0.0 and one of -0.0 make two Positions unequal.
     */
    private boolean equalTo(Position other) {
        return latitudeDegrees.equals(other.latitudeDegrees)
                && longitudeDegrees.equals(other.longitudeDegrees)
                && altitudeHaeMeters.equals(other.altitudeHaeMeters)
                && altitudeAglMeters.equals(other.altitudeAglMeters)
                && altitudeAsfMeters.equals(other.altitudeAsfMeters)
                && pressureDepthMeters.equals(other.pressureDepthMeters);
    }

    @Override
    public int hashCode() {
        // Hashes the same six Optionals that equalTo compares, keeping equal objects at equal hash
        // codes.
        return Objects.hash(
                this.latitudeDegrees,
                this.longitudeDegrees,
                this.altitudeHaeMeters,
                this.altitudeAglMeters,
                this.altitudeAsfMeters,
                this.pressureDepthMeters);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every field starts empty, so build() on a fresh builder yields a Position with no
     * coordinates and no extra keys.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        private Optional<Double> latitudeDegrees = Optional.empty();

        private Optional<Double> longitudeDegrees = Optional.empty();

        private Optional<Double> altitudeHaeMeters = Optional.empty();

        private Optional<Double> altitudeAglMeters = Optional.empty();

        private Optional<Double> altitudeAsfMeters = Optional.empty();

        private Optional<Double> pressureDepthMeters = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        /**
         * Private, so code outside this class obtains a builder through Position.builder().
         */
        private Builder() {}

        /**
         * Copies all six coordinate fields, each through its Optional setter, but leaves this
         * builder's extra-property map untouched, so the other instance's unknown keys are not
         * carried over.
         */
        public Builder from(Position other) {
            latitudeDegrees(other.getLatitudeDegrees());
            longitudeDegrees(other.getLongitudeDegrees());
            altitudeHaeMeters(other.getAltitudeHaeMeters());
            altitudeAglMeters(other.getAltitudeAglMeters());
            altitudeAsfMeters(other.getAltitudeAsfMeters());
            pressureDepthMeters(other.getPressureDepthMeters());
            return this;
        }

        /**
         * <p>Latitude in decimal degrees (between -90 and 90, inclusive)</p>
         */
        @JsonSetter(value = "latitudeDegrees", nulls = Nulls.SKIP)
        public Builder latitudeDegrees(Optional<Double> latitudeDegrees) {
            // Stores the Optional as given; with Nulls.SKIP, a JSON null for this key leaves the
            // earlier value, empty by default, in place.
            this.latitudeDegrees = latitudeDegrees;
            return this;
        }

        /**
         * Wraps the value with ofNullable: latitudeDegrees(null) clears the field, and
         * latitudeDegrees(95.0) is kept even though it lies outside the range described above.
         */
        public Builder latitudeDegrees(Double latitudeDegrees) {
            this.latitudeDegrees = Optional.ofNullable(latitudeDegrees);
            return this;
        }

        /**
         * <p>Longitude in decimal degrees (between -180 and 180, inclusive)</p>
         */
        @JsonSetter(value = "longitudeDegrees", nulls = Nulls.SKIP)
        public Builder longitudeDegrees(Optional<Double> longitudeDegrees) {
            this.longitudeDegrees = longitudeDegrees;
            return this;
        }

        public Builder longitudeDegrees(Double longitudeDegrees) {
            this.longitudeDegrees = Optional.ofNullable(longitudeDegrees);
            return this;
        }

        /**
         * <p>The altitude of the entity in meters above the ellipsoid.</p>
         */
        @JsonSetter(value = "altitudeHaeMeters", nulls = Nulls.SKIP)
        public Builder altitudeHaeMeters(Optional<Double> altitudeHaeMeters) {
            this.altitudeHaeMeters = altitudeHaeMeters;
            return this;
        }

        /**
         * Like the other plain setters, a null argument here leaves altitudeHaeMeters empty
         * instead of holding null.
         */
        public Builder altitudeHaeMeters(Double altitudeHaeMeters) {
            this.altitudeHaeMeters = Optional.ofNullable(altitudeHaeMeters);
            return this;
        }

        /**
         * <p>The entity's altitude above ground level in meters.</p>
         */
        @JsonSetter(value = "altitudeAglMeters", nulls = Nulls.SKIP)
        public Builder altitudeAglMeters(Optional<Double> altitudeAglMeters) {
            this.altitudeAglMeters = altitudeAglMeters;
            return this;
        }

        public Builder altitudeAglMeters(Double altitudeAglMeters) {
            this.altitudeAglMeters = Optional.ofNullable(altitudeAglMeters);
            return this;
        }

        @JsonSetter(value = "altitudeAsfMeters", nulls = Nulls.SKIP)
        public Builder altitudeAsfMeters(Optional<Double> altitudeAsfMeters) {
            // altitudeAsfMeters follows the same two-setter pattern, and the Optional form is the
            // one Jackson calls for its JSON key.
            this.altitudeAsfMeters = altitudeAsfMeters;
            return this;
        }

        public Builder altitudeAsfMeters(Double altitudeAsfMeters) {
            this.altitudeAsfMeters = Optional.ofNullable(altitudeAsfMeters);
            return this;
        }

        /**
         * <p>The pressure depth in meters.</p>
         */
        @JsonSetter(value = "pressureDepthMeters", nulls = Nulls.SKIP)
        public Builder pressureDepthMeters(Optional<Double> pressureDepthMeters) {
            // Positive and negative depths are both accepted; no sign convention is applied in
            // this class.
            this.pressureDepthMeters = pressureDepthMeters;
            return this;
        }

        public Builder pressureDepthMeters(Double pressureDepthMeters) {
            this.pressureDepthMeters = Optional.ofNullable(pressureDepthMeters);
            return this;
        }

        /**
         * Hands the builder's fields and its own map to the constructor, so extra properties added
         * to this builder afterwards also appear in the built Position.
         */
        public Position build() {
            return new Position(
                    latitudeDegrees,
                    longitudeDegrees,
                    altitudeHaeMeters,
                    altitudeAglMeters,
                    altitudeAsfMeters,
                    pressureDepthMeters,
                    additionalProperties);
        }

        /**
         * A repeated key replaces the earlier value, as HashMap.put does.
         */
        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        /**
         * Merges with putAll, so keys already present are overwritten by the argument's entries; a
         * null map throws NullPointerException.
         */
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
