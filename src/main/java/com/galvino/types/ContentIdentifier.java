/*
 * Value type for a stored object's path and checksum, created through a staged builder. builder()
 * returns the builder typed as PathStage, so a caller must call path and then checksum before
 * build and the extra-property methods become reachable. Jackson calls the same stage setters for
 * the "path" and "checksum" keys and routes other keys into the any-setter map. Equality and
 * hashing use only the two typed fields.
 */
package com.galvino.types;

import com.galvino.core.ObjectMappers;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Identity of a stored object: its path and the checksum of its content, both required.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = ContentIdentifier.Builder.class)
public final class ContentIdentifier {
    private final String path;

    private final String checksum;

    /**
     * Keys other than path and checksum. This is the builder's own map, and it plays no part in
     * equals or hashCode.
     */
    private final Map<String, Object> additionalProperties;

    private ContentIdentifier(
            String path,
            String checksum,
            Map<String, Object> additionalProperties) {
        this.path = path;
        this.checksum = checksum;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("path")
    public String getPath() {
        return path;
    }

    @JsonProperty("checksum")
    public String getChecksum() {
        return checksum;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof ContentIdentifier && equalTo((ContentIdentifier) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(ContentIdentifier other) {
        // Compares path, then checksum. Extra keys are ignored, so two identifiers with the same
        // two values are equal whatever else they carry.
        return path.equals(other.path)
                && checksum.equals(other.checksum);
    }

    @java.lang.Override
    public int hashCode() {
        // Combines the same two fields that equals compares, keeping equal identifiers in the same
        // hash bucket.
        return Objects.hash(this.path, this.checksum);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * Returns a single Builder object typed as PathStage, so at compile time only path and from
     * can be called first.
     */
    public static PathStage builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder implements PathStage, ChecksumStage, _FinalStage {
        private String path;

        private String checksum;

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies path and checksum; additional properties are not copied.
         */
        @java.lang.Override
        public Builder from(ContentIdentifier other) {
            // Goes through the stage setters, so the copied values are checked for null again.
            path(other.getPath());
            checksum(other.getChecksum());
            return this;
        }

        @java.lang.Override
        @JsonSetter("path")
        public ChecksumStage path(@NotNull String path) {
            // requireNonNull throws NullPointerException with this message on a null path.
            // Returning ChecksumStage makes checksum the only next call.
            this.path = Objects.requireNonNull(path, "path must not be null");
            return this;
        }

        @java.lang.Override
        @JsonSetter("checksum")
        public _FinalStage checksum(@NotNull String checksum) {
            // Returning _FinalStage unlocks build and the two extra-property methods.
            this.checksum = Objects.requireNonNull(checksum, "checksum must not be null");
            return this;
        }

        @java.lang.Override
        public ContentIdentifier build() {
            // Passes the fields as they stand. Only the stage setters check for null, so a field
            // whose setter never ran, as when Jackson reads JSON lacking that key, reaches the
            // constructor as null.
            return new ContentIdentifier(path, checksum, additionalProperties);
        }

        @java.lang.Override
        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        @java.lang.Override
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }

    public interface PathStage {
        ChecksumStage path(@NotNull String path);

        /**
         * Offered at the first stage and returning the full Builder, so a copy skips the
         * path-then-checksum order.
         */
        Builder from(ContentIdentifier other);
    }

    public interface ChecksumStage {
        _FinalStage checksum(@NotNull String checksum);
    }

    public interface _FinalStage {
        ContentIdentifier build();

        /**
         * Builder overrides these to return Builder, which still satisfies this interface through
         * covariant return types.
         */
        _FinalStage additionalProperty(String key, Object value);

        _FinalStage additionalProperties(Map<String, Object> additionalProperties);
    }
}
