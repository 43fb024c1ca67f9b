/*
 * Immutable body of an unauthorized-error response: a required error code string, an optional
 * description under the snake_case key error_description, and any unrecognized JSON properties.
 * The builder is staged. builder() returns an ErrorStage that exposes only error() and from().
 * Only after error() is called does the _FinalStage, with build() and the optional setters, become
 * reachable, so a caller working through the interfaces cannot build without an error code.
 * Jackson deserializes through the same Builder class. Equality and hashing use error and
 * errorDescription only.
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

import org.jetbrains.annotations.NotNull;

@JsonInclude(value = JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = UnauthorizedErrorBody.Builder.class
)
public final class UnauthorizedErrorBody {
    /**
     * Required field; the builder's error setter rejects null.
     */
    private final String error;

    private final Optional<String> errorDescription;

    private final Map<String, Object> additionalProperties;

    private UnauthorizedErrorBody(String error, Optional<String> errorDescription,
            Map<String, Object> additionalProperties) {
        this.error = error;
        this.errorDescription = errorDescription;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("error")
    public String getError() {
        return error;
    }

    /**
     * The JSON key is snake_case while the Java name is camelCase, so renaming either side breaks
     * reading and writing this field.
     */
    @JsonProperty("error_description")
    public Optional<String> getErrorDescription() {
        return errorDescription;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof UnauthorizedErrorBody && equalTo((UnauthorizedErrorBody) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(UnauthorizedErrorBody other) {
        // Extra properties play no part in equality, in line with hashCode below.
        return error.equals(other.error) && errorDescription.equals(other.errorDescription);
    }

    @java.lang.Override
    public int hashCode() {
        return Objects.hash(this.error, this.errorDescription);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * The return type is ErrorStage rather than Builder, which is what forces error() to come
     * first in a call chain.
     */
    public static ErrorStage builder() {
        return new Builder();
    }

    /**
     * First stage: either set error, or copy an existing instance through from. from returns the
     * full Builder, so every setter is open after it.
     */
    public interface ErrorStage {
        _FinalStage error(@NotNull String error);

        Builder from(UnauthorizedErrorBody other);
    }

    /**
     * Second stage: build plus the setters for the optional parts. Each returns this stage, so
     * they can be chained in any order before build.
     */
    public interface _FinalStage {
        UnauthorizedErrorBody build();

        _FinalStage additionalProperty(String key, Object value);

        _FinalStage additionalProperties(Map<String, Object> additionalProperties);

        _FinalStage errorDescription(Optional<String> errorDescription);

        _FinalStage errorDescription(String errorDescription);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder implements ErrorStage, _FinalStage {
        private String error;

        private Optional<String> errorDescription = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        @java.lang.Override
        public Builder from(UnauthorizedErrorBody other) {
            // Goes through error(), so copying an instance whose error is null throws
            // NullPointerException. Extra properties are not copied.
            error(other.getError());
            errorDescription(other.getErrorDescription());
            return this;
        }

        /**
         * <p>A human readable error short code.</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        @JsonSetter("error")
        public _FinalStage error(@NotNull String error) {
            // Throws NullPointerException with the message "error must not be null" on null input.
            // A JSON null for error also reaches this check, because this setter has no
            // null-skipping rule.
            this.error = Objects.requireNonNull(error, "error must not be null");
            return this;
        }

        /**
         * <p>An explanatory overview of the error.</p>
         */
        @java.lang.Override
        public _FinalStage errorDescription(String errorDescription) {
            // A null argument becomes Optional.empty(), leaving no description.
            this.errorDescription = Optional.ofNullable(errorDescription);
            return this;
        }

        /**
         * <p>An explanatory overview of the error.</p>
         */
        @java.lang.Override
        @JsonSetter(value = "error_description", nulls = Nulls.SKIP)
        public _FinalStage errorDescription(Optional<String> errorDescription) {
            // A JSON null for error_description is skipped, so the description stays empty unless
            // it was set earlier.
            this.errorDescription = errorDescription;
            return this;
        }

        @java.lang.Override
        public UnauthorizedErrorBody build() {
            // error is set by this point whenever the caller came through the stage interfaces.
            return new UnauthorizedErrorBody(error, errorDescription, additionalProperties);
        }

        @java.lang.Override
        public Builder additionalProperty(String key, Object value) {
            // put overwrites any earlier value with the same key.
            this.additionalProperties.put(key, value);
            return this;
        }

        @java.lang.Override
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            // Merges with putAll; a null map throws NullPointerException.
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
