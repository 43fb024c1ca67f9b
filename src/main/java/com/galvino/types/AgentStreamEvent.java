/*
 * Immutable JSON container for up to three optional task messages (execute, cancel, complete) that
 * implements IAgentTaskRequest through its three getters. Jackson deserializes it through the
 * nested Builder, which collects unknown fields into a side map, and serializes it through the
 * annotated getters and the any-getter. The builder does not limit how many of the three messages
 * are set.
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
 * NON_ABSENT drops empty Optionals from the output, so only the messages actually present appear
 * as keys.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = AgentStreamEvent.Builder.class
)
public final class AgentStreamEvent implements IAgentTaskRequest {
    private final Optional<ExecuteRequest> executeRequest;

    private final Optional<CancelRequest> cancelRequest;

    private final Optional<CompleteRequest> completeRequest;

    /**
     * Extra JSON properties collected by the builder; the instance keeps a reference to the
     * builder's map rather than a copy.
     */
    private final Map<String, Object> additionalProperties;

    private AgentStreamEvent(
            Optional<ExecuteRequest> executeRequest, 
            Optional<CancelRequest> cancelRequest, 
            Optional<CompleteRequest> completeRequest, 
            Map<String, Object> additionalProperties) {
        this.executeRequest = executeRequest;
        this.cancelRequest = cancelRequest;
        this.completeRequest = completeRequest;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return If present, means that a task is to be executed
     */
    @Override
    @JsonProperty("executeRequest")
    public Optional<ExecuteRequest> getExecuteRequest() {
        // Implements the IAgentTaskRequest accessor; Jackson writes it under executeRequest when
        // present.
        return executeRequest;
    }

    /**
     * @return If present, means that a current task should be stopped
     */
    @Override
    @JsonProperty("cancelRequest")
    public Optional<CancelRequest> getCancelRequest() {
        return cancelRequest;
    }

    @Override
    @JsonProperty("completeRequest")
    public Optional<CompleteRequest> getCompleteRequest() {
        // Also implements the interface accessor; serialized under completeRequest and omitted
        // when empty.
        return completeRequest;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof on this final class means an AgentStreamEvent never equals an
        // AgentTaskRequest, even when all three fields match.
        return other instanceof AgentStreamEvent && equalTo((AgentStreamEvent) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map; each entry is written as a top-level JSON property.
        return this.additionalProperties;
    }

    /**
     * Extra properties are ignored here and in hashCode, keeping the two consistent.
     */
    private boolean equalTo(AgentStreamEvent other) {
        return executeRequest.equals(other.executeRequest)
            && cancelRequest.equals(other.cancelRequest)
            && completeRequest.equals(other.completeRequest);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.executeRequest, this.cancelRequest, this.completeRequest);
    }

    @Override
    public String toString() {
        // Text comes from ObjectMappers.stringify and so follows the serialization annotations.
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unknown properties do not cause a failure; the any-setter field below receives them.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder {
        private Optional<ExecuteRequest> executeRequest = Optional.empty();

        private Optional<CancelRequest> cancelRequest = Optional.empty();

        private Optional<CompleteRequest> completeRequest = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies only the three typed fields; the extra properties of the source are not
         * transferred.
         */
        public Builder from(AgentStreamEvent other) {
            executeRequest(other.getExecuteRequest());
            cancelRequest(other.getCancelRequest());
            completeRequest(other.getCompleteRequest());
            return this;
        }

        /**
         * <p>If present, means that a task is to be executed</p>
         */
        @JsonSetter(value = "executeRequest", nulls = Nulls.SKIP)
        public Builder executeRequest(Optional<ExecuteRequest> executeRequest) {
            // Nulls.SKIP keeps a JSON null from reaching this setter, so the field stays
            // Optional.empty().
            this.executeRequest = executeRequest;
            return this;
        }

        public Builder executeRequest(ExecuteRequest executeRequest) {
            // A null argument becomes Optional.empty(), which removes an execute request set
            // earlier.
            this.executeRequest = Optional.ofNullable(executeRequest);
            return this;
        }

        /**
         * <p>If present, means that a current task should be stopped</p>
         */
        @JsonSetter(value = "cancelRequest", nulls = Nulls.SKIP)
        public Builder cancelRequest(Optional<CancelRequest> cancelRequest) {
            // JSON nulls are skipped, so cancelRequest never becomes null through deserialization.
            this.cancelRequest = cancelRequest;
            return this;
        }

        public Builder cancelRequest(CancelRequest cancelRequest) {
            this.cancelRequest = Optional.ofNullable(cancelRequest);
            return this;
        }

        @JsonSetter(value = "completeRequest", nulls = Nulls.SKIP)
        public Builder completeRequest(Optional<CompleteRequest> completeRequest) {
            // Same null-skipping rule as the other two Optional setters.
            this.completeRequest = completeRequest;
            return this;
        }

        public Builder completeRequest(CompleteRequest completeRequest) {
            // Passing null clears the completion message, because ofNullable yields empty.
            this.completeRequest = Optional.ofNullable(completeRequest);
            return this;
        }

        public AgentStreamEvent build() {
            // The builder's map goes into the new instance unchanged, so both refer to the same
            // map.
            return new AgentStreamEvent(executeRequest, cancelRequest, completeRequest, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            // Putting an existing key again overwrites its value.
            this.additionalProperties.put(key, value);
            return this;
        }

        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            // Adds all entries to the current map; matching keys take the new values.
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
