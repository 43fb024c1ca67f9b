/*
 * Holds one page of a listing: a list of PathMetadata entries plus an optional token for the next
 * page, read from and written to JSON through Jackson. Deserialization runs through the nested
 * Builder, whose setters fill the list, the token and a map that catches any keys not declared
 * here; build then hands those three values to the private constructor. Serialization reads the
 * two annotated getters and writes the extra map back out as top-level keys.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * NON_ABSENT leaves out null fields and empty Optionals, so a response with no token writes no
 * next_page_token key at all.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
    builder = ListResponse.Builder.class
)
public final class ListResponse {
  private final List<PathMetadata> pathMetadatas;

  private final Optional<String> nextPageToken;

  /**
   * Keys from the JSON that match neither declared property; they are written back on
   * serialization but take no part in equals or hashCode.
   */
  private final Map<String, Object> additionalProperties;

  private ListResponse(
      List<PathMetadata> pathMetadatas,
      Optional<String> nextPageToken,
      Map<String, Object> additionalProperties) {
    this.pathMetadatas = pathMetadatas;
    this.nextPageToken = nextPageToken;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return List of PathMetadatas.
   */
  @JsonProperty("path_metadatas")
  public List<PathMetadata> getPathMetadatas() {
    return pathMetadatas;
  }

  /**
   * @return List continuation token if more results are available.
   */
  @JsonProperty("next_page_token")
  public Optional<String> getNextPageToken() {
    return nextPageToken;
  }

  @java.lang.Override
  public boolean equals(Object other) {
    if (this == other) return true;
    return other instanceof ListResponse && equalTo((ListResponse) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Compares only the list and the token, so two responses that differ just in extra properties
   * count as equal.
   */
  private boolean equalTo(ListResponse other) {
    return pathMetadatas.equals(other.pathMetadatas) && nextPageToken.equals(other.nextPageToken);
  }

  @java.lang.Override
  public int hashCode() {
    return Objects.hash(this.pathMetadatas, this.nextPageToken);
  }

  @java.lang.Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  public static Builder builder() {
    return new Builder();
  }

  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder {
    /**
     * Starts as an empty list, so a response whose JSON had no path_metadatas key, or a null for
     * it, is built with an empty list rather than null.
     */
    private List<PathMetadata> pathMetadatas = new ArrayList<>();

    private Optional<String> nextPageToken = Optional.empty();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies the list contents and the token but not the extra properties.
     */
    public Builder from(ListResponse other) {
      pathMetadatas(other.getPathMetadatas());
      nextPageToken(other.getNextPageToken());
      return this;
    }

    @JsonSetter(
        value = "path_metadatas",
        nulls = Nulls.SKIP
    )
    public Builder pathMetadatas(List<PathMetadata> pathMetadatas) {
      // Replaces rather than appends: after addPathMetadatas(a) then pathMetadatas(List.of(b)),
      // the list is just [b]; a null argument leaves it empty.
      this.pathMetadatas.clear();
      if (pathMetadatas != null) {
        this.pathMetadatas.addAll(pathMetadatas);
      }
      return this;
    }

    public Builder addPathMetadatas(PathMetadata pathMetadatas) {
      this.pathMetadatas.add(pathMetadatas);
      return this;
    }

    /**
     * Appends to whatever is already present; a null list is ignored.
     */
    public Builder addAllPathMetadatas(List<PathMetadata> pathMetadatas) {
      if (pathMetadatas != null) {
        this.pathMetadatas.addAll(pathMetadatas);
      }
      return this;
    }

    @JsonSetter(
        value = "next_page_token",
        nulls = Nulls.SKIP
    )
    public Builder nextPageToken(Optional<String> nextPageToken) {
      this.nextPageToken = nextPageToken;
      return this;
    }

    /**
     * Wraps with ofNullable, so passing null clears the token to empty.
     */
    public Builder nextPageToken(String nextPageToken) {
      this.nextPageToken = Optional.ofNullable(nextPageToken);
      return this;
    }

    public ListResponse build() {
      return new ListResponse(pathMetadatas, nextPageToken, additionalProperties);
    }

    public Builder additionalProperty(String key, Object value) {
      this.additionalProperties.put(key, value);
      return this;
    }

    /**
     * Merges into the existing map; a key already present takes the new value.
     */
    public Builder additionalProperties(Map<String, Object> additionalProperties) {
      this.additionalProperties.putAll(additionalProperties);
      return this;
    }
  }
}
