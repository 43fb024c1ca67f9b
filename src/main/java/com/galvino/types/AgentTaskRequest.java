/*
 * Immutable JSON container for up to three optional task messages (execute, cancel and complete)
 * that implements IAgentTaskRequest. Deserialization runs through the nested Builder: typed
 * setters fill the three Optionals, the any-setter gathers unknown fields, and build assembles the
 * instance. Serialization uses the annotated getters, and the any-getter writes the gathered
 * fields back out flat. Any combination of the three messages, including none, is accepted.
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
 * Because of NON_ABSENT, a message left empty produces no key at all in the JSON output.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = AgentTaskRequest.Builder.class
)
public final class AgentTaskRequest implements IAgentTaskRequest {
    private final Optional<ExecuteRequest> executeRequest;

    private final Optional<CancelRequest> cancelRequest;

    private final Optional<CompleteRequest> completeRequest;

    /**
     * Unknown JSON fields; this is the same map the builder filled, held by reference.
     */
    private final Map<String, Object> additionalProperties;

    private AgentTaskRequest(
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
        // Satisfies the IAgentTaskRequest accessor and maps to the executeRequest JSON key.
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
        // Interface accessor for the completion message; the key is omitted from output when
        // empty.
        return completeRequest;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The class is final, so the instanceof check admits only AgentTaskRequest and rules out
        // sibling types with identical fields.
        return other instanceof AgentTaskRequest && equalTo((AgentTaskRequest) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Hands out the live map, whose entries @JsonAnyGetter writes as top-level properties.
        return this.additionalProperties;
    }

    /**
     * Only the three request fields count toward equality; hashCode hashes the same three, so
     * extra properties affect neither.
     */
    private boolean equalTo(AgentTaskRequest other) {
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
        // Uses ObjectMappers.stringify, so the string reflects the Jackson annotations on this
        // class.
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * ignoreUnknown keeps unrecognized keys from failing the read; the any-setter below stores
     * them.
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
         * Copies the three typed fields; extra properties from the source are not copied.
         */
        public Builder from(AgentTaskRequest other) {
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
            // Nulls.SKIP means an explicit JSON null leaves executeRequest at its empty default
            // instead of setting it to null.
            this.executeRequest = executeRequest;
            return this;
        }

        public Builder executeRequest(ExecuteRequest executeRequest) {
            // ofNullable maps a null argument to empty, clearing any earlier execute request.
            this.executeRequest = Optional.ofNullable(executeRequest);
            return this;
        }

        /**
         * <p>If present, means that a current task should be stopped</p>
         */
        @JsonSetter(value = "cancelRequest", nulls = Nulls.SKIP)
        public Builder cancelRequest(Optional<CancelRequest> cancelRequest) {
            // JSON nulls for cancelRequest are skipped, so the field keeps its empty default.
            this.cancelRequest = cancelRequest;
            return this;
        }

        public Builder cancelRequest(CancelRequest cancelRequest) {
            this.cancelRequest = Optional.ofNullable(cancelRequest);
            return this;
        }

        @JsonSetter(value = "completeRequest", nulls = Nulls.SKIP)
        public Builder completeRequest(Optional<CompleteRequest> completeRequest) {
            // Explicit JSON nulls do not reach this setter, so completeRequest stays empty.
            this.completeRequest = completeRequest;
            return this;
        }

        public Builder completeRequest(CompleteRequest completeRequest) {
            // A null argument yields Optional.empty(), which clears the completion message.
            this.completeRequest = Optional.ofNullable(completeRequest);
            return this;
        }

        public AgentTaskRequest build() {
            // The builder's map is passed directly, so this builder and the built instance share
            // it.
            return new AgentTaskRequest(executeRequest, cancelRequest, completeRequest, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            // A later put with the same key replaces the earlier value.
            this.additionalProperties.put(key, value);
            return this;
        }

        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            // Merges all given entries, and keys that already exist take the incoming values.
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
