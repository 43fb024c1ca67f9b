/*
 * Immutable JSON model wrapping a single optional FixedRetry under the property
 * fixedRetryStrategy, plus a map of extra JSON properties. Deserialization goes through the nested
 * Builder and its build(). With the field empty and no extras, the object is written as an empty
 * JSON object, because NON_ABSENT drops the empty Optional.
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

@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = RetryStrategy.Builder.class)
public final class RetryStrategy {
    private final Optional<FixedRetry> fixedRetryStrategy;

    private final Map<String, Object> additionalProperties;

    private RetryStrategy(
            Optional<FixedRetry> fixedRetryStrategy, Map<String, Object> additionalProperties) {
        this.fixedRetryStrategy = fixedRetryStrategy;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("fixedRetryStrategy")
    public Optional<FixedRetry> getFixedRetryStrategy() {
        return fixedRetryStrategy;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof RetryStrategy && equalTo((RetryStrategy) other);
    }

    /**
     * Returns the internal map, not a copy; its entries are written as siblings of
     * fixedRetryStrategy.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Equality and hashCode both rest on fixedRetryStrategy alone, so an unrecognized sibling
     * property never makes two instances differ.
     */
    private boolean equalTo(RetryStrategy other) {
        return fixedRetryStrategy.equals(other.fixedRetryStrategy);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.fixedRetryStrategy);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        private Optional<FixedRetry> fixedRetryStrategy = Optional.empty();

        /**
         * Unmatched JSON properties are put here, and the built object receives this same map
         * instance.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies only the FixedRetry value; extra properties on the source are not carried over.
         */
        public Builder from(RetryStrategy other) {
            fixedRetryStrategy(other.getFixedRetryStrategy());
            return this;
        }

        /**
         * Nulls.SKIP means a JSON null leaves the field at Optional.empty() instead of calling
         * this setter.
         */
        @JsonSetter(value = "fixedRetryStrategy", nulls = Nulls.SKIP)
        public Builder fixedRetryStrategy(Optional<FixedRetry> fixedRetryStrategy) {
            this.fixedRetryStrategy = fixedRetryStrategy;
            return this;
        }

        /**
         * ofNullable maps a null argument to Optional.empty(), which clears any value set before.
         */
        public Builder fixedRetryStrategy(FixedRetry fixedRetryStrategy) {
            this.fixedRetryStrategy = Optional.ofNullable(fixedRetryStrategy);
            return this;
        }

        public RetryStrategy build() {
            return new RetryStrategy(fixedRetryStrategy, additionalProperties);
        }

        /**
         * Adds or replaces one extra property; a repeated key keeps only the last value.
         */
        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        /**
         * Merges with putAll, so existing keys are overwritten, and a null map throws
         * NullPointerException.
         */
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
