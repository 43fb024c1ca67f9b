/*
 * Models a JSON object with one optional typed field, assignee, holding a nested Principal, and
 * keeps every other key in a map. Jackson fills the nested Builder through its @JsonSetter method
 * and any-setter, then calls build(); the assignee's own JSON is read by Principal's builder in
 * turn. On output, an empty assignee is left out and the collected keys are written back at the
 * top level.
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
 * Relations of a task; the assignee is the agent the task is routed to.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = Relations.Builder.class)
public final class Relations {
    /**
     * Empty when the JSON had no assignee key or had it as null.
     */
    private final Optional<Principal> assignee;

    private final Map<String, Object> additionalProperties;

    private Relations(
            Optional<Principal> assignee,
            Map<String, Object> additionalProperties) {
        this.assignee = assignee;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("assignee")
    public Optional<Principal> getAssignee() {
        return assignee;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof Relations && equalTo((Relations) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the held map itself, not a copy; its entries are written as top-level JSON keys.
        return this.additionalProperties;
    }

    private boolean equalTo(Relations other) {
        // Delegates to Principal.equals, which in turn compares only system, so extra keys at
        // either level do not affect equality or the hash.
        return assignee.equals(other.assignee);
    }

    @java.lang.Override
    public int hashCode() {
        return Objects.hash(this.assignee);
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
         * Stays empty on a JSON null because of Nulls.SKIP on the setter.
         */
        private Optional<Principal> assignee = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the typed fields; additional properties are not copied.
         */
        public Builder from(Relations other) {
            // Overwrites assignee; the same Principal instance is reused, not rebuilt.
            assignee(other.getAssignee());
            return this;
        }

        @JsonSetter(value = "assignee", nulls = Nulls.SKIP)
        public Builder assignee(Optional<Principal> assignee) {
            this.assignee = assignee;
            return this;
        }

        public Builder assignee(Principal assignee) {
            // A null argument becomes empty here, while the Optional overload stores whatever it
            // is given.
            this.assignee = Optional.ofNullable(assignee);
            return this;
        }

        public Relations build() {
            // The result shares this builder's map, so properties added to the builder after
            // build() also appear in it.
            return new Relations(assignee, additionalProperties);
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
