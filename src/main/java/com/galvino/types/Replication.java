/*
 * Immutable JSON model carrying one optional timestamp, staleTime, plus a map of extra JSON
 * properties. Jackson builds it through the nested Builder: the setter takes staleTime, the
 * any-setter collects other properties, and build() passes both to the private constructor. On
 * output an empty staleTime is omitted, and the extras are written beside it.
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
@JsonDeserialize(builder = Replication.Builder.class)
public final class Replication {
    private final Optional<OffsetDateTime> staleTime;

    private final Map<String, Object> additionalProperties;

    private Replication(Optional<OffsetDateTime> staleTime, Map<String, Object> additionalProperties) {
        this.staleTime = staleTime;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("staleTime")
    public Optional<OffsetDateTime> getStaleTime() {
        return staleTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof Replication && equalTo((Replication) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * OffsetDateTime.equals compares local time and offset, not just the instant. For example,
     * 10:00Z and 11:00+01:00 name the same moment yet make two Replications unequal. Extra
     * properties are not compared.
     */
    private boolean equalTo(Replication other) {
        return staleTime.equals(other.staleTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.staleTime);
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
        private Optional<OffsetDateTime> staleTime = Optional.empty();

        /**
         * Collects unmatched JSON properties; build() hands over this same map instance rather
         * than a copy.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies only staleTime; the source's extra properties are not carried over.
         */
        public Builder from(Replication other) {
            staleTime(other.getStaleTime());
            return this;
        }

        /**
         * An explicit JSON null is skipped, leaving staleTime as Optional.empty().
         */
        @JsonSetter(value = "staleTime", nulls = Nulls.SKIP)
        public Builder staleTime(Optional<OffsetDateTime> staleTime) {
            this.staleTime = staleTime;
            return this;
        }

        /**
         * A null argument becomes Optional.empty() through ofNullable, which clears a previously
         * set time.
         */
        public Builder staleTime(OffsetDateTime staleTime) {
            this.staleTime = Optional.ofNullable(staleTime);
            return this;
        }

        public Replication build() {
            return new Replication(staleTime, additionalProperties);
        }

        /**
         * A repeated key replaces its earlier value.
         */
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
