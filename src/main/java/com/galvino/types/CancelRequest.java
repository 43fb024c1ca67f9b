/*
 * Holds the optional id of the task to cancel as an immutable value, created by callers and by
 * Jackson through the Builder. While reading JSON, the taskId setter takes that key, any other key
 * goes into the builder's map, and build() passes both into the instance. While writing, taskId
 * appears only when present and the extra keys are written beside it. Equality and the hash depend
 * on taskId alone.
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
 * Asks an agent to stop the task with this id.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = CancelRequest.Builder.class)
public final class CancelRequest {
    /**
     * An empty Optional here means no id was given, and NON_ABSENT then omits the taskId key from
     * the output.
     */
    private final Optional<String> taskId;

    private final Map<String, Object> additionalProperties;

    private CancelRequest(
            Optional<String> taskId,
            Map<String, Object> additionalProperties) {
        this.taskId = taskId;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("taskId")
    public Optional<String> getTaskId() {
        return taskId;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof rejects null and other types before the cast, so the cast cannot fail.
        return other instanceof CancelRequest && equalTo((CancelRequest) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(CancelRequest other) {
        // Extra keys are not compared, so two requests for task "t1" with different additional
        // properties are equal.
        return taskId.equals(other.taskId);
    }

    @java.lang.Override
    public int hashCode() {
        // Uses the same single field as equalTo, which keeps equal requests hashing alike.
        return Objects.hash(this.taskId);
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
        private Optional<String> taskId = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the typed fields; additional properties are not copied.
         */
        public Builder from(CancelRequest other) {
            // Using the Optional overload means an empty taskId in other clears any id already set
            // on this builder.
            taskId(other.getTaskId());
            return this;
        }

        /**
         * Under Nulls.SKIP, a JSON null for taskId is ignored and the field keeps
         * Optional.empty().
         */
        @JsonSetter(value = "taskId", nulls = Nulls.SKIP)
        public Builder taskId(Optional<String> taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder taskId(String taskId) {
            // ofNullable turns a null id into Optional.empty(), so the output omits the taskId
            // key.
            this.taskId = Optional.ofNullable(taskId);
            return this;
        }

        public CancelRequest build() {
            return new CancelRequest(taskId, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            // Keys already present are overwritten by the incoming map.
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
