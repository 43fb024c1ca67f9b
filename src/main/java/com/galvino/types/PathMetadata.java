/*
 * Immutable metadata for the content at a path: a content identifier, a size in bytes, a
 * last-updated time, an optional expiry time and any extra JSON properties. Jackson writes it
 * through the annotated getters using snake_case names and reads it through the staged Builder.
 * Code that calls builder() must set contentIdentifier, sizeBytes and lastUpdatedAt in that order
 * before the optional setters and build become reachable. Extra properties pass through the
 * any-setter and any-getter but take no part in equals or hashCode.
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

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

/**
 * NON_ABSENT leaves out nulls and empty Optionals, so an unset expiry_time is omitted from the
 * output rather than written as null.
 */
@JsonInclude(value = JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = PathMetadata.Builder.class)
public final class PathMetadata {
  private final ContentIdentifier contentIdentifier;

  private final long sizeBytes;

  private final OffsetDateTime lastUpdatedAt;

  /**
   * Builder starts this as Optional.empty(), so a built instance has an empty Optional rather than
   * null when no expiry was given.
   */
  private final Optional<OffsetDateTime> expiryTime;

  /**
   * This is the very map the Builder filled: build passes it on without copying.
   */
  private final Map<String, Object> additionalProperties;

  private PathMetadata(
      ContentIdentifier contentIdentifier,
      long sizeBytes,
      OffsetDateTime lastUpdatedAt,
      Optional<OffsetDateTime> expiryTime,
      Map<String, Object> additionalProperties) {
    this.contentIdentifier = contentIdentifier;
    this.sizeBytes = sizeBytes;
    this.lastUpdatedAt = lastUpdatedAt;
    this.expiryTime = expiryTime;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return The 'ContentIdentifier' identity of this thing.
   */
  @JsonProperty("content_identifier")
  public ContentIdentifier getContentIdentifier() {
    return contentIdentifier;
  }

  @JsonProperty("size_bytes")
  public long getSizeBytes() {
    return sizeBytes;
  }

  @JsonProperty("last_updated_at")
  public OffsetDateTime getLastUpdatedAt() {
    return lastUpdatedAt;
  }

  @JsonProperty("expiry_time")
  public Optional<OffsetDateTime> getExpiryTime() {
    return expiryTime;
  }

  @java.lang.Override
  public boolean equals(Object other) {
    if (this == other) return true;
    return other instanceof PathMetadata && equalTo((PathMetadata) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Compares only the four declared fields, so two instances that differ only in unknown JSON keys
   * are equal. The non-null checks in the Builder setters keep contentIdentifier.equals from
   * failing when those setters were used.
   */
  private boolean equalTo(PathMetadata other) {
    return contentIdentifier.equals(other.contentIdentifier)
        && sizeBytes == other.sizeBytes
        && lastUpdatedAt.equals(other.lastUpdatedAt)
        && expiryTime.equals(other.expiryTime);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equalTo so that equal instances hash alike; sizeBytes is boxed
    // to Long for Objects.hash.
    return Objects.hash(this.contentIdentifier, this.sizeBytes, this.lastUpdatedAt, this.expiryTime);
  }

  @Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  /**
   * The return type is the first stage, so the compiler only offers contentIdentifier or from at
   * this point.
   */
  public static ContentIdentifierStage builder() {
    return new Builder();
  }

  /**
   * Unrecognised JSON keys do not fail deserialization; they are collected by the any-setter field
   * below.
   */
  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements ContentIdentifierStage, SizeBytesStage, LastUpdatedAtStage, _FinalStage {
    private ContentIdentifier contentIdentifier;

    private long sizeBytes;

    private OffsetDateTime lastUpdatedAt;

    private Optional<OffsetDateTime> expiryTime = Optional.empty();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    @java.lang.Override
    public Builder from(PathMetadata other) {
      contentIdentifier(other.getContentIdentifier());
      sizeBytes(other.getSizeBytes());
      lastUpdatedAt(other.getLastUpdatedAt());
      expiryTime(other.getExpiryTime());
      return this;
    }

    /**
     * <p>The 'ContentIdentifier' identity of this thing.</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    @JsonSetter("content_identifier")
    public SizeBytesStage contentIdentifier(@NotNull ContentIdentifier contentIdentifier) {
      // Rejects null at once with a named message instead of letting build produce an instance
      // whose equals and hashCode would later fail.
      this.contentIdentifier = Objects.requireNonNull(contentIdentifier, "contentIdentifier must not be null");
      return this;
    }

    /**
     * <p>Total data size in bytes</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    @JsonSetter("size_bytes")
    public LastUpdatedAtStage sizeBytes(long sizeBytes) {
      // Any long is accepted, with no range check, so negative sizes pass through unchanged.
      this.sizeBytes = sizeBytes;
      return this;
    }

    /**
     * <p>When did this thing last get modified?</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    @JsonSetter("last_updated_at")
    public _FinalStage lastUpdatedAt(@NotNull OffsetDateTime lastUpdatedAt) {
      this.lastUpdatedAt = Objects.requireNonNull(lastUpdatedAt, "lastUpdatedAt must not be null");
      return this;
    }

    /**
     * <p>When does this thing expire?</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    public _FinalStage expiryTime(OffsetDateTime expiryTime) {
      // A null argument becomes Optional.empty(), so expiryTime((OffsetDateTime) null) clears any
      // expiry set earlier.
      this.expiryTime = Optional.ofNullable(expiryTime);
      return this;
    }

    /**
     * <p>When does this thing expire?</p>
     * @return Reference to {@code this} so that method calls can be chained together.
     */
    @java.lang.Override
    @JsonSetter(
        value = "expiry_time",
        nulls = Nulls.SKIP
    )
    public _FinalStage expiryTime(Optional<OffsetDateTime> expiryTime) {
      this.expiryTime = expiryTime;
      return this;
    }

    @java.lang.Override
    public PathMetadata build() {
      // No validation happens here; the required fields were checked only when their setters ran.
      return new PathMetadata(
          contentIdentifier,
          sizeBytes,
          lastUpdatedAt,
          expiryTime,
          additionalProperties);
    }

    @java.lang.Override
    public Builder additionalProperty(String key, Object value) {
      // HashMap.put replaces any earlier value stored under the same key.
      this.additionalProperties.put(key, value);
      return this;
    }

    @java.lang.Override
    public Builder additionalProperties(Map<String, Object> additionalProperties) {
      // Merges into the existing map, and keys already present take the incoming values. Passing a
      // null map throws NullPointerException from HashMap.putAll.
      this.additionalProperties.putAll(additionalProperties);
      return this;
    }
  }

  /**
   * Reached only after lastUpdatedAt; the optional setters here can be called in any order,
   * repeated, or skipped before build.
   */
  public interface _FinalStage {
    PathMetadata build();

    _FinalStage additionalProperty(String key, Object value);

    _FinalStage additionalProperties(Map<String, Object> additionalProperties);

    _FinalStage expiryTime(Optional<OffsetDateTime> expiryTime);

    _FinalStage expiryTime(OffsetDateTime expiryTime);
  }

  public interface LastUpdatedAtStage {
    _FinalStage lastUpdatedAt(@NotNull OffsetDateTime lastUpdatedAt);
  }

  public interface SizeBytesStage {
    LastUpdatedAtStage sizeBytes(long sizeBytes);
  }

  public interface ContentIdentifierStage {
    SizeBytesStage contentIdentifier(@NotNull ContentIdentifier contentIdentifier);

    Builder from(PathMetadata other);
  }
}
