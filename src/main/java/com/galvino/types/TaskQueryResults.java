/*
 * Models one JSON result page with an optional task list and an optional nextPageToken, keeping
 * every other key in a map. Jackson reads it through the nested Builder: each @JsonSetter fills
 * one field, the any-setter collects the rest, and build() creates the object. On output, empty
 * Optionals are left out and the collected keys are written back at the top level. Equality and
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
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * One page of a task query; nextPageToken is present only when more tasks follow.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = TaskQueryResults.Builder.class)
public final class TaskQueryResults {
    /**
     * Absent and an empty list are different states: Optional.of(List.of()) is written as
     * "tasks":[] and is not equal to Optional.empty().
     */
    private final Optional<List<Task>> tasks;

    private final Optional<String> nextPageToken;

    private final Map<String, Object> additionalProperties;

    private TaskQueryResults(
            Optional<List<Task>> tasks,
            Optional<String> nextPageToken,
            Map<String, Object> additionalProperties) {
        this.tasks = tasks;
        this.nextPageToken = nextPageToken;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("tasks")
    public Optional<List<Task>> getTasks() {
        // Returns the stored list itself; tasks(List) wraps its argument without copying, so
        // changes to the caller's list show here.
        return tasks;
    }

    @JsonProperty("nextPageToken")
    public Optional<String> getNextPageToken() {
        return nextPageToken;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof TaskQueryResults && equalTo((TaskQueryResults) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(TaskQueryResults other) {
        // List equality is element by element and order-sensitive, so the same tasks in another
        // order make the pages unequal.
        return tasks.equals(other.tasks)
                && nextPageToken.equals(other.nextPageToken);
    }

    @java.lang.Override
    public int hashCode() {
        return Objects.hash(this.tasks, this.nextPageToken);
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
         * Both fields start empty and stay so on a JSON null, because each setter uses Nulls.SKIP.
         */
        private Optional<List<Task>> tasks = Optional.empty();

        private Optional<String> nextPageToken = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the typed fields; additional properties are not copied.
         */
        public Builder from(TaskQueryResults other) {
            // Overwrites both typed fields and reuses the same list instance.
            tasks(other.getTasks());
            nextPageToken(other.getNextPageToken());
            return this;
        }

        @JsonSetter(value = "tasks", nulls = Nulls.SKIP)
        public Builder tasks(Optional<List<Task>> tasks) {
            this.tasks = tasks;
            return this;
        }

        public Builder tasks(List<Task> tasks) {
            // A null list becomes empty here, while the Optional overload stores whatever it is
            // given.
            this.tasks = Optional.ofNullable(tasks);
            return this;
        }

        @JsonSetter(value = "nextPageToken", nulls = Nulls.SKIP)
        public Builder nextPageToken(Optional<String> nextPageToken) {
            this.nextPageToken = nextPageToken;
            return this;
        }

        public Builder nextPageToken(String nextPageToken) {
            // A null token becomes empty, so NON_ABSENT leaves nextPageToken out of the output.
            this.nextPageToken = Optional.ofNullable(nextPageToken);
            return this;
        }

        public TaskQueryResults build() {
            // The result shares this builder's map, so properties added to the builder after
            // build() also appear in it.
            return new TaskQueryResults(tasks, nextPageToken, additionalProperties);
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
