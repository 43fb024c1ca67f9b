/*
 * Models a JSON object with one optional typed field, system, and keeps every other key in a map.
 * Jackson builds it through the nested Builder: the @JsonSetter method fills system, the
 * any-setter map collects the rest, and build() hands both to the private constructor. On output,
 * NON_ABSENT leaves out an empty system and the any-getter writes the collected keys back beside
 * it.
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
 * Who acts on a task; the system is the agent or service.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = Principal.Builder.class)
public final class Principal {
    /**
     * Empty when the JSON had no system key or had it as null.
     */
    private final Optional<System> system;

    private final Map<String, Object> additionalProperties;

    private Principal(
            Optional<System> system,
            Map<String, Object> additionalProperties) {
        this.system = system;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("system")
    public Optional<System> getSystem() {
        return system;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof Principal && equalTo((Principal) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the held map itself, so its entries come out as top-level JSON keys and changes
        // made through it show in later output.
        return this.additionalProperties;
    }

    private boolean equalTo(Principal other) {
        // Extra properties play no part here, so two objects that differ only in them compare
        // equal, and hashCode matches by hashing system alone.
        return system.equals(other.system);
    }

    @java.lang.Override
    public int hashCode() {
        return Objects.hash(this.system);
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
         * Nulls.SKIP on the setter keeps a JSON null from reaching this field, so it stays empty.
         */
        private Optional<System> system = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the typed fields; additional properties are not copied.
         */
        public Builder from(Principal other) {
            // Overwrites system, so a system(...) call made before from is lost.
            system(other.getSystem());
            return this;
        }

        @JsonSetter(value = "system", nulls = Nulls.SKIP)
        public Builder system(Optional<System> system) {
            this.system = system;
            return this;
        }

        public Builder system(System system) {
            // A null argument becomes empty here, while the Optional overload stores whatever it
            // is given.
            this.system = Optional.ofNullable(system);
            return this;
        }

        public Principal build() {
            // The result holds this builder's own map, so properties added to the builder after
            // build() also appear in it.
            return new Principal(system, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            // A repeated key replaces its earlier value.
            this.additionalProperties.put(key, value);
            return this;
        }

        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
