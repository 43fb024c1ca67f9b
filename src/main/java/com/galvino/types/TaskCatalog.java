/*
 * Holds a catalog as an immutable value with one optional list of task definitions plus extra JSON
 * keys. Jackson reads it through the nested Builder and writes it with an empty Optional left out.
 * Unknown keys collected by the builder's any-setter map are written back by the any-getter, but
 * equality and hashing look only at the list.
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
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * A catalog of registered task definitions
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
    builder = TaskCatalog.Builder.class
)
public final class TaskCatalog {
  private final Optional<List<TaskDefinition>> taskDefinitions;

  private final Map<String, Object> additionalProperties;

  /**
   * Private, so instances come only from Builder.build(), which supplies the builder's own map.
   */
  private TaskCatalog(Optional<List<TaskDefinition>> taskDefinitions,
      Map<String, Object> additionalProperties) {
    this.taskDefinitions = taskDefinitions;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("taskDefinitions")
  public Optional<List<TaskDefinition>> getTaskDefinitions() {
    return taskDefinitions;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof TaskCatalog && equalTo((TaskCatalog) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Compares only the Optional list, and list equality is element-wise and ordered. So two
   * catalogs holding the same definitions in a different order are not equal, and extra keys are
   * ignored.
   */
  private boolean equalTo(TaskCatalog other) {
    return taskDefinitions.equals(other.taskDefinitions);
  }

  @Override
  public int hashCode() {
    return Objects.hash(taskDefinitions);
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
    /**
     * Empty by default. An explicit JSON null for taskDefinitions is skipped and keeps it empty,
     * while [] makes it present with no elements.
     */
    private Optional<List<TaskDefinition>> taskDefinitions = Optional.empty();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies only the definitions list, replacing any list set earlier; additional properties of
     * other are not carried over.
     */
    public Builder from(TaskCatalog other) {
      taskDefinitions(other.getTaskDefinitions());
      return this;
    }

    @JsonSetter(
        value = "taskDefinitions",
        nulls = Nulls.SKIP
    )
    public Builder taskDefinitions(Optional<List<TaskDefinition>> taskDefinitions) {
      this.taskDefinitions = taskDefinitions;
      return this;
    }

    /**
     * Null becomes Optional.empty() through ofNullable, so the key is then omitted on output.
     */
    public Builder taskDefinitions(List<TaskDefinition> taskDefinitions) {
      this.taskDefinitions = Optional.ofNullable(taskDefinitions);
      return this;
    }

    public TaskCatalog build() {
      return new TaskCatalog(taskDefinitions, additionalProperties);
    }

    public Builder additionalProperty(String key, Object value) {
      this.additionalProperties.put(key, value);
      return this;
    }

    /**
     * Merges into the existing map, with the incoming value winning when a key is repeated.
     */
    public Builder additionalProperties(Map<String, Object> additionalProperties) {
      this.additionalProperties.putAll(additionalProperties);
      return this;
    }
  }
}
