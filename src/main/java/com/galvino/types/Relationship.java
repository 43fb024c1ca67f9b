/*
 * Immutable JSON model for a link to another entity: two optional identifiers and an optional
 * RelationshipType, plus a map of extra JSON properties. Jackson reads it only through the nested
 * Builder. The Builder's setters fill the typed fields, its any-setter catches unmatched
 * properties, and build() hands all of them to the private constructor. On output the getters
 * supply the named properties, and the any-getter writes the extra map's entries at the same
 * level.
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
 * NON_ABSENT drops any property whose Optional is empty, so an unset relatedEntityId is left out
 * of the output rather than written as null.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = Relationship.Builder.class)
public final class Relationship {
    private final Optional<String> relatedEntityId;

    private final Optional<String> relationshipId;

    private final Optional<RelationshipType> relationshipType;

    /**
     * Holds JSON properties that match no field; it takes no part in equals or hashCode.
     */
    private final Map<String, Object> additionalProperties;

    private Relationship(
            Optional<String> relatedEntityId,
            Optional<String> relationshipId,
            Optional<RelationshipType> relationshipType,
            Map<String, Object> additionalProperties) {
        this.relatedEntityId = relatedEntityId;
        this.relationshipId = relationshipId;
        this.relationshipType = relationshipType;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("relatedEntityId")
    public Optional<String> getRelatedEntityId() {
        return relatedEntityId;
    }

    @JsonProperty("relationshipId")
    public Optional<String> getRelationshipId() {
        return relationshipId;
    }

    @JsonProperty("relationshipType")
    public Optional<RelationshipType> getRelationshipType() {
        return relationshipType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof Relationship && equalTo((Relationship) other);
    }

    /**
     * Returns the stored map itself, not a copy, and its entries are written as top-level
     * properties beside the named ones.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Compares only the three Optionals. Two instances with the same ids and type but different
     * extra properties are equal, and hashCode hashes the same three values so the two stay
     * consistent.
     */
    private boolean equalTo(Relationship other) {
        return relatedEntityId.equals(other.relatedEntityId)
                && relationshipId.equals(other.relationshipId)
                && relationshipType.equals(other.relationshipType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.relatedEntityId, this.relationshipId, this.relationshipType);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unknown properties do not fail deserialization; the any-setter field below collects them
     * instead.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        private Optional<String> relatedEntityId = Optional.empty();

        private Optional<String> relationshipId = Optional.empty();

        private Optional<RelationshipType> relationshipType = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies the three typed values but not the extra properties, so the copy starts with an
         * empty extra map unless additionalProperties is called.
         */
        public Builder from(Relationship other) {
            relatedEntityId(other.getRelatedEntityId());
            relationshipId(other.getRelationshipId());
            relationshipType(other.getRelationshipType());
            return this;
        }

        /**
         * With Nulls.SKIP an explicit JSON null never reaches this setter, so the field keeps its
         * Optional.empty() initial value.
         */
        @JsonSetter(value = "relatedEntityId", nulls = Nulls.SKIP)
        public Builder relatedEntityId(Optional<String> relatedEntityId) {
            this.relatedEntityId = relatedEntityId;
            return this;
        }

        /**
         * ofNullable turns a null argument into Optional.empty(), which clears any value set
         * earlier.
         */
        public Builder relatedEntityId(String relatedEntityId) {
            this.relatedEntityId = Optional.ofNullable(relatedEntityId);
            return this;
        }

        @JsonSetter(value = "relationshipId", nulls = Nulls.SKIP)
        public Builder relationshipId(Optional<String> relationshipId) {
            this.relationshipId = relationshipId;
            return this;
        }

        public Builder relationshipId(String relationshipId) {
            this.relationshipId = Optional.ofNullable(relationshipId);
            return this;
        }

        @JsonSetter(value = "relationshipType", nulls = Nulls.SKIP)
        public Builder relationshipType(Optional<RelationshipType> relationshipType) {
            this.relationshipType = relationshipType;
            return this;
        }

        public Builder relationshipType(RelationshipType relationshipType) {
            this.relationshipType = Optional.ofNullable(relationshipType);
            return this;
        }

        /**
         * The builder's own map instance is passed on, so entries added to this builder after
         * build() also appear in the object already built.
         */
        public Relationship build() {
            return new Relationship(
                    relatedEntityId, relationshipId, relationshipType, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        /**
         * Merges into the current map with putAll. Keys already present are overwritten, and a
         * null map throws NullPointerException.
         */
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
