/*
 * Carries the new status for a task as an immutable value that callers and Jackson both create
 * through its Builder. While reading JSON, the annotated newStatus setter takes that key and the
 * builder's map collects the rest, and build() passes the map into the instance. While writing,
 * newStatus is emitted only when present, and the extra keys follow at the same level. Only
 * newStatus decides equality and the hash.
 */
package com.galvino.resources.tasks.requests;

import com.galvino.core.ObjectMappers;
import com.galvino.types.TaskStatus;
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
 * An empty newStatus is left out of the output because of NON_ABSENT, so an update built with no
 * status writes only its extra keys.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = TaskStatusUpdate.Builder.class)
public final class TaskStatusUpdate {
    private final Optional<TaskStatus> newStatus;

    private final Map<String, Object> additionalProperties;

    private TaskStatusUpdate(Optional<TaskStatus> newStatus, Map<String, Object> additionalProperties) {
        this.newStatus = newStatus;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("newStatus")
    public Optional<TaskStatus> getNewStatus() {
        return newStatus;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // A null argument fails the instanceof test, so equals(null) is false.
        return other instanceof TaskStatusUpdate && equalTo((TaskStatusUpdate) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Only the typed fields are compared; additionalProperties are ignored, as in hashCode.
     */
    private boolean equalTo(TaskStatusUpdate other) {
        return newStatus.equals(other.newStatus);
    }

    @java.lang.Override
    public int hashCode() {
        // Built from the one field equalTo compares, so two updates with the same status but
        // different extra keys are equal and share a hash.
        return Objects.hash(this.newStatus);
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
        private Optional<TaskStatus> newStatus = Optional.empty();

        /**
         * build() hands this same map to the built instance; it is not copied.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies the typed fields only; the additional properties of other are not carried over.
         */
        public Builder from(TaskStatusUpdate other) {
            newStatus(other.getNewStatus());
            return this;
        }

        /**
         * Nulls.SKIP means a JSON null for newStatus never reaches this setter, so the field stays
         * at its default Optional.empty().
         */
        @JsonSetter(value = "newStatus", nulls = Nulls.SKIP)
        public Builder newStatus(Optional<TaskStatus> newStatus) {
            this.newStatus = newStatus;
            return this;
        }

        public Builder newStatus(TaskStatus newStatus) {
            // A null argument becomes Optional.empty() here instead of being stored as null.
            this.newStatus = Optional.ofNullable(newStatus);
            return this;
        }

        public TaskStatusUpdate build() {
            return new TaskStatusUpdate(newStatus, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            // A second put with the same key replaces the first value.
            this.additionalProperties.put(key, value);
            return this;
        }

        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
