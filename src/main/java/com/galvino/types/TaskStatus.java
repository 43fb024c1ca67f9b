/*
 * Carries a task's status snapshot as an immutable value of seven optional fields: the status
 * itself, an error, progress, result and estimate payloads, a start time and an allocation.
 * Jackson builds it through the nested Builder, calling one annotated setter per JSON key before
 * build(), and serialization skips any field that is absent. JSON keys with no matching setter are
 * gathered into a side map that is written back at top level but ignored by equals and hashCode.
 * Code that needs a changed copy calls builder().from(existing), adjusts fields and calls build(),
 * since the fields are final and have no setters.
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

@JsonInclude(
        value = JsonInclude.Include.NON_ABSENT
)
@JsonDeserialize(
        builder = TaskStatus.Builder.class
)
public final class TaskStatus {
    private final Optional<TaskStatusStatus> status;

    private final Optional<TaskError> taskError;

    /**
     * progress, result and estimate share the GoogleProtobufAny type, so their payload kinds are
     * not fixed by this class.
     */
    private final Optional<GoogleProtobufAny> progress;

    private final Optional<GoogleProtobufAny> result;

    /**
     * Compared in equalTo with OffsetDateTime.equals, which requires the same instant and the same
     * offset, so the same moment written with different offsets makes two statuses unequal.
     */
    private final Optional<OffsetDateTime> startTime;

    private final Optional<GoogleProtobufAny> estimate;

    private final Optional<Allocation> allocation;

    /**
     * Holds whatever extra keys the JSON carried; it is the builder's map, handed over without
     * copying.
     */
    private final Map<String, Object> additionalProperties;

    private TaskStatus(
            Optional<TaskStatusStatus> status,
            Optional<TaskError> taskError,
            Optional<GoogleProtobufAny> progress,
            Optional<GoogleProtobufAny> result,
            Optional<OffsetDateTime> startTime,
            Optional<GoogleProtobufAny> estimate,
            Optional<Allocation> allocation,
            Map<String, Object> additionalProperties) {
        this.status = status;
        this.taskError = taskError;
        this.progress = progress;
        this.result = result;
        this.startTime = startTime;
        this.estimate = estimate;
        this.allocation = allocation;
        this.additionalProperties = additionalProperties;
    }

    /**
     * Returns Optional.empty() when the JSON lacked a status or gave null for it, since the
     * builder starts empty and skips nulls.
     */
    @JsonProperty("status")
    public Optional<TaskStatusStatus> getStatus() {
        return status;
    }

    @JsonProperty("taskError")
    public Optional<TaskError> getTaskError() {
        return taskError;
    }

    @JsonProperty("progress")
    public Optional<GoogleProtobufAny> getProgress() {
        return progress;
    }

    @JsonProperty("result")
    public Optional<GoogleProtobufAny> getResult() {
        return result;
    }

    @JsonProperty("startTime")
    public Optional<OffsetDateTime> getStartTime() {
        return startTime;
    }

    @JsonProperty("estimate")
    public Optional<GoogleProtobufAny> getEstimate() {
        return estimate;
    }

    @JsonProperty("allocation")
    public Optional<Allocation> getAllocation() {
        return allocation;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof TaskStatus && equalTo((TaskStatus) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Compares all seven named fields in order and stops at the first difference; additional
     * properties do not count, so equal statuses can serialize differently.
     */
    private boolean equalTo(TaskStatus other) {
        return status.equals(other.status)
                && taskError.equals(other.taskError)
                && progress.equals(other.progress)
                && result.equals(other.result)
                && startTime.equals(other.startTime)
                && estimate.equals(other.estimate)
                && allocation.equals(other.allocation);
    }

    @java.lang.Override
    public int hashCode() {
        // Uses the same seven fields as equalTo so equal statuses hash alike.
        return Objects.hash(this.status, this.taskError, this.progress, this.result, this.startTime, this.estimate, this.allocation);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every field starts as Optional.empty(), so a bare builder().build() yields a status with all
     * seven fields absent, which serializes to an object holding only additional properties.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder {
        private Optional<TaskStatusStatus> status = Optional.empty();

        private Optional<TaskError> taskError = Optional.empty();

        private Optional<GoogleProtobufAny> progress = Optional.empty();

        private Optional<GoogleProtobufAny> result = Optional.empty();

        private Optional<OffsetDateTime> startTime = Optional.empty();

        private Optional<GoogleProtobufAny> estimate = Optional.empty();

        private Optional<Allocation> allocation = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies all seven named fields, overwriting anything already set, but not the source's
         * additional properties; add those with
         * additionalProperties(other.getAdditionalProperties()) if needed.
         */
        public Builder from(TaskStatus other) {
            status(other.getStatus());
            taskError(other.getTaskError());
            progress(other.getProgress());
            result(other.getResult());
            startTime(other.getStartTime());
            estimate(other.getEstimate());
            allocation(other.getAllocation());
            return this;
        }

        /**
         * Nulls.SKIP means "status": null in the JSON never calls this setter, leaving the
         * Optional.empty() default.
         */
        @JsonSetter(
                value = "status",
                nulls = Nulls.SKIP
        )
        public Builder status(Optional<TaskStatusStatus> status) {
            this.status = status;
            return this;
        }

        /**
         * Wraps with ofNullable, so passing a null reference clears the field to empty instead of
         * failing.
         */
        public Builder status(TaskStatusStatus status) {
            this.status = Optional.ofNullable(status);
            return this;
        }

        @JsonSetter(
                value = "taskError",
                nulls = Nulls.SKIP
        )
        public Builder taskError(Optional<TaskError> taskError) {
            this.taskError = taskError;
            return this;
        }

        public Builder taskError(TaskError taskError) {
            this.taskError = Optional.ofNullable(taskError);
            return this;
        }

        @JsonSetter(
                value = "progress",
                nulls = Nulls.SKIP
        )
        public Builder progress(Optional<GoogleProtobufAny> progress) {
            this.progress = progress;
            return this;
        }

        public Builder progress(GoogleProtobufAny progress) {
            this.progress = Optional.ofNullable(progress);
            return this;
        }

        @JsonSetter(
                value = "result",
                nulls = Nulls.SKIP
        )
        public Builder result(Optional<GoogleProtobufAny> result) {
            this.result = result;
            return this;
        }

        public Builder result(GoogleProtobufAny result) {
            this.result = Optional.ofNullable(result);
            return this;
        }

        /**
         * The same null-skipping rule applies here as for status and the other annotated setters.
         */
        @JsonSetter(
                value = "startTime",
                nulls = Nulls.SKIP
        )
        public Builder startTime(Optional<OffsetDateTime> startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder startTime(OffsetDateTime startTime) {
            this.startTime = Optional.ofNullable(startTime);
            return this;
        }

        @JsonSetter(
                value = "estimate",
                nulls = Nulls.SKIP
        )
        public Builder estimate(Optional<GoogleProtobufAny> estimate) {
            this.estimate = estimate;
            return this;
        }

        public Builder estimate(GoogleProtobufAny estimate) {
            this.estimate = Optional.ofNullable(estimate);
            return this;
        }

        @JsonSetter(
                value = "allocation",
                nulls = Nulls.SKIP
        )
        public Builder allocation(Optional<Allocation> allocation) {
            this.allocation = allocation;
            return this;
        }

        public Builder allocation(Allocation allocation) {
            this.allocation = Optional.ofNullable(allocation);
            return this;
        }

        /**
         * Passes the builder's map straight through, so building twice gives two statuses sharing
         * one additional-properties map.
         */
        public TaskStatus build() {
            return new TaskStatus(status, taskError, progress, result, startTime, estimate, allocation, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        /**
         * Merges into the current map; keys already present are replaced by the incoming values.
         */
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
