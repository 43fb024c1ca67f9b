/*
 * Models a JSON object with two optional typed fields, taskId and statusVersion, and keeps every
 * other key in a map. Jackson reads it through the nested Builder, where each @JsonSetter fills
 * one field and the any-setter collects the rest before build() creates the object. On output,
 * empty fields are left out and the collected keys are written back at the top level. Equality and
 * the hash use the two typed fields only.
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
 * Identity of a task and the version of its status, which each status change increments.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = TaskVersion.Builder.class)
public final class TaskVersion {
    private final Optional<String> taskId;

    /**
     * Boxed, so a missing value is Optional.empty() rather than zero; statusVersion(0) is present
     * and is written as 0.
     */
    private final Optional<Integer> statusVersion;

    private final Map<String, Object> additionalProperties;

    private TaskVersion(
            Optional<String> taskId,
            Optional<Integer> statusVersion,
            Map<String, Object> additionalProperties) {
        this.taskId = taskId;
        this.statusVersion = statusVersion;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("taskId")
    public Optional<String> getTaskId() {
        return taskId;
    }

    @JsonProperty("statusVersion")
    public Optional<Integer> getStatusVersion() {
        return statusVersion;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof TaskVersion && equalTo((TaskVersion) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the held map itself; its entries are written as top-level JSON keys.
        return this.additionalProperties;
    }

    private boolean equalTo(TaskVersion other) {
        // Optional.equals compares the Integer by value, so two separately built objects with
        // taskId "a" and statusVersion 3 are equal; extra properties are ignored.
        return taskId.equals(other.taskId)
                && statusVersion.equals(other.statusVersion);
    }

    @java.lang.Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal objects share a hash.
        return Objects.hash(this.taskId, this.statusVersion);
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
         * Both typed fields start empty and stay so on a JSON null, because each setter uses
         * Nulls.SKIP.
         */
        private Optional<String> taskId = Optional.empty();

        private Optional<Integer> statusVersion = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the typed fields; additional properties are not copied.
         */
        public Builder from(TaskVersion other) {
            // Overwrites both typed fields, so earlier taskId(...) or statusVersion(...) calls on
            // this builder are lost.
            taskId(other.getTaskId());
            statusVersion(other.getStatusVersion());
            return this;
        }

        @JsonSetter(value = "taskId", nulls = Nulls.SKIP)
        public Builder taskId(Optional<String> taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder taskId(String taskId) {
            // A null argument becomes empty here, while the Optional overload stores whatever it
            // is given.
            this.taskId = Optional.ofNullable(taskId);
            return this;
        }

        @JsonSetter(value = "statusVersion", nulls = Nulls.SKIP)
        public Builder statusVersion(Optional<Integer> statusVersion) {
            this.statusVersion = statusVersion;
            return this;
        }

        public Builder statusVersion(Integer statusVersion) {
            // A null Integer becomes empty rather than unboxing, so no NullPointerException arises
            // here.
            this.statusVersion = Optional.ofNullable(statusVersion);
            return this;
        }

        public TaskVersion build() {
            // The result shares this builder's map, so properties added to the builder after
            // build() also appear in it.
            return new TaskVersion(taskId, statusVersion, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            // A repeated key replaces its earlier value.
            this.additionalProperties.put(key, value);
            return this;
        }

        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            // Entries from the argument win over existing keys of the same name.
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
