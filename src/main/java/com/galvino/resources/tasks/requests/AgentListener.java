/*
 * Holds an optional list of entity ids plus any extra JSON keys, and is built only through its
 * Builder, which Jackson also uses when reading JSON. NON_ABSENT leaves an empty entityIds out of
 * the output, and the any-getter writes the extra keys beside it. Equality and hashing depend on
 * entityIds alone. RawTasksClient.listenAsAgent posts an instance as its body, or one from a fresh
 * builder when none is given.
 */
package com.galvino.resources.tasks.requests;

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
 * The entity ids of the agent that listens.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = AgentListener.Builder.class)
public final class AgentListener {
    /**
     * Optional.empty omits the entityIds key, but an Optional holding an empty list is still
     * written, as [].
     */
    private final Optional<List<String>> entityIds;

    /**
     * Extra keys the any-getter writes at the top level of the JSON, beside entityIds.
     */
    private final Map<String, Object> additionalProperties;

    private AgentListener(Optional<List<String>> entityIds, Map<String, Object> additionalProperties) {
        this.entityIds = entityIds;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("entityIds")
    public Optional<List<String>> getEntityIds() {
        return entityIds;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        // The class is final, so instanceof here matches only AgentListener itself.
        if (this == other) return true;
        return other instanceof AgentListener && equalTo((AgentListener) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Only the typed fields are compared; additionalProperties are ignored, as in hashCode.
     */
    private boolean equalTo(AgentListener other) {
        return entityIds.equals(other.entityIds);
    }

    @java.lang.Override
    public int hashCode() {
        // Hashes the one field equalTo compares, so equal listeners hash alike whatever extra keys
        // they hold.
        return Objects.hash(this.entityIds);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unknown JSON keys are collected by the any-setter below rather than rejected.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        /**
         * Starts empty, so a fresh builder produces a listener with no entityIds key.
         */
        private Optional<List<String>> entityIds = Optional.empty();

        /**
         * build() hands this same map to the built instance; it is not copied.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        /**
         * Private, so callers have to go through builder().
         */
        private Builder() {}

        /**
         * Copies the typed fields only; the additional properties of other are not carried over.
         */
        public Builder from(AgentListener other) {
            // Overwrites entityIds even when other's is empty, which clears any value set on this
            // builder before.
            entityIds(other.getEntityIds());
            return this;
        }

        /**
         * With Nulls.SKIP, Jackson skips this setter on a JSON null, so the field keeps
         * Optional.empty rather than holding null.
         */
        @JsonSetter(value = "entityIds", nulls = Nulls.SKIP)
        public Builder entityIds(Optional<List<String>> entityIds) {
            this.entityIds = entityIds;
            return this;
        }

        public Builder entityIds(List<String> entityIds) {
            // ofNullable turns null into Optional.empty, so entityIds((List<String>) null) clears
            // an earlier value. The list is held by reference, not copied.
            this.entityIds = Optional.ofNullable(entityIds);
            return this;
        }

        /**
         * Performs no checks; the extra-key map built so far is passed on as it stands.
         */
        public AgentListener build() {
            return new AgentListener(entityIds, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            // A repeated key replaces the earlier value, as with HashMap.put.
            this.additionalProperties.put(key, value);
            return this;
        }

        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            // Merges with putAll, so keys added earlier survive unless repeated; a null argument
            // throws NullPointerException.
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
