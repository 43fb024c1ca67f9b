/*
 * Represents a JSON object of open shape, every key kept in one map. Builder collects entries,
 * from Jackson's any-setter during deserialization or from additionalProperty calls, and build
 * passes its map to the private constructor without copying. Serialization goes through the
 * any-getter, one top-level key per entry. Because equals and hashCode ignore the map, differing
 * instances still compare equal.
 */
package com.galvino.types;

import com.galvino.core.ObjectMappers;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no typed field: every JSON key passes through additionalProperties.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = Owner.Builder.class)
public final class Owner {
    private final Map<String, Object> additionalProperties;

    private Owner(
            Map<String, Object> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        // No typed field: any two instances are equal; additionalProperties are not compared.
        return other instanceof Owner;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map; changes through it alter later serialization but not equality.
        return this.additionalProperties;
    }

    @java.lang.Override
    public int hashCode() {
        // Same for every instance, consistent with equals accepting any instance of this class.
        return Owner.class.hashCode();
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
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the typed fields (there are none); additional properties are not copied.
         */
        public Builder from(Owner other) {
            return this;
        }

        public Owner build() {
            // The new instance shares this builder's map, so adding entries afterwards changes it
            // too.
            return new Owner(additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            // Existing keys are kept unless the argument repeats them, in which case the
            // argument's value replaces them.
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
