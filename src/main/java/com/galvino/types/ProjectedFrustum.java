/*
 * Holds four optional corner positions as an immutable value that Jackson reads through the nested
 * Builder and writes through the annotated getters. On reading, Jackson creates a Builder, routes
 * each known key to its Optional setter, sends every other key into the builder's map, and then
 * calls build(). On writing, present corners are emitted and empty ones are left out because of
 * NON_ABSENT. The extra map is flattened back to the top level. Equality and hashing look at the
 * four corners only.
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
@JsonDeserialize(builder = ProjectedFrustum.Builder.class)
public final class ProjectedFrustum {
    private final Optional<Position> upperLeft;

    private final Optional<Position> upperRight;

    private final Optional<Position> bottomRight;

    private final Optional<Position> bottomLeft;

    /**
     * Keys not matched by a corner property, kept so they survive a read-then-write round trip;
     * this is the builder's own map object, not a copy.
     */
    private final Map<String, Object> additionalProperties;

    private ProjectedFrustum(
            Optional<Position> upperLeft,
            Optional<Position> upperRight,
            Optional<Position> bottomRight,
            Optional<Position> bottomLeft,
            Map<String, Object> additionalProperties) {
        this.upperLeft = upperLeft;
        this.upperRight = upperRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("upperLeft")
    public Optional<Position> getUpperLeft() {
        return upperLeft;
    }

    @JsonProperty("upperRight")
    public Optional<Position> getUpperRight() {
        return upperRight;
    }

    @JsonProperty("bottomRight")
    public Optional<Position> getBottomRight() {
        return bottomRight;
    }

    @JsonProperty("bottomLeft")
    public Optional<Position> getBottomLeft() {
        return bottomLeft;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The class is final, so instanceof already rejects subclasses and null, which keeps
        // equals symmetric.
        return other instanceof ProjectedFrustum && equalTo((ProjectedFrustum) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Optional.equals makes two empty corners match; additional properties take no part, so
     * objects that differ only in extra keys are equal.
     */
    private boolean equalTo(ProjectedFrustum other) {
        return upperLeft.equals(other.upperLeft)
                && upperRight.equals(other.upperRight)
                && bottomRight.equals(other.bottomRight)
                && bottomLeft.equals(other.bottomLeft);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equalTo compares, so equal objects always get equal hash
        // codes.
        return Objects.hash(this.upperLeft, this.upperRight, this.bottomRight, this.bottomLeft);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unknown keys are not dropped: the any-setter map below receives them, so ignoreUnknown has
     * nothing left to ignore.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder {
        private Optional<Position> upperLeft = Optional.empty();

        private Optional<Position> upperRight = Optional.empty();

        private Optional<Position> bottomRight = Optional.empty();

        private Optional<Position> bottomLeft = Optional.empty();

        /**
         * Filled from unrecognised JSON keys and from additionalProperty(ies); build() passes this
         * same map to the new object, so later puts on this builder also appear in objects already
         * built.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the four corners only; the other object's additional properties are not carried
         * over.
         */
        public Builder from(ProjectedFrustum other) {
            upperLeft(other.getUpperLeft());
            upperRight(other.getUpperRight());
            bottomRight(other.getBottomRight());
            bottomLeft(other.getBottomLeft());
            return this;
        }

        /**
         * Nulls.SKIP means a JSON null leaves the corner at its current value, which is empty
         * unless it was set earlier, instead of storing null.
         */
        @JsonSetter(
                value = "upperLeft",
                nulls = Nulls.SKIP
        )
        public Builder upperLeft(Optional<Position> upperLeft) {
            this.upperLeft = upperLeft;
            return this;
        }

        /**
         * A null argument becomes Optional.empty(), so this overload can clear a corner set
         * before.
         */
        public Builder upperLeft(Position upperLeft) {
            this.upperLeft = Optional.ofNullable(upperLeft);
            return this;
        }

        @JsonSetter(
                value = "upperRight",
                nulls = Nulls.SKIP
        )
        public Builder upperRight(Optional<Position> upperRight) {
            this.upperRight = upperRight;
            return this;
        }

        public Builder upperRight(Position upperRight) {
            this.upperRight = Optional.ofNullable(upperRight);
            return this;
        }

        @JsonSetter(
                value = "bottomRight",
                nulls = Nulls.SKIP
        )
        public Builder bottomRight(Optional<Position> bottomRight) {
            this.bottomRight = bottomRight;
            return this;
        }

        public Builder bottomRight(Position bottomRight) {
            this.bottomRight = Optional.ofNullable(bottomRight);
            return this;
        }

        @JsonSetter(
                value = "bottomLeft",
                nulls = Nulls.SKIP
        )
        public Builder bottomLeft(Optional<Position> bottomLeft) {
            this.bottomLeft = bottomLeft;
            return this;
        }

        public Builder bottomLeft(Position bottomLeft) {
            this.bottomLeft = Optional.ofNullable(bottomLeft);
            return this;
        }

        /**
         * No corner is required: build() on a fresh builder yields an object with all four corners
         * empty.
         */
        public ProjectedFrustum build() {
            return new ProjectedFrustum(upperLeft, upperRight, bottomRight, bottomLeft, additionalProperties);
        }

        /**
         * A repeated key overwrites the earlier value.
         */
        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        /**
         * Merges into the existing map rather than replacing it; for keys present in both, the
         * argument's value wins.
         */
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
