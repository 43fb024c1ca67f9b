/*
 * Pairs an optional event type with an optional task as an immutable value that Jackson
 * deserializes through the nested Builder and serializes with absent fields left out. The event
 * type is an open string-backed type, so unknown kinds still load; the task is carried as its own
 * type. Extra JSON keys travel in a side map that is written back at top level and plays no part
 * in equals or hashCode.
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

@JsonInclude(
        value = JsonInclude.Include.NON_ABSENT
)
@JsonDeserialize(
        builder = TaskEventDataTaskEvent.Builder.class
)
public final class TaskEventDataTaskEvent {
    private final Optional<TaskEventDataTaskEventEventType> eventType;

    private final Optional<Task> task;

    private final Map<String, Object> additionalProperties;

    private TaskEventDataTaskEvent(
            Optional<TaskEventDataTaskEventEventType> eventType,
            Optional<Task> task,
            Map<String, Object> additionalProperties) {
        this.eventType = eventType;
        this.task = task;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("eventType")
    public Optional<TaskEventDataTaskEventEventType> getEventType() {
        return eventType;
    }

    @JsonProperty("task")
    public Optional<Task> getTask() {
        return task;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof TaskEventDataTaskEvent && equalTo((TaskEventDataTaskEvent) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Compares both optionals by value; two empty Optionals are equal, so events lacking both
     * fields compare equal whatever their additional properties hold.
     */
    private boolean equalTo(TaskEventDataTaskEvent other) {
        return eventType.equals(other.eventType) && task.equals(other.task);
    }

    @java.lang.Override
    public int hashCode() {
        // Hashes the same two fields equalTo compares, keeping hashCode consistent with equals.
        return Objects.hash(this.eventType, this.task);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Jackson calls the annotated setters by JSON key and then build(); keys with no setter fall
     * through to the any-setter map below rather than failing.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder {
        private Optional<TaskEventDataTaskEventEventType> eventType = Optional.empty();

        private Optional<Task> task = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Overwrites both eventType and task, including with empty values, but leaves this
         * builder's additional properties untouched.
         */
        public Builder from(TaskEventDataTaskEvent other) {
            eventType(other.getEventType());
            task(other.getTask());
            return this;
        }

        /**
         * Nulls.SKIP keeps an explicit JSON null from reaching this setter, so eventType stays
         * Optional.empty().
         */
        @JsonSetter(
                value = "eventType",
                nulls = Nulls.SKIP
        )
        public Builder eventType(Optional<TaskEventDataTaskEventEventType> eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder eventType(TaskEventDataTaskEventEventType eventType) {
            this.eventType = Optional.ofNullable(eventType);
            return this;
        }

        @JsonSetter(
                value = "task",
                nulls = Nulls.SKIP
        )
        public Builder task(Optional<Task> task) {
            this.task = task;
            return this;
        }

        public Builder task(Task task) {
            this.task = Optional.ofNullable(task);
            return this;
        }

        /**
         * Can be called more than once; each result shares the same additional-properties map with
         * this builder.
         */
        public TaskEventDataTaskEvent build() {
            return new TaskEventDataTaskEvent(eventType, task, additionalProperties);
        }

        /**
         * Puts one entry; a repeated key replaces the earlier value.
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
