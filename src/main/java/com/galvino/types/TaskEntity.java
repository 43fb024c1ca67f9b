/*
 * Holds an optional entity and an optional snapshot flag as an immutable value that Jackson reads
 * through the nested Builder and writes back out, omitting absent fields. JSON properties other
 * than entity and snapshot are kept in a side map, written back out as top-level properties, and
 * left out of equals and hashCode. Callers either chain builder() setters and call build(), or let
 * Jackson drive the same Builder during deserialization.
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
 * NON_ABSENT drops both null and Optional.empty() values when serializing, so an unset snapshot
 * produces no snapshot key at all rather than a null.
 */
@JsonInclude(
        value = JsonInclude.Include.NON_ABSENT
)
@JsonDeserialize(
        builder = TaskEntity.Builder.class
)
public final class TaskEntity {
    private final Optional<Entity> entity;

    private final Optional<Boolean> snapshot;

    /**
     * Properties the JSON carried beyond the named ones; this is the builder's own map, passed to
     * the constructor without copying.
     */
    private final Map<String, Object> additionalProperties;

    private TaskEntity(
            Optional<Entity> entity,
            Optional<Boolean> snapshot,
            Map<String, Object> additionalProperties) {
        this.entity = entity;
        this.snapshot = snapshot;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("entity")
    public Optional<Entity> getEntity() {
        return entity;
    }

    @JsonProperty("snapshot")
    public Optional<Boolean> getSnapshot() {
        return snapshot;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Equality is by value over entity and snapshot only, so two instances that differ only in
        // additional properties compare equal.
        return other instanceof TaskEntity && equalTo((TaskEntity) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(TaskEntity other) {
        return entity.equals(other.entity) && snapshot.equals(other.snapshot);
    }

    @java.lang.Override
    public int hashCode() {
        return Objects.hash(this.entity, this.snapshot);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * ignoreUnknown keeps unrecognised keys from failing deserialization; with the any-setter map
     * below they are collected instead of dropped.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder {
        private Optional<Entity> entity = Optional.empty();

        private Optional<Boolean> snapshot = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies entity and snapshot from another instance but not its additional properties,
         * which stay as already set on this builder.
         */
        public Builder from(TaskEntity other) {
            entity(other.getEntity());
            snapshot(other.getSnapshot());
            return this;
        }

        /**
         * Nulls.SKIP means a JSON null for entity leaves the field at its Optional.empty() default
         * instead of calling this setter.
         */
        @JsonSetter(
                value = "entity",
                nulls = Nulls.SKIP
        )
        public Builder entity(Optional<Entity> entity) {
            this.entity = entity;
            return this;
        }

        /**
         * A null argument is turned into Optional.empty() by ofNullable, so clearing the field
         * this way is allowed.
         */
        public Builder entity(Entity entity) {
            this.entity = Optional.ofNullable(entity);
            return this;
        }

        @JsonSetter(
                value = "snapshot",
                nulls = Nulls.SKIP
        )
        public Builder snapshot(Optional<Boolean> snapshot) {
            this.snapshot = snapshot;
            return this;
        }

        public Builder snapshot(Boolean snapshot) {
            this.snapshot = Optional.ofNullable(snapshot);
            return this;
        }

        public TaskEntity build() {
            return new TaskEntity(entity, snapshot, additionalProperties);
        }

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
