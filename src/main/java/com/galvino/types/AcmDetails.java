/*
 * Immutable JSON value holding an optional ACM type, an optional description and any extra JSON
 * fields. Jackson reads it by feeding properties into the nested Builder and calling build, and
 * writes it through the annotated getters. The any-getter writes the extra fields back into the
 * same JSON object. Callers build instances by hand through builder(), and can seed the builder
 * from an existing instance with from.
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
 * NON_ABSENT leaves out properties whose Optional is empty, so an instance with neither field set
 * serializes with only its extra properties.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = AcmDetails.Builder.class
)
public final class AcmDetails {
    private final Optional<AcmDetailsAcmType> acmType;

    private final Optional<String> acmDescription;

    /**
     * Holds JSON fields that have no typed counterpart; this is the map collected by the builder,
     * not a copy of it.
     */
    private final Map<String, Object> additionalProperties;

    private AcmDetails(
            Optional<AcmDetailsAcmType> acmType, 
            Optional<String> acmDescription, 
            Map<String, Object> additionalProperties) {
        this.acmType = acmType;
        this.acmDescription = acmDescription;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return If present, the type of the ACM.
     */
    @JsonProperty("acmType")
    public Optional<AcmDetailsAcmType> getAcmType() {
        return acmType;
    }

    /**
     * @return If present, a description of the ACM.
     */
    @JsonProperty("acmDescription")
    public Optional<String> getAcmDescription() {
        return acmDescription;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Because the class is final, only another AcmDetails passes the instanceof check.
        return other instanceof AcmDetails && equalTo((AcmDetails) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map; @JsonAnyGetter writes each entry as a top-level property beside
        // acmType and acmDescription.
        return this.additionalProperties;
    }

    /**
     * Extra properties take no part in equality, so two instances that differ only in unknown
     * fields compare equal; hashCode hashes the same two fields to match.
     */
    private boolean equalTo(AcmDetails other) {
        return acmType.equals(other.acmType)
            && acmDescription.equals(other.acmDescription);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.acmType, this.acmDescription);
    }

    @Override
    public String toString() {
        // Delegates to ObjectMappers.stringify, so the text follows the same Jackson annotations
        // as serialization.
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unknown properties do not fail deserialization; the any-setter below collects them into
     * additionalProperties.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder {
        private Optional<AcmDetailsAcmType> acmType = Optional.empty();

        private Optional<String> acmDescription = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies only the two typed fields; the source's extra properties are not carried over.
         */
        public Builder from(AcmDetails other) {
            acmType(other.getAcmType());
            acmDescription(other.getAcmDescription());
            return this;
        }

        /**
         * <p>If present, the type of the ACM.</p>
         */
        @JsonSetter(value = "acmType", nulls = Nulls.SKIP)
        public Builder acmType(Optional<AcmDetailsAcmType> acmType) {
            // With Nulls.SKIP, a JSON null for acmType never reaches this setter, so the field
            // keeps its Optional.empty() default instead of becoming null.
            this.acmType = acmType;
            return this;
        }

        public Builder acmType(AcmDetailsAcmType acmType) {
            // ofNullable turns a null argument into empty, so acmType(null) clears any value set
            // earlier.
            this.acmType = Optional.ofNullable(acmType);
            return this;
        }

        /**
         * <p>If present, a description of the ACM.</p>
         */
        @JsonSetter(value = "acmDescription", nulls = Nulls.SKIP)
        public Builder acmDescription(Optional<String> acmDescription) {
            this.acmDescription = acmDescription;
            return this;
        }

        public Builder acmDescription(String acmDescription) {
            this.acmDescription = Optional.ofNullable(acmDescription);
            return this;
        }

        public AcmDetails build() {
            // The map is passed along as-is, so the built object and this builder share the same
            // map.
            return new AcmDetails(acmType, acmDescription, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            // A repeated key replaces the earlier value.
            this.additionalProperties.put(key, value);
            return this;
        }

        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            // Merges into the current entries and overwrites keys that are already present.
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
