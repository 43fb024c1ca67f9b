/*
 * Request body carrying one optional Task under the JSON key "task". Jackson builds it through
 * Builder: the Optional setter takes that key, the any-setter map takes every other key, and build
 * passes both to the private constructor. NON_ABSENT leaves out an empty task on output, and
 * getAdditionalProperties adds the extra keys at top level. Equality and hashing depend on the
 * task alone.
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
 * Asks an agent to execute the task it carries.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = ExecuteRequest.Builder.class)
public final class ExecuteRequest {
    /**
     * Empty when no task was set, and serialized only when present.
     */
    private final Optional<Task> task;

    private final Map<String, Object> additionalProperties;

    private ExecuteRequest(
            Optional<Task> task,
            Map<String, Object> additionalProperties) {
        this.task = task;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("task")
    public Optional<Task> getTask() {
        return task;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof ExecuteRequest && equalTo((ExecuteRequest) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(ExecuteRequest other) {
        // Optional.equals compares the contained Task objects with Task's own equals, and two
        // empty tasks are equal. Extra keys are ignored.
        return task.equals(other.task);
    }

    @java.lang.Override
    public int hashCode() {
        // Hashes the one field equals compares, so equal requests share a hash code.
        return Objects.hash(this.task);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        /**
         * Defaults to empty, so a request built with no task call omits the task key when
         * serialized.
         */
        private Optional<Task> task = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the typed fields; additional properties are not copied.
         */
        public Builder from(ExecuteRequest other) {
            task(other.getTask());
            return this;
        }

        /**
         * Nulls.SKIP keeps the current value when the JSON has "task": null, so the field becomes
         * Optional.empty rather than null.
         */
        @JsonSetter(value = "task", nulls = Nulls.SKIP)
        public Builder task(Optional<Task> task) {
            this.task = task;
            return this;
        }

        public Builder task(Task task) {
            // ofNullable maps a null Task to Optional.empty, matching the default.
            this.task = Optional.ofNullable(task);
            return this;
        }

        public ExecuteRequest build() {
            // Hands over the builder's map itself, so extra keys added to this builder later also
            // appear in the built request.
            return new ExecuteRequest(task, additionalProperties);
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
