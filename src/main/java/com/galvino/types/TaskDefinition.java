/*
 * Holds one task definition as an immutable value with a single optional specification URL string
 * plus extra JSON keys. Jackson reads it through the nested Builder, where the named key hits its
 * setter and all others go to the any-setter map. It writes the value back with an empty URL
 * omitted and the extra keys at the top level. Equality and hashing use the URL alone.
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
 * The definition for a task
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
    builder = TaskDefinition.Builder.class
)
public final class TaskDefinition {
  /**
   * Kept as a plain string; nothing here parses or checks it, so any text given is stored as
   * present.
   */
  private final Optional<String> taskSpecificationUrl;

  private final Map<String, Object> additionalProperties;

  private TaskDefinition(Optional<String> taskSpecificationUrl,
      Map<String, Object> additionalProperties) {
    this.taskSpecificationUrl = taskSpecificationUrl;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("taskSpecificationUrl")
  public Optional<String> getTaskSpecificationUrl() {
    return taskSpecificationUrl;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof TaskDefinition && equalTo((TaskDefinition) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Definitions with the same URL are equal even when their additional properties differ.
   */
  private boolean equalTo(TaskDefinition other) {
    return taskSpecificationUrl.equals(other.taskSpecificationUrl);
  }

  @Override
  public int hashCode() {
    return Objects.hash(taskSpecificationUrl);
  }

  @Override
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
    private Optional<String> taskSpecificationUrl = Optional.empty();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies the URL only, replacing any value set earlier, and leaves out the additional
     * properties of other.
     */
    public Builder from(TaskDefinition other) {
      taskSpecificationUrl(other.getTaskSpecificationUrl());
      return this;
    }

    /**
     * With Nulls.SKIP, {"taskSpecificationUrl": null} leaves the URL empty, the same as omitting
     * the key.
     */
    @JsonSetter(
        value = "taskSpecificationUrl",
        nulls = Nulls.SKIP
    )
    public Builder taskSpecificationUrl(Optional<String> taskSpecificationUrl) {
      this.taskSpecificationUrl = taskSpecificationUrl;
      return this;
    }

    /**
     * Null becomes Optional.empty() through ofNullable rather than failing.
     */
    public Builder taskSpecificationUrl(String taskSpecificationUrl) {
      this.taskSpecificationUrl = Optional.ofNullable(taskSpecificationUrl);
      return this;
    }

    /**
     * Runs no checks, so a definition with no URL still builds.
     */
    public TaskDefinition build() {
      return new TaskDefinition(taskSpecificationUrl, additionalProperties);
    }

    public Builder additionalProperty(String key, Object value) {
      this.additionalProperties.put(key, value);
      return this;
    }

    /**
     * Merges with putAll, so existing entries stay unless the incoming map repeats a key.
     */
    public Builder additionalProperties(Map<String, Object> additionalProperties) {
      this.additionalProperties.putAll(additionalProperties);
      return this;
    }
  }
}
