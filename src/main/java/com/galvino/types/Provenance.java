/*
 * Describes where a record came from as five optional fields, built and parsed through a nested
 * Builder that Jackson uses as the deserialization target. JSON keys that match a field go to its
 * Optional setter; any other key is stored in a map that the Builder shares with the built object,
 * and that map is written back out at top level. On output, NON_ABSENT drops empty fields.
 * Equality covers the five named fields and ignores the extra map.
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

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = Provenance.Builder.class)
public final class Provenance {
    private final Optional<String> integrationName;

    private final Optional<String> dataType;

    private final Optional<String> sourceId;

    /**
     * Kept as OffsetDateTime, so the offset is part of the value: 12:00Z and 13:00+01:00 are the
     * same instant but are not equal here.
     */
    private final Optional<OffsetDateTime> sourceUpdateTime;

    private final Optional<String> sourceDescription;

    /**
     * Same map object the Builder filled; it is neither copied nor wrapped, so it stays mutable
     * through getAdditionalProperties.
     */
    private final Map<String, Object> additionalProperties;

    private Provenance(
            Optional<String> integrationName,
            Optional<String> dataType,
            Optional<String> sourceId,
            Optional<OffsetDateTime> sourceUpdateTime,
            Optional<String> sourceDescription,
            Map<String, Object> additionalProperties) {
        this.integrationName = integrationName;
        this.dataType = dataType;
        this.sourceId = sourceId;
        this.sourceUpdateTime = sourceUpdateTime;
        this.sourceDescription = sourceDescription;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("integrationName")
    public Optional<String> getIntegrationName() {
        return integrationName;
    }

    @JsonProperty("dataType")
    public Optional<String> getDataType() {
        return dataType;
    }

    @JsonProperty("sourceId")
    public Optional<String> getSourceId() {
        return sourceId;
    }

    @JsonProperty("sourceUpdateTime")
    public Optional<OffsetDateTime> getSourceUpdateTime() {
        return sourceUpdateTime;
    }

    @JsonProperty("sourceDescription")
    public Optional<String> getSourceDescription() {
        return sourceDescription;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Because the class is final, the instanceof test is enough to keep equals symmetric, and
        // it returns false for null.
        return other instanceof Provenance && equalTo((Provenance) other);
    }

    /**
     * Each entry is serialised as its own top-level key next to the named fields.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Field-by-field Optional comparison; an empty field equals only another empty field, and
     * sourceUpdateTime uses OffsetDateTime.equals, which compares both local time and offset
     * rather than the instant.
     */
    private boolean equalTo(Provenance other) {
        return integrationName.equals(other.integrationName)
                && dataType.equals(other.dataType)
                && sourceId.equals(other.sourceId)
                && sourceUpdateTime.equals(other.sourceUpdateTime)
                && sourceDescription.equals(other.sourceDescription);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equalTo, so the hash stays consistent with equals and
        // ignores additional properties.
        return Objects.hash(this.integrationName, this.dataType, this.sourceId, this.sourceUpdateTime, this.sourceDescription);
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
        private Optional<String> integrationName = Optional.empty();

        private Optional<String> dataType = Optional.empty();

        private Optional<String> sourceId = Optional.empty();

        private Optional<OffsetDateTime> sourceUpdateTime = Optional.empty();

        private Optional<String> sourceDescription = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Only the five named fields are copied; extra properties from the source must be added
         * separately if wanted.
         */
        public Builder from(Provenance other) {
            integrationName(other.getIntegrationName());
            dataType(other.getDataType());
            sourceId(other.getSourceId());
            sourceUpdateTime(other.getSourceUpdateTime());
            sourceDescription(other.getSourceDescription());
            return this;
        }

        /**
         * With Nulls.SKIP, "integrationName": null in JSON is ignored and the field keeps its
         * prior value, by default empty.
         */
        @JsonSetter(
                value = "integrationName",
                nulls = Nulls.SKIP
        )
        public Builder integrationName(Optional<String> integrationName) {
            this.integrationName = integrationName;
            return this;
        }

        /**
         * Null-tolerant overload: passing null stores Optional.empty(), which clears an earlier
         * value.
         */
        public Builder integrationName(String integrationName) {
            this.integrationName = Optional.ofNullable(integrationName);
            return this;
        }

        @JsonSetter(
                value = "dataType",
                nulls = Nulls.SKIP
        )
        public Builder dataType(Optional<String> dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder dataType(String dataType) {
            this.dataType = Optional.ofNullable(dataType);
            return this;
        }

        @JsonSetter(
                value = "sourceId",
                nulls = Nulls.SKIP
        )
        public Builder sourceId(Optional<String> sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder sourceId(String sourceId) {
            this.sourceId = Optional.ofNullable(sourceId);
            return this;
        }

        /**
         * Same null-skipping rule as the string fields; Jackson must be able to parse the
         * timestamp into OffsetDateTime for this setter to be used.
         */
        @JsonSetter(
                value = "sourceUpdateTime",
                nulls = Nulls.SKIP
        )
        public Builder sourceUpdateTime(Optional<OffsetDateTime> sourceUpdateTime) {
            this.sourceUpdateTime = sourceUpdateTime;
            return this;
        }

        public Builder sourceUpdateTime(OffsetDateTime sourceUpdateTime) {
            this.sourceUpdateTime = Optional.ofNullable(sourceUpdateTime);
            return this;
        }

        @JsonSetter(
                value = "sourceDescription",
                nulls = Nulls.SKIP
        )
        public Builder sourceDescription(Optional<String> sourceDescription) {
            this.sourceDescription = sourceDescription;
            return this;
        }

        public Builder sourceDescription(String sourceDescription) {
            this.sourceDescription = Optional.ofNullable(sourceDescription);
            return this;
        }

        /**
         * Every field is optional, so build() never rejects input; an untouched builder yields a
         * Provenance with all five fields empty.
         */
        public Provenance build() {
            return new Provenance(
                    integrationName,
                    dataType,
                    sourceId,
                    sourceUpdateTime,
                    sourceDescription,
                    additionalProperties
            );
        }

        /**
         * Map.put semantics: setting a key twice keeps the last value.
         */
        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        /**
         * putAll merges into the current map; existing keys are overwritten by the argument's
         * entries.
         */
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
