/*
 * Wraps an optional task event as an immutable value, exposed through the ITaskEventData getter,
 * that Jackson builds with the nested Builder and serializes without absent fields. Unrecognised
 * JSON keys are gathered into a side map that is written back as top-level properties but ignored
 * by equals and hashCode. The Builder is the only way to create instances, either called by hand
 * or driven by Jackson.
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
        builder = TaskEventData.Builder.class
)
public final class TaskEventData implements ITaskEventData {
    private final Optional<TaskEventDataTaskEvent> taskEvent;

    /**
     * Holds the builder's map itself, not a copy, so it reflects any additionalProperty calls made
     * on that builder after build.
     */
    private final Map<String, Object> additionalProperties;

    private TaskEventData(
            Optional<TaskEventDataTaskEvent> taskEvent,
            Map<String, Object> additionalProperties) {
        this.taskEvent = taskEvent;
        this.additionalProperties = additionalProperties;
    }

    @java.lang.Override
    @JsonProperty("taskEvent")
    public Optional<TaskEventDataTaskEvent> getTaskEvent() {
        return taskEvent;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof TaskEventData && equalTo((TaskEventData) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(TaskEventData other) {
        return taskEvent.equals(other.taskEvent);
    }

    @java.lang.Override
    public int hashCode() {
        return Objects.hash(this.taskEvent);
    }

    @java.lang.Override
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
        private Optional<TaskEventDataTaskEvent> taskEvent = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Only taskEvent is copied; additional properties of the source are not carried over.
         */
        public Builder from(TaskEventData other) {
            taskEvent(other.getTaskEvent());
            return this;
        }

        /**
         * With Nulls.SKIP, "taskEvent": null in JSON leaves the field as Optional.empty() instead
         * of storing a null Optional.
         */
        @JsonSetter(
                value = "taskEvent",
                nulls = Nulls.SKIP
        )
        public Builder taskEvent(Optional<TaskEventDataTaskEvent> taskEvent) {
            this.taskEvent = taskEvent;
            return this;
        }

        public Builder taskEvent(TaskEventDataTaskEvent taskEvent) {
            this.taskEvent = Optional.ofNullable(taskEvent);
            return this;
        }

        public TaskEventData build() {
            return new TaskEventData(taskEvent, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        /**
         * Merges into the existing map; on duplicate keys the incoming value wins, and a null map
         * throws NullPointerException from putAll.
         */
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
