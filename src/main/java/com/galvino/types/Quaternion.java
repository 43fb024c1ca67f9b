/*
 * Holds four independent optional doubles under the keys x, y, z and w as an immutable value. It
 * is deserialized by Jackson through the nested Builder and serialized through the annotated
 * getters. Nothing here normalises the components or requires all four; a value with only w set,
 * or with components whose squares do not sum to one, is stored as given. Unrecognised JSON keys
 * go into a map shared with the built object and are written back at top level. Equality and
 * hashing cover the four components only.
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
@JsonDeserialize(builder = Quaternion.Builder.class)
public final class Quaternion {
    private final Optional<Double> x;

    private final Optional<Double> y;

    private final Optional<Double> z;

    private final Optional<Double> w;

    /**
     * The Builder's own map instance, reachable and mutable through getAdditionalProperties.
     */
    private final Map<String, Object> additionalProperties;

    private Quaternion(
            Optional<Double> x,
            Optional<Double> y,
            Optional<Double> z,
            Optional<Double> w,
            Map<String, Object> additionalProperties) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("x")
    public Optional<Double> getX() {
        return x;
    }

    @JsonProperty("y")
    public Optional<Double> getY() {
        return y;
    }

    @JsonProperty("z")
    public Optional<Double> getZ() {
        return z;
    }

    @JsonProperty("w")
    public Optional<Double> getW() {
        return w;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Final class, so instanceof both excludes null and keeps equals symmetric.
        return other instanceof Quaternion && equalTo((Quaternion) other);
    }

    /**
     * Extra entries are serialised as top-level keys alongside x, y, z and w.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(Quaternion other) {
        // Optional.equals falls back to Double.equals, which compares bit patterns: NaN equals
        // NaN, while 0.0 and -0.0 are unequal, unlike the == operator on primitives.
        return x.equals(other.x) && y.equals(other.y) && z.equals(other.z) && w.equals(other.w);
    }

    @Override
    public int hashCode() {
        // Uses the same four components as equalTo; Double.hashCode is also bit-based, so 0.0 and
        // -0.0 hash differently, consistent with equals.
        return Objects.hash(this.x, this.y, this.z, this.w);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The any-setter map below still captures unknown keys despite ignoreUnknown.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder {
        private Optional<Double> x = Optional.empty();

        private Optional<Double> y = Optional.empty();

        private Optional<Double> z = Optional.empty();

        private Optional<Double> w = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies x, y, z and w only; the source's additional properties are not copied.
         */
        public Builder from(Quaternion other) {
            x(other.getX());
            y(other.getY());
            z(other.getZ());
            w(other.getW());
            return this;
        }

        /**
         * Nulls.SKIP: a JSON null for x leaves the builder's value untouched, empty by default.
         */
        @JsonSetter(
                value = "x",
                nulls = Nulls.SKIP
        )
        public Builder x(Optional<Double> x) {
            this.x = x;
            return this;
        }

        /**
         * Boxed Double overload; null becomes Optional.empty().
         */
        public Builder x(Double x) {
            this.x = Optional.ofNullable(x);
            return this;
        }

        @JsonSetter(
                value = "y",
                nulls = Nulls.SKIP
        )
        public Builder y(Optional<Double> y) {
            this.y = y;
            return this;
        }

        public Builder y(Double y) {
            this.y = Optional.ofNullable(y);
            return this;
        }

        @JsonSetter(
                value = "z",
                nulls = Nulls.SKIP
        )
        public Builder z(Optional<Double> z) {
            this.z = z;
            return this;
        }

        public Builder z(Double z) {
            this.z = Optional.ofNullable(z);
            return this;
        }

        @JsonSetter(
                value = "w",
                nulls = Nulls.SKIP
        )
        public Builder w(Optional<Double> w) {
            this.w = w;
            return this;
        }

        public Builder w(Double w) {
            this.w = Optional.ofNullable(w);
            return this;
        }

        /**
         * No component is mandatory and none is checked, so a fresh builder builds a Quaternion
         * with all four components empty.
         */
        public Quaternion build() {
            return new Quaternion(x, y, z, w, additionalProperties);
        }

        /**
         * Put overwrites any earlier value under the same key.
         */
        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        /**
         * Merges rather than replaces; keys in both maps keep the argument's values.
         */
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
