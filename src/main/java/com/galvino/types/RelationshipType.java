/*
 * Immutable JSON model holding five optional relationship kinds, each of its own type, plus a map
 * of extra JSON properties. Jackson builds instances through the nested Builder. Each named
 * property goes to its setter, unmatched ones land in the any-setter map, and build() passes
 * everything to the private constructor. Nothing here limits how many of the five are present: an
 * instance with none set, or with several set, builds and serializes the same way.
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
 * Empty Optionals are left out of the output, so only the kinds that were set appear. An instance
 * with none set and no extras is written as an empty JSON object.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = RelationshipType.Builder.class)
public final class RelationshipType {
    private final Optional<TrackedBy> trackedBy;

    private final Optional<GroupChild> groupChild;

    private final Optional<GroupParent> groupParent;

    private final Optional<MergedFrom> mergedFrom;

    private final Optional<ActiveTarget> activeTarget;

    /**
     * Collects properties that match none of the five kinds; it is written out by the any-getter
     * but ignored by equals and hashCode.
     */
    private final Map<String, Object> additionalProperties;

    private RelationshipType(
            Optional<TrackedBy> trackedBy,
            Optional<GroupChild> groupChild,
            Optional<GroupParent> groupParent,
            Optional<MergedFrom> mergedFrom,
            Optional<ActiveTarget> activeTarget,
            Map<String, Object> additionalProperties) {
        this.trackedBy = trackedBy;
        this.groupChild = groupChild;
        this.groupParent = groupParent;
        this.mergedFrom = mergedFrom;
        this.activeTarget = activeTarget;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("trackedBy")
    public Optional<TrackedBy> getTrackedBy() {
        return trackedBy;
    }

    @JsonProperty("groupChild")
    public Optional<GroupChild> getGroupChild() {
        return groupChild;
    }

    @JsonProperty("groupParent")
    public Optional<GroupParent> getGroupParent() {
        return groupParent;
    }

    @JsonProperty("mergedFrom")
    public Optional<MergedFrom> getMergedFrom() {
        return mergedFrom;
    }

    @JsonProperty("activeTarget")
    public Optional<ActiveTarget> getActiveTarget() {
        return activeTarget;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof RelationshipType && equalTo((RelationshipType) other);
    }

    /**
     * Exposes the stored map directly, not a copy; Jackson writes each entry as a sibling of the
     * five named properties.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * All five Optionals must match. An instance with only trackedBy set differs from one that
     * also sets groupChild, even when both trackedBy values are equal. Extra properties are not
     * compared, and hashCode uses the same five fields.
     */
    private boolean equalTo(RelationshipType other) {
        return trackedBy.equals(other.trackedBy)
                && groupChild.equals(other.groupChild)
                && groupParent.equals(other.groupParent)
                && mergedFrom.equals(other.mergedFrom)
                && activeTarget.equals(other.activeTarget);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                this.trackedBy, this.groupChild, this.groupParent, this.mergedFrom, this.activeTarget);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Deserialization target. With ignoreUnknown set, a property outside the five kinds does not
     * fail the read, and the any-setter map below receives it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        private Optional<TrackedBy> trackedBy = Optional.empty();

        private Optional<GroupChild> groupChild = Optional.empty();

        private Optional<GroupParent> groupParent = Optional.empty();

        private Optional<MergedFrom> mergedFrom = Optional.empty();

        private Optional<ActiveTarget> activeTarget = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies the five typed values but not the extra map, so properties collected on the
         * source are lost unless passed in separately.
         */
        public Builder from(RelationshipType other) {
            trackedBy(other.getTrackedBy());
            groupChild(other.getGroupChild());
            groupParent(other.getGroupParent());
            mergedFrom(other.getMergedFrom());
            activeTarget(other.getActiveTarget());
            return this;
        }

        /**
         * Nulls.SKIP keeps an explicit JSON null from reaching this setter, so trackedBy stays
         * Optional.empty() from its initializer; the other four setters work the same way.
         */
        @JsonSetter(value = "trackedBy", nulls = Nulls.SKIP)
        public Builder trackedBy(Optional<TrackedBy> trackedBy) {
            this.trackedBy = trackedBy;
            return this;
        }

        /**
         * Plain-value overload for callers; a null argument becomes Optional.empty() through
         * ofNullable and clears an earlier value, and the other four overloads behave alike.
         */
        public Builder trackedBy(TrackedBy trackedBy) {
            this.trackedBy = Optional.ofNullable(trackedBy);
            return this;
        }

        @JsonSetter(value = "groupChild", nulls = Nulls.SKIP)
        public Builder groupChild(Optional<GroupChild> groupChild) {
            this.groupChild = groupChild;
            return this;
        }

        public Builder groupChild(GroupChild groupChild) {
            this.groupChild = Optional.ofNullable(groupChild);
            return this;
        }

        @JsonSetter(value = "groupParent", nulls = Nulls.SKIP)
        public Builder groupParent(Optional<GroupParent> groupParent) {
            this.groupParent = groupParent;
            return this;
        }

        public Builder groupParent(GroupParent groupParent) {
            this.groupParent = Optional.ofNullable(groupParent);
            return this;
        }

        @JsonSetter(value = "mergedFrom", nulls = Nulls.SKIP)
        public Builder mergedFrom(Optional<MergedFrom> mergedFrom) {
            this.mergedFrom = mergedFrom;
            return this;
        }

        public Builder mergedFrom(MergedFrom mergedFrom) {
            this.mergedFrom = Optional.ofNullable(mergedFrom);
            return this;
        }

        @JsonSetter(value = "activeTarget", nulls = Nulls.SKIP)
        public Builder activeTarget(Optional<ActiveTarget> activeTarget) {
            this.activeTarget = activeTarget;
            return this;
        }

        public Builder activeTarget(ActiveTarget activeTarget) {
            this.activeTarget = Optional.ofNullable(activeTarget);
            return this;
        }

        /**
         * Passes the builder's own map rather than a copy, so later additionalProperty calls on
         * this builder also change instances it already built.
         */
        public RelationshipType build() {
            return new RelationshipType(
                    trackedBy, groupChild, groupParent, mergedFrom, activeTarget, additionalProperties);
        }

        /**
         * A repeated key replaces the earlier value, as HashMap.put does.
         */
        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        /**
         * Merges with putAll: existing keys are overwritten, other entries are kept, and a null
         * argument throws NullPointerException.
         */
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
