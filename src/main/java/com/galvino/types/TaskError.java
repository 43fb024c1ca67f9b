/*
 * Models a JSON object with two optional typed fields, code and message, and keeps every other key
 * in a map. Jackson reads it through the nested Builder, where each @JsonSetter fills one field
 * and the any-setter collects the rest before build() creates the object. On output, empty fields
 * are left out and the collected keys are written back at the top level. Equality and the hash use
 * code and message only.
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
 * Why a task failed: an error code and a message.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = TaskError.Builder.class)
public final class TaskError {
    /**
     * Read from JSON by TaskErrorCode's own deserialization; empty when the key is missing or
     * null.
     */
    private final Optional<TaskErrorCode> code;

    /**
     * An empty string counts as present: message("") gives Optional.of(""), which NON_ABSENT still
     * writes as "message":"".
     */
    private final Optional<String> message;

    private final Map<String, Object> additionalProperties;

    private TaskError(
            Optional<TaskErrorCode> code,
            Optional<String> message,
            Map<String, Object> additionalProperties) {
        this.code = code;
        this.message = message;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("code")
    public Optional<TaskErrorCode> getCode() {
        return code;
    }

    @JsonProperty("message")
    public Optional<String> getMessage() {
        return message;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof TaskError && equalTo((TaskError) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the held map itself; its entries are written as top-level JSON keys.
        return this.additionalProperties;
    }

    private boolean equalTo(TaskError other) {
        // Both fields must match; extra properties are ignored, and hashCode hashes the same two
        // fields so equal objects share a hash.
        return code.equals(other.code)
                && message.equals(other.message);
    }

    @java.lang.Override
    public int hashCode() {
        return Objects.hash(this.code, this.message);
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
        private Optional<TaskErrorCode> code = Optional.empty();

        private Optional<String> message = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the typed fields; additional properties are not copied.
         */
        public Builder from(TaskError other) {
            // Overwrites both typed fields, so any earlier code(...) or message(...) on this
            // builder is lost.
            code(other.getCode());
            message(other.getMessage());
            return this;
        }

        @JsonSetter(value = "code", nulls = Nulls.SKIP)
        public Builder code(Optional<TaskErrorCode> code) {
            this.code = code;
            return this;
        }

        public Builder code(TaskErrorCode code) {
            // A null argument becomes empty here, while the Optional overload stores whatever it
            // is given.
            this.code = Optional.ofNullable(code);
            return this;
        }

        @JsonSetter(value = "message", nulls = Nulls.SKIP)
        public Builder message(Optional<String> message) {
            this.message = message;
            return this;
        }

        public Builder message(String message) {
            this.message = Optional.ofNullable(message);
            return this;
        }

        public TaskError build() {
            // The result shares this builder's map, so properties added to the builder after
            // build() also appear in it.
            return new TaskError(code, message, additionalProperties);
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
