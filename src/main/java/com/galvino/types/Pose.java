/*
 * Immutable pair of an optional Lla position and an optional Quaternion attitude, with a map for
 * JSON keys beyond those two. The nested Builder is also the Jackson deserialization path. It
 * fills each field through either an Optional setter or a plain setter that wraps its argument.
 * build() hands the values plus the builder's own map to the private constructor. equals and
 * hashCode use pos and attEnu only, and serialization omits whichever of them is empty.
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
@JsonDeserialize(builder = Pose.Builder.class)
public final class Pose {
    private final Optional<Lla> pos;

    private final Optional<Quaternion> attEnu;

    private final Map<String, Object> additionalProperties;

    private Pose(Optional<Lla> pos, Optional<Quaternion> attEnu, Map<String, Object> additionalProperties) {
        this.pos = pos;
        this.attEnu = attEnu;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("pos")
    public Optional<Lla> getPos() {
        return pos;
    }

    @JsonProperty("attEnu")
    public Optional<Quaternion> getAttEnu() {
        return attEnu;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof Pose && equalTo((Pose) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(Pose other) {
        // Compares through Optional.equals, so an unset field matches only another unset field,
        // and present values are compared with their own equals.
        return pos.equals(other.pos) && attEnu.equals(other.attEnu);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.pos, this.attEnu);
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
        private Optional<Lla> pos = Optional.empty();

        private Optional<Quaternion> attEnu = Optional.empty();

        /**
         * Jackson routes JSON keys other than pos and attEnu into this map.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies pos and attEnu but not additional properties, so an instance built from another
         * loses its unknown keys unless they are added again.
         */
        public Builder from(Pose other) {
            pos(other.getPos());
            attEnu(other.getAttEnu());
            return this;
        }

        /**
         * Nulls.SKIP means a JSON "pos": null keeps the current value rather than overwriting the
         * field.
         */
        @JsonSetter(value = "pos", nulls = Nulls.SKIP)
        public Builder pos(Optional<Lla> pos) {
            this.pos = pos;
            return this;
        }

        public Builder pos(Lla pos) {
            this.pos = Optional.ofNullable(pos);
            return this;
        }

        @JsonSetter(value = "attEnu", nulls = Nulls.SKIP)
        public Builder attEnu(Optional<Quaternion> attEnu) {
            this.attEnu = attEnu;
            return this;
        }

        public Builder attEnu(Quaternion attEnu) {
            // Wraps with ofNullable, so attEnu(null) clears the field to Optional.empty().
            this.attEnu = Optional.ofNullable(attEnu);
            return this;
        }

        /**
         * The same map instance goes into the Pose, so properties added to this builder after
         * build() show up in that Pose too.
         */
        public Pose build() {
            return new Pose(pos, attEnu, additionalProperties);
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
