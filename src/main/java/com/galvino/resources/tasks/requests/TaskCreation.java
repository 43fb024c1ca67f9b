/*
 * Carries the optional parts of a task creation: a display name, a description, a specification
 * held as GoogleProtobufAny, relations, and a list of initial entities, plus extra JSON keys.
 * Instances come only from the Builder, which callers fill through plain or Optional setters and
 * which Jackson also drives when reading JSON. On output, each field that is Optional.empty is
 * omitted, and the any-getter merges in the extra keys. Equality and hashing cover the five typed
 * fields. RawTasksClient.createTask posts an instance as its body, or one from a fresh builder
 * when none is given.
 */
package com.galvino.resources.tasks.requests;

import com.galvino.core.ObjectMappers;
import com.galvino.types.GoogleProtobufAny;
import com.galvino.types.Relations;
import com.galvino.types.TaskEntity;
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
 * The Task fields a creator sets, under Task's own JSON keys. Other keys, set through
 * additionalProperty, are sent as they are.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = TaskCreation.Builder.class)
public final class TaskCreation {
    /**
     * Optional.empty omits the displayName key, whereas an empty string is still written, as "".
     */
    private final Optional<String> displayName;

    private final Optional<String> description;

    private final Optional<GoogleProtobufAny> specification;

    private final Optional<Relations> relations;

    /**
     * Optional.empty omits the key, while an Optional holding an empty list is still written, as
     * [].
     */
    private final Optional<List<TaskEntity>> initialEntities;

    private final Map<String, Object> additionalProperties;

    /**
     * Private, so instances come only from Builder.build, which passes each field as it stands.
     */
    private TaskCreation(
            Optional<String> displayName,
            Optional<String> description,
            Optional<GoogleProtobufAny> specification,
            Optional<Relations> relations,
            Optional<List<TaskEntity>> initialEntities,
            Map<String, Object> additionalProperties) {
        this.displayName = displayName;
        this.description = description;
        this.specification = specification;
        this.relations = relations;
        this.initialEntities = initialEntities;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("displayName")
    public Optional<String> getDisplayName() {
        return displayName;
    }

    @JsonProperty("description")
    public Optional<String> getDescription() {
        return description;
    }

    @JsonProperty("specification")
    public Optional<GoogleProtobufAny> getSpecification() {
        return specification;
    }

    @JsonProperty("relations")
    public Optional<Relations> getRelations() {
        return relations;
    }

    @JsonProperty("initialEntities")
    public Optional<List<TaskEntity>> getInitialEntities() {
        return initialEntities;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof TaskCreation && equalTo((TaskCreation) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Only the typed fields are compared; additionalProperties are ignored, as in hashCode.
     */
    private boolean equalTo(TaskCreation other) {
        // Optional.equals compares the values it holds: two empty descriptions match, and entity
        // lists are compared element by element through List.equals.
        return displayName.equals(other.displayName)
                && description.equals(other.description)
                && specification.equals(other.specification)
                && relations.equals(other.relations)
                && initialEntities.equals(other.initialEntities);
    }

    @java.lang.Override
    public int hashCode() {
        // Hashes the same five fields, in the same order that equalTo checks them, so equal
        // creations hash alike.
        return Objects.hash(
                this.displayName, this.description, this.specification, this.relations, this.initialEntities);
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
         * Every typed field starts empty, so build() on a fresh builder writes no typed keys at
         * all.
         */
        private Optional<String> displayName = Optional.empty();

        private Optional<String> description = Optional.empty();

        private Optional<GoogleProtobufAny> specification = Optional.empty();

        private Optional<Relations> relations = Optional.empty();

        private Optional<List<TaskEntity>> initialEntities = Optional.empty();

        /**
         * build() hands this same map to the built instance; it is not copied.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies the typed fields only; the additional properties of other are not carried over.
         */
        public Builder from(TaskCreation other) {
            // Overwrites all five typed fields, empty ones included, so a field set on this
            // builder earlier is lost when other lacks it.
            displayName(other.getDisplayName());
            description(other.getDescription());
            specification(other.getSpecification());
            relations(other.getRelations());
            initialEntities(other.getInitialEntities());
            return this;
        }

        /**
         * With Nulls.SKIP, Jackson does not call this setter on a JSON null, leaving the field at
         * Optional.empty instead of null.
         */
        @JsonSetter(value = "displayName", nulls = Nulls.SKIP)
        public Builder displayName(Optional<String> displayName) {
            this.displayName = displayName;
            return this;
        }

        /**
         * ofNullable maps null to Optional.empty, so displayName((String) null) clears a name set
         * earlier.
         */
        public Builder displayName(String displayName) {
            this.displayName = Optional.ofNullable(displayName);
            return this;
        }

        @JsonSetter(value = "description", nulls = Nulls.SKIP)
        public Builder description(Optional<String> description) {
            this.description = description;
            return this;
        }

        public Builder description(String description) {
            this.description = Optional.ofNullable(description);
            return this;
        }

        /**
         * Handles a JSON null the same way as displayName: the setter is skipped and the field
         * stays empty.
         */
        @JsonSetter(value = "specification", nulls = Nulls.SKIP)
        public Builder specification(Optional<GoogleProtobufAny> specification) {
            this.specification = specification;
            return this;
        }

        public Builder specification(GoogleProtobufAny specification) {
            this.specification = Optional.ofNullable(specification);
            return this;
        }

        @JsonSetter(value = "relations", nulls = Nulls.SKIP)
        public Builder relations(Optional<Relations> relations) {
            this.relations = relations;
            return this;
        }

        public Builder relations(Relations relations) {
            this.relations = Optional.ofNullable(relations);
            return this;
        }

        /**
         * A JSON null for initialEntities is skipped, while a JSON [] is stored as an Optional
         * holding an empty list and is written back as [].
         */
        @JsonSetter(value = "initialEntities", nulls = Nulls.SKIP)
        public Builder initialEntities(Optional<List<TaskEntity>> initialEntities) {
            this.initialEntities = initialEntities;
            return this;
        }

        /**
         * The list is held by reference, so changes made to it after this call show in the built
         * creation and its JSON.
         */
        public Builder initialEntities(List<TaskEntity> initialEntities) {
            this.initialEntities = Optional.ofNullable(initialEntities);
            return this;
        }

        /**
         * No validation is done: every field may be empty, and createTask() relies on this when it
         * posts a creation from a fresh builder.
         */
        public TaskCreation build() {
            return new TaskCreation(
                    displayName, description, specification, relations, initialEntities, additionalProperties);
        }

        /**
         * A repeated key replaces the earlier value, as with HashMap.put, and a null value is
         * stored as given.
         */
        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        /**
         * Merges into the existing map with putAll, so earlier keys stay unless repeated; a null
         * argument throws NullPointerException.
         */
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
