/*
 * Immutable JSON container carrying up to three optional task messages: execute, cancel and
 * complete. Jackson builds instances through the nested Builder and writes them through the
 * annotated getters. Unknown JSON fields are kept in a side map and written back out flat. Nothing
 * checks how many of the three messages are set, so the builder accepts none, one or all of them.
 * Unlike the two classes that follow, it implements no interface.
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
 * Empty Optionals are omitted on output, so a request carrying only a cancel message serializes
 * with just the cancelRequest key plus any extra properties.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = AgentRequest.Builder.class
)
public final class AgentRequest {
    private final Optional<ExecuteRequest> executeRequest;

    private final Optional<CancelRequest> cancelRequest;

    private final Optional<CompleteRequest> completeRequest;

    /**
     * Extra JSON fields gathered by the builder's any-setter; this is the builder's own map, not a
     * copy.
     */
    private final Map<String, Object> additionalProperties;

    private AgentRequest(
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
    @JsonProperty("executeRequest")
    public Optional<ExecuteRequest> getExecuteRequest() {
        return executeRequest;
    }

    /**
     * @return If present, means that a current task should be stopped
     */
    @JsonProperty("cancelRequest")
    public Optional<CancelRequest> getCancelRequest() {
        return cancelRequest;
    }

    @JsonProperty("completeRequest")
    public Optional<CompleteRequest> getCompleteRequest() {
        return completeRequest;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Since the class is final, only another AgentRequest passes the instanceof check.
        return other instanceof AgentRequest && equalTo((AgentRequest) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Live map, which @JsonAnyGetter emits as top-level properties beside the three request
        // keys.
        return this.additionalProperties;
    }

    /**
     * Equality and hashCode cover only the three requests, so instances that differ only in extra
     * properties are equal.
     */
    private boolean equalTo(AgentRequest other) {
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
        // Delegates to ObjectMappers.stringify, so the text reflects the same Jackson annotations
        // used for serialization.
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unknown keys are not rejected; the any-setter collects them into additionalProperties.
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
         * Copies the three request fields only and leaves the source's extra properties behind.
         */
        public Builder from(AgentRequest other) {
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
            // Because of Nulls.SKIP, a JSON null for executeRequest never calls this, so the field
            // keeps its Optional.empty() default.
            this.executeRequest = executeRequest;
            return this;
        }

        public Builder executeRequest(ExecuteRequest executeRequest) {
            // ofNullable turns a null argument into empty, which clears any execute request set
            // earlier.
            this.executeRequest = Optional.ofNullable(executeRequest);
            return this;
        }

        /**
         * <p>If present, means that a current task should be stopped</p>
         */
        @JsonSetter(value = "cancelRequest", nulls = Nulls.SKIP)
        public Builder cancelRequest(Optional<CancelRequest> cancelRequest) {
            // JSON nulls are skipped here too, so cancelRequest stays empty rather than null.
            this.cancelRequest = cancelRequest;
            return this;
        }

        public Builder cancelRequest(CancelRequest cancelRequest) {
            this.cancelRequest = Optional.ofNullable(cancelRequest);
            return this;
        }

        @JsonSetter(value = "completeRequest", nulls = Nulls.SKIP)
        public Builder completeRequest(Optional<CompleteRequest> completeRequest) {
            // completeRequest also skips JSON nulls and keeps the empty default.
            this.completeRequest = completeRequest;
            return this;
        }

        public Builder completeRequest(CompleteRequest completeRequest) {
            this.completeRequest = Optional.ofNullable(completeRequest);
            return this;
        }

        public AgentRequest build() {
            // The additionalProperties map is passed along directly, so the built object and this
            // builder share it.
            return new AgentRequest(executeRequest, cancelRequest, completeRequest, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            // A repeated key replaces the earlier value.
            this.additionalProperties.put(key, value);
            return this;
        }

        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            // Merges into the current entries; keys already present are overwritten.
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
