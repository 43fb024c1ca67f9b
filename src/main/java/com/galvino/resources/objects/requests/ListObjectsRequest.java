/*
 * Carries the optional settings for listing objects (prefix, start timestamp, page token,
 * whole-mesh flag and page size) as an immutable value made by the nested Builder. Each typed
 * field starts empty in the builder and stays empty unless a setter fills it, so builder().build()
 * sets nothing. Jackson reads this type through the Builder and writes it through the JsonProperty
 * getters, dropping empty fields. Unknown keys go to an extra-properties map that equality
 * ignores.
 */
package com.galvino.resources.objects.requests;

import com.galvino.core.ObjectMappers;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * With NON_ABSENT an empty Optional is omitted: builder().prefix("logs/").maxPageSize(50).build()
 * serializes with only prefix and maxPageSize, and the other three fields are left out.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = ListObjectsRequest.Builder.class)
public final class ListObjectsRequest {
    private final Optional<String> prefix;

    private final Optional<OffsetDateTime> sinceTimestamp;

    private final Optional<String> pageToken;

    /**
     * The getter's doc says a true value makes the listing ignore prefix; the two fields are
     * stored independently, and nothing here rejects setting both.
     */
    private final Optional<Boolean> allObjectsInMesh;

    /**
     * Stored without any range check, so zero or negative values are kept as given.
     */
    private final Optional<Integer> maxPageSize;

    /**
     * Holds extra keys that have no typed field; the any-getter writes them back as top-level JSON
     * properties, and they are excluded from equals and hashCode.
     */
    private final Map<String, Object> additionalProperties;

    private ListObjectsRequest(
            Optional<String> prefix,
            Optional<OffsetDateTime> sinceTimestamp,
            Optional<String> pageToken,
            Optional<Boolean> allObjectsInMesh,
            Optional<Integer> maxPageSize,
            Map<String, Object> additionalProperties) {
        this.prefix = prefix;
        this.sinceTimestamp = sinceTimestamp;
        this.pageToken = pageToken;
        this.allObjectsInMesh = allObjectsInMesh;
        this.maxPageSize = maxPageSize;
        this.additionalProperties = additionalProperties;
    }

    /**
     * JsonProperty exposes each typed getter to Jackson under its field name, so these five fields
     * appear in serialized output whenever they are present.
     */
    @JsonProperty("prefix")
    public Optional<String> getPrefix() {
        return prefix;
    }

    /**
     * @return Defines the timestamp to start the listing operation from.&lt;br&gt;Specifically, only objects created
     * after this timestamp are returned.
     */
    @JsonProperty("sinceTimestamp")
    public Optional<OffsetDateTime> getSinceTimestamp() {
        return sinceTimestamp;
    }

    /**
     * @return A page token, received from a previous list call. Provide this to retrieve the subsequent page.
     */
    @JsonProperty("pageToken")
    public Optional<String> getPageToken() {
        return pageToken;
    }

    /**
     * @return When enabled, returns all objects in the mesh, ignoring the `prefix` parameter.
     */
    @JsonProperty("allObjectsInMesh")
    public Optional<Boolean> getAllObjectsInMesh() {
        return allObjectsInMesh;
    }

    /**
     * @return Defines the maximum number of returned objects and metadata.
     */
    @JsonProperty("maxPageSize")
    public Optional<Integer> getMaxPageSize() {
        return maxPageSize;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof ListObjectsRequest && equalTo((ListObjectsRequest) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Compares all five typed fields in order and stops at the first mismatch; extra properties
     * are not compared.
     */
    private boolean equalTo(ListObjectsRequest other) {
        return prefix.equals(other.prefix)
                && sinceTimestamp.equals(other.sinceTimestamp)
                && pageToken.equals(other.pageToken)
                && allObjectsInMesh.equals(other.allObjectsInMesh)
                && maxPageSize.equals(other.maxPageSize);
    }

    @java.lang.Override
    public int hashCode() {
        return Objects.hash(this.prefix, this.sinceTimestamp, this.pageToken, this.allObjectsInMesh, this.maxPageSize);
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
        private Optional<String> prefix = Optional.empty();

        private Optional<OffsetDateTime> sinceTimestamp = Optional.empty();

        private Optional<String> pageToken = Optional.empty();

        private Optional<Boolean> allObjectsInMesh = Optional.empty();

        private Optional<Integer> maxPageSize = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies all five typed fields, including empty ones, so it overwrites any values set
         * earlier on this builder; additional properties are not copied.
         */
        public Builder from(ListObjectsRequest other) {
            prefix(other.getPrefix());
            sinceTimestamp(other.getSinceTimestamp());
            pageToken(other.getPageToken());
            allObjectsInMesh(other.getAllObjectsInMesh());
            maxPageSize(other.getMaxPageSize());
            return this;
        }

        /**
         * Nulls.SKIP makes Jackson skip this call on a JSON null, so the field keeps its empty
         * default rather than becoming a null Optional.
         */
        @JsonSetter(value = "prefix", nulls = Nulls.SKIP)
        public Builder prefix(Optional<String> prefix) {
            this.prefix = prefix;
            return this;
        }

        /**
         * Optional.ofNullable turns a null argument into empty, so prefix(null) clears a value
         * that was set before.
         */
        public Builder prefix(String prefix) {
            this.prefix = Optional.ofNullable(prefix);
            return this;
        }

        @JsonSetter(value = "sinceTimestamp", nulls = Nulls.SKIP)
        public Builder sinceTimestamp(Optional<OffsetDateTime> sinceTimestamp) {
            this.sinceTimestamp = sinceTimestamp;
            return this;
        }

        /**
         * OffsetDateTime keeps the zone offset, so the same instant given with different offsets
         * yields requests that are unequal under equals.
         */
        public Builder sinceTimestamp(OffsetDateTime sinceTimestamp) {
            this.sinceTimestamp = Optional.ofNullable(sinceTimestamp);
            return this;
        }

        @JsonSetter(value = "pageToken", nulls = Nulls.SKIP)
        public Builder pageToken(Optional<String> pageToken) {
            this.pageToken = pageToken;
            return this;
        }

        public Builder pageToken(String pageToken) {
            this.pageToken = Optional.ofNullable(pageToken);
            return this;
        }

        @JsonSetter(value = "allObjectsInMesh", nulls = Nulls.SKIP)
        public Builder allObjectsInMesh(Optional<Boolean> allObjectsInMesh) {
            this.allObjectsInMesh = allObjectsInMesh;
            return this;
        }

        public Builder allObjectsInMesh(Boolean allObjectsInMesh) {
            this.allObjectsInMesh = Optional.ofNullable(allObjectsInMesh);
            return this;
        }

        @JsonSetter(value = "maxPageSize", nulls = Nulls.SKIP)
        public Builder maxPageSize(Optional<Integer> maxPageSize) {
            this.maxPageSize = maxPageSize;
            return this;
        }

        public Builder maxPageSize(Integer maxPageSize) {
            this.maxPageSize = Optional.ofNullable(maxPageSize);
            return this;
        }

        /**
         * Hands the builder's own map to the constructor without copying it, so the request and
         * the builder share that map.
         */
        public ListObjectsRequest build() {
            return new ListObjectsRequest(
                    prefix, sinceTimestamp, pageToken, allObjectsInMesh, maxPageSize, additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        /**
         * putAll merges into the existing map and overwrites keys that are already there; passing
         * null throws NullPointerException from HashMap.putAll.
         */
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
