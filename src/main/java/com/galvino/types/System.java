/*
 * Describes a source system through three optional fields, serviceName, entityId and
 * managesOwnScheduling, and keeps any other JSON keys in a map. Jackson deserializes through the
 * nested Builder: each known key goes to its Optional-taking setter, unknown keys go into the
 * builder's map, and build() makes the immutable result. Serialization writes the three getters
 * and the map's entries, leaving out any field whose Optional is empty. Equality and hashing use
 * the three fields only.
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
 * Inside this type a plain System means this class, so the platform class has to be written
 * java.lang.System here.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = System.Builder.class)
public final class System {
  private final Optional<String> serviceName;

  private final Optional<String> entityId;

  /**
   * Empty and false are different states: false is written as "managesOwnScheduling": false, while
   * empty leaves the key out of the JSON.
   */
  private final Optional<Boolean> managesOwnScheduling;

  private final Map<String, Object> additionalProperties;

  private System(Optional<String> serviceName, Optional<String> entityId,
      Optional<Boolean> managesOwnScheduling, Map<String, Object> additionalProperties) {
    this.serviceName = serviceName;
    this.entityId = entityId;
    this.managesOwnScheduling = managesOwnScheduling;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return Returns the serviceName of the generating service
   */
  @JsonProperty("serviceName")
  public Optional<String> getServiceName() {
    return serviceName;
  }

  /**
   * @return The id of the system constructing the entity
   */
  @JsonProperty("entityId")
  public Optional<String> getEntityId() {
    return entityId;
  }

  /**
   * @return Returns whether the service managing this entity schedules entity's tasks/commands
   */
  @JsonProperty("managesOwnScheduling")
  public Optional<Boolean> getManagesOwnScheduling() {
    return managesOwnScheduling;
  }

  @java.lang.Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof System && equalTo((System) other);
  }

  /**
   * Each entry is written as a top-level JSON field alongside the three declared ones.
   */
  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  private boolean equalTo(System other) {
    // The extra keys are left out of this comparison. hashCode hashes the same three fields, so
    // equal instances always hash alike.
    return serviceName.equals(other.serviceName) && entityId.equals(other.entityId) && managesOwnScheduling.equals(other.managesOwnScheduling);
  }

  @java.lang.Override
  public int hashCode() {
    return Objects.hash(this.serviceName, this.entityId, this.managesOwnScheduling);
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
    private Optional<String> serviceName = Optional.empty();

    private Optional<String> entityId = Optional.empty();

    private Optional<Boolean> managesOwnScheduling = Optional.empty();

    /**
     * Jackson stores any incoming key without a matching setter in this map, because the
     * any-setter takes those keys.
     */
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    private Builder() {
    }

    /**
     * Copies the three declared fields only; extra keys of other are not copied.
     */
    public Builder from(System other) {
      serviceName(other.getServiceName());
      entityId(other.getEntityId());
      managesOwnScheduling(other.getManagesOwnScheduling());
      return this;
    }

    /**
     * <p>Returns the serviceName of the generating service</p>
     */
    @JsonSetter(value = "serviceName", nulls = Nulls.SKIP)
    public Builder serviceName(Optional<String> serviceName) {
      // With Nulls.SKIP, "serviceName": null in the JSON leaves the field as it was instead of
      // calling this method.
      this.serviceName = serviceName;
      return this;
    }

    public Builder serviceName(String serviceName) {
      // A null argument becomes Optional.empty(), so the key is omitted when serialized.
      this.serviceName = Optional.ofNullable(serviceName);
      return this;
    }

    /**
     * <p>The id of the system constructing the entity</p>
     */
    @JsonSetter(value = "entityId", nulls = Nulls.SKIP)
    public Builder entityId(Optional<String> entityId) {
      this.entityId = entityId;
      return this;
    }

    public Builder entityId(String entityId) {
      this.entityId = Optional.ofNullable(entityId);
      return this;
    }

    /**
     * <p>Returns whether the service managing this entity schedules entity's tasks/commands</p>
     */
    @JsonSetter(value = "managesOwnScheduling", nulls = Nulls.SKIP)
    public Builder managesOwnScheduling(Optional<Boolean> managesOwnScheduling) {
      this.managesOwnScheduling = managesOwnScheduling;
      return this;
    }

    public Builder managesOwnScheduling(Boolean managesOwnScheduling) {
      this.managesOwnScheduling = Optional.ofNullable(managesOwnScheduling);
      return this;
    }

    public System build() {
      // Reads the builder's current state; each call returns a new instance.
      return new System(serviceName, entityId, managesOwnScheduling, additionalProperties);
    }

    public Builder additionalProperty(String key, Object value) {
      this.additionalProperties.put(key, value);
      return this;
    }

    public Builder additionalProperties(Map<String, Object> additionalProperties) {
      // Merges the given entries into those already held; a key given twice keeps the later value.
      this.additionalProperties.putAll(additionalProperties);
      return this;
    }
  }
}
