/*
 * Holds a task query's optional page token and optional status filter as an immutable value, built
 * only through its Builder by callers and by Jackson alike. When Jackson reads JSON, the two
 * annotated setters take the typed keys and every other key lands in the builder's map, which
 * build() passes into the new instance. When it writes, the getters emit the typed keys and the
 * any-getter emits the extra keys beside them at the same level. Equality and hashing use only the
 * two typed fields.
 */
package com.galvino.resources.tasks.requests;

import com.galvino.core.ObjectMappers;
import com.galvino.types.TaskStatusStatus;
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
 * NON_ABSENT leaves out empty Optionals and nulls, so a query with neither field set writes only
 * its additional properties, which is {} when the map is empty.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = TaskQuery.Builder.class)
public final class TaskQuery {
    private final Optional<String> pageToken;

    private final Optional<TaskStatusStatus> statusFilter;

    private final Map<String, Object> additionalProperties;

    private TaskQuery(
            Optional<String> pageToken,
            Optional<TaskStatusStatus> statusFilter,
            Map<String, Object> additionalProperties) {
        this.pageToken = pageToken;
        this.statusFilter = statusFilter;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("pageToken")
    public Optional<String> getPageToken() {
        return pageToken;
    }

    @JsonProperty("statusFilter")
    public Optional<TaskStatusStatus> getStatusFilter() {
        return statusFilter;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof is false for null, so equals(null) returns false without a separate check.
        return other instanceof TaskQuery && equalTo((TaskQuery) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Only the typed fields are compared; additionalProperties are ignored, as in hashCode.
     */
    private boolean equalTo(TaskQuery other) {
        return pageToken.equals(other.pageToken)
                && statusFilter.equals(other.statusFilter);
    }

    @java.lang.Override
    public int hashCode() {
        // Hashes exactly the fields equalTo compares. For example, two queries with pageToken
        // "p1", no filter and different additional properties are equal and hash alike.
        return Objects.hash(this.pageToken, this.statusFilter);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unknown JSON keys are collected by the any-setter below rather than rejected.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        private Optional<String> pageToken = Optional.empty();

        private Optional<TaskStatusStatus> statusFilter = Optional.empty();

        /**
         * build() hands this same map to the built instance; it is not copied.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies the typed fields only; the additional properties of other are not carried over.
         */
        public Builder from(TaskQuery other) {
            // Goes through the Optional setters, so an empty field in other resets this builder's
            // field to empty instead of keeping its earlier value.
            pageToken(other.getPageToken());
            statusFilter(other.getStatusFilter());
            return this;
        }

        /**
         * With Nulls.SKIP, Jackson does not call this setter for an explicit JSON null, so the
         * field keeps its current value, which is Optional.empty() on a fresh builder.
         */
        @JsonSetter(value = "pageToken", nulls = Nulls.SKIP)
        public Builder pageToken(Optional<String> pageToken) {
            this.pageToken = pageToken;
            return this;
        }

        public Builder pageToken(String pageToken) {
            // ofNullable turns a null argument into an empty Optional, and NON_ABSENT then drops
            // it from the output.
            this.pageToken = Optional.ofNullable(pageToken);
            return this;
        }

        @JsonSetter(value = "statusFilter", nulls = Nulls.SKIP)
        public Builder statusFilter(Optional<TaskStatusStatus> statusFilter) {
            this.statusFilter = statusFilter;
            return this;
        }

        public Builder statusFilter(TaskStatusStatus statusFilter) {
            this.statusFilter = Optional.ofNullable(statusFilter);
            return this;
        }

        public TaskQuery build() {
            return new TaskQuery(pageToken, statusFilter, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            // putAll replaces keys that are already present, so when a key appears twice the later
            // value wins.
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
