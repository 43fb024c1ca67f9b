/*
 * Holds one task as an immutable value made of seventeen declared fields, each an Optional, plus a
 * map of extra JSON keys. Jackson reads JSON into it through the nested Builder. Each named key
 * goes to its matching Optional setter, any other key lands in the builder's map, and build()
 * passes everything to the private constructor. On writing, the getters name the keys, NON_ABSENT
 * drops empty Optionals, and the any-getter puts the extra keys back at the top level. Code builds
 * instances the same way: builder(), then optionally from(existing), then setters, then build().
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
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * NON_ABSENT leaves out every empty Optional when writing, so a task built with only a status
 * serializes to just the status key plus any additional properties. Reading never calls a
 * constructor directly but always goes through Builder.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
    builder = Task.Builder.class
)
public final class Task {
  private final Optional<TaskVersion> version;

  private final Optional<String> displayName;

  private final Optional<GoogleProtobufAny> specification;

  private final Optional<Principal> createdBy;

  private final Optional<Principal> lastUpdatedBy;

  private final Optional<OffsetDateTime> lastUpdateTime;

  private final Optional<TaskStatus> status;

  private final Optional<OffsetDateTime> scheduledTime;

  private final Optional<Relations> relations;

  private final Optional<String> description;

  private final Optional<Boolean> isExecutedElsewhere;

  private final Optional<OffsetDateTime> createTime;

  private final Optional<Replication> replication;

  private final Optional<List<TaskEntity>> initialEntities;

  private final Optional<Owner> owner;

  private final Optional<RetryStrategy> retryStrategy;

  private final Optional<DeliveryState> deliveryState;

  /**
   * Keys that match no declared property are kept here so they survive a read-then-write round
   * trip. They play no part in equals or hashCode.
   */
  private final Map<String, Object> additionalProperties;

  /**
   * Private, so instances come only from Builder.build(). It stores each argument exactly as given
   * and does no checking of its own.
   */
  private Task(
      Optional<TaskVersion> version,
      Optional<String> displayName,
      Optional<GoogleProtobufAny> specification,
      Optional<Principal> createdBy,
      Optional<Principal> lastUpdatedBy,
      Optional<OffsetDateTime> lastUpdateTime,
      Optional<TaskStatus> status,
      Optional<OffsetDateTime> scheduledTime,
      Optional<Relations> relations,
      Optional<String> description,
      Optional<Boolean> isExecutedElsewhere,
      Optional<OffsetDateTime> createTime,
      Optional<Replication> replication,
      Optional<List<TaskEntity>> initialEntities,
      Optional<Owner> owner,
      Optional<RetryStrategy> retryStrategy,
      Optional<DeliveryState> deliveryState,
      Map<String, Object> additionalProperties) {
    this.version = version;
    this.displayName = displayName;
    this.specification = specification;
    this.createdBy = createdBy;
    this.lastUpdatedBy = lastUpdatedBy;
    this.lastUpdateTime = lastUpdateTime;
    this.status = status;
    this.scheduledTime = scheduledTime;
    this.relations = relations;
    this.description = description;
    this.isExecutedElsewhere = isExecutedElsewhere;
    this.createTime = createTime;
    this.replication = replication;
    this.initialEntities = initialEntities;
    this.owner = owner;
    this.retryStrategy = retryStrategy;
    this.deliveryState = deliveryState;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("version")
  public Optional<TaskVersion> getVersion() {
    return version;
  }

  @JsonProperty("displayName")
  public Optional<String> getDisplayName() {
    return displayName;
  }

  @JsonProperty("specification")
  public Optional<GoogleProtobufAny> getSpecification() {
    return specification;
  }

  @JsonProperty("createdBy")
  public Optional<Principal> getCreatedBy() {
    return createdBy;
  }

  @JsonProperty("lastUpdatedBy")
  public Optional<Principal> getLastUpdatedBy() {
    return lastUpdatedBy;
  }

  @JsonProperty("lastUpdateTime")
  public Optional<OffsetDateTime> getLastUpdateTime() {
    return lastUpdateTime;
  }

  @JsonProperty("status")
  public Optional<TaskStatus> getStatus() {
    return status;
  }

  @JsonProperty("scheduledTime")
  public Optional<OffsetDateTime> getScheduledTime() {
    return scheduledTime;
  }

  @JsonProperty("relations")
  public Optional<Relations> getRelations() {
    return relations;
  }

  @JsonProperty("description")
  public Optional<String> getDescription() {
    return description;
  }

  /**
   * Has three states: empty when the key was absent, or present holding true or false.
   */
  @JsonProperty("isExecutedElsewhere")
  public Optional<Boolean> getIsExecutedElsewhere() {
    return isExecutedElsewhere;
  }

  @JsonProperty("createTime")
  public Optional<OffsetDateTime> getCreateTime() {
    return createTime;
  }

  @JsonProperty("replication")
  public Optional<Replication> getReplication() {
    return replication;
  }

  /**
   * An empty list inside the Optional still counts as present under NON_ABSENT and is written as
   * an empty array, unlike an empty Optional, which is omitted.
   */
  @JsonProperty("initialEntities")
  public Optional<List<TaskEntity>> getInitialEntities() {
    return initialEntities;
  }

  @JsonProperty("owner")
  public Optional<Owner> getOwner() {
    return owner;
  }

  @JsonProperty("retryStrategy")
  public Optional<RetryStrategy> getRetryStrategy() {
    return retryStrategy;
  }

  @JsonProperty("deliveryState")
  public Optional<DeliveryState> getDeliveryState() {
    return deliveryState;
  }

  @Override
  public boolean equals(Object other) {
    // A reference match skips the field-by-field comparison.
    if (this == other) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false without reaching equalTo.
    return other instanceof Task && equalTo((Task) other);
  }

  /**
   * Jackson writes each entry of this map as a top-level key beside the declared properties, which
   * is how unknown input keys reappear on output.
   */
  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Compares the seventeen declared Optionals pairwise; two Optionals are equal when both are
   * empty or both hold equal values. additionalProperties is left out, so tasks that differ only
   * in extra keys are equal.
   */
  private boolean equalTo(Task other) {
    return version.equals(other.version)
        && displayName.equals(other.displayName)
        && specification.equals(other.specification)
        && createdBy.equals(other.createdBy)
        && lastUpdatedBy.equals(other.lastUpdatedBy)
        && lastUpdateTime.equals(other.lastUpdateTime)
        && status.equals(other.status)
        && scheduledTime.equals(other.scheduledTime)
        && relations.equals(other.relations)
        && description.equals(other.description)
        && isExecutedElsewhere.equals(other.isExecutedElsewhere)
        && createTime.equals(other.createTime)
        && replication.equals(other.replication)
        && initialEntities.equals(other.initialEntities)
        && owner.equals(other.owner)
        && retryStrategy.equals(other.retryStrategy)
        && deliveryState.equals(other.deliveryState);
  }

  @Override
  public int hashCode() {
    // Hashes the same seventeen fields that equalTo compares, so equal tasks get equal hashes.
    // additionalProperties is excluded here too, and an empty Optional hashes as 0.
    return Objects.hash(version, displayName, specification, createdBy, lastUpdatedBy, lastUpdateTime, status, scheduledTime, relations, description, isExecutedElsewhere, createTime, replication, initialEntities, owner, retryStrategy, deliveryState);
  }

  @Override
  public String toString() {
    // Delegates text output to the shared ObjectMappers.stringify helper rather than assembling it
    // from the fields here.
    return ObjectMappers.stringify(this);
  }

  /**
   * Starts from a builder with every field empty and no additional properties.
   */
  public static Builder builder() {
    return new Builder();
  }

  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder {
    /**
     * Every builder field starts empty, so a property that is never set stays absent and is
     * omitted when written.
     */
    private Optional<TaskVersion> version = Optional.empty();

    private Optional<String> displayName = Optional.empty();

    private Optional<GoogleProtobufAny> specification = Optional.empty();

    private Optional<Principal> createdBy = Optional.empty();

    private Optional<Principal> lastUpdatedBy = Optional.empty();

    private Optional<OffsetDateTime> lastUpdateTime = Optional.empty();

    private Optional<TaskStatus> status = Optional.empty();

    private Optional<OffsetDateTime> scheduledTime = Optional.empty();

    private Optional<Relations> relations = Optional.empty();

    private Optional<String> description = Optional.empty();

    private Optional<Boolean> isExecutedElsewhere = Optional.empty();

    private Optional<OffsetDateTime> createTime = Optional.empty();

    private Optional<Replication> replication = Optional.empty();

    private Optional<List<TaskEntity>> initialEntities = Optional.empty();

    private Optional<Owner> owner = Optional.empty();

    private Optional<RetryStrategy> retryStrategy = Optional.empty();

    private Optional<DeliveryState> deliveryState = Optional.empty();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * Private, so builders are obtained through Task.builder() or created by Jackson.
     */
    private Builder() {
    }

    /**
     * Overwrites all seventeen declared fields with other's Optionals, including empty ones, so a
     * value set earlier on this builder is cleared wherever other is empty. The additional
     * properties of other are not copied.
     */
    public Builder from(Task other) {
      version(other.getVersion());
      displayName(other.getDisplayName());
      specification(other.getSpecification());
      createdBy(other.getCreatedBy());
      lastUpdatedBy(other.getLastUpdatedBy());
      lastUpdateTime(other.getLastUpdateTime());
      status(other.getStatus());
      scheduledTime(other.getScheduledTime());
      relations(other.getRelations());
      description(other.getDescription());
      isExecutedElsewhere(other.getIsExecutedElsewhere());
      createTime(other.getCreateTime());
      replication(other.getReplication());
      initialEntities(other.getInitialEntities());
      owner(other.getOwner());
      retryStrategy(other.getRetryStrategy());
      deliveryState(other.getDeliveryState());
      return this;
    }

    /**
     * Nulls.SKIP makes an explicit JSON null leave the field as it was. So {"version": null} gives
     * the same result as omitting the key: an empty Optional.
     */
    @JsonSetter(
        value = "version",
        nulls = Nulls.SKIP
    )
    public Builder version(Optional<TaskVersion> version) {
      this.version = version;
      return this;
    }

    /**
     * This plain-value overload wraps its argument with ofNullable, so passing null stores
     * Optional.empty() instead of failing. For example, version(null) then build() yields
     * getVersion().isPresent() == false.
     */
    public Builder version(TaskVersion version) {
      this.version = Optional.ofNullable(version);
      return this;
    }

    /**
     * Human readable name for a given task.
     */
    @JsonSetter(
        value = "displayName",
        nulls = Nulls.SKIP
    )
    public Builder displayName(Optional<String> displayName) {
      this.displayName = displayName;
      return this;
    }

    public Builder displayName(String displayName) {
      this.displayName = Optional.ofNullable(displayName);
      return this;
    }

    @JsonSetter(
        value = "specification",
        nulls = Nulls.SKIP
    )
    public Builder specification(Optional<GoogleProtobufAny> specification) {
      this.specification = specification;
      return this;
    }

    public Builder specification(GoogleProtobufAny specification) {
      this.specification = Optional.ofNullable(specification);
      return this;
    }

    @JsonSetter(
        value = "createdBy",
        nulls = Nulls.SKIP
    )
    public Builder createdBy(Optional<Principal> createdBy) {
      this.createdBy = createdBy;
      return this;
    }

    public Builder createdBy(Principal createdBy) {
      this.createdBy = Optional.ofNullable(createdBy);
      return this;
    }

    /**
     * Actor which updates the task last
     */
    @JsonSetter(
        value = "lastUpdatedBy",
        nulls = Nulls.SKIP
    )
    public Builder lastUpdatedBy(Optional<Principal> lastUpdatedBy) {
      this.lastUpdatedBy = lastUpdatedBy;
      return this;
    }

    public Builder lastUpdatedBy(Principal lastUpdatedBy) {
      this.lastUpdatedBy = Optional.ofNullable(lastUpdatedBy);
      return this;
    }

    /**
     * The last time the value is updated
     */
    @JsonSetter(
        value = "lastUpdateTime",
        nulls = Nulls.SKIP
    )
    public Builder lastUpdateTime(Optional<OffsetDateTime> lastUpdateTime) {
      this.lastUpdateTime = lastUpdateTime;
      return this;
    }

    public Builder lastUpdateTime(OffsetDateTime lastUpdateTime) {
      this.lastUpdateTime = Optional.ofNullable(lastUpdateTime);
      return this;
    }

    @JsonSetter(
        value = "status",
        nulls = Nulls.SKIP
    )
    public Builder status(Optional<TaskStatus> status) {
      this.status = status;
      return this;
    }

    public Builder status(TaskStatus status) {
      this.status = Optional.ofNullable(status);
      return this;
    }

    @JsonSetter(
        value = "scheduledTime",
        nulls = Nulls.SKIP
    )
    public Builder scheduledTime(Optional<OffsetDateTime> scheduledTime) {
      this.scheduledTime = scheduledTime;
      return this;
    }

    public Builder scheduledTime(OffsetDateTime scheduledTime) {
      this.scheduledTime = Optional.ofNullable(scheduledTime);
      return this;
    }

    @JsonSetter(
        value = "relations",
        nulls = Nulls.SKIP
    )
    public Builder relations(Optional<Relations> relations) {
      this.relations = relations;
      return this;
    }

    public Builder relations(Relations relations) {
      this.relations = Optional.ofNullable(relations);
      return this;
    }

    @JsonSetter(
        value = "description",
        nulls = Nulls.SKIP
    )
    public Builder description(Optional<String> description) {
      this.description = description;
      return this;
    }

    public Builder description(String description) {
      this.description = Optional.ofNullable(description);
      return this;
    }

    @JsonSetter(
        value = "isExecutedElsewhere",
        nulls = Nulls.SKIP
    )
    public Builder isExecutedElsewhere(Optional<Boolean> isExecutedElsewhere) {
      this.isExecutedElsewhere = isExecutedElsewhere;
      return this;
    }

    /**
     * Taking the boxed Boolean lets null mean absent, while true or false autoboxes into a present
     * Optional.
     */
    public Builder isExecutedElsewhere(Boolean isExecutedElsewhere) {
      this.isExecutedElsewhere = Optional.ofNullable(isExecutedElsewhere);
      return this;
    }

    @JsonSetter(
        value = "createTime",
        nulls = Nulls.SKIP
    )
    public Builder createTime(Optional<OffsetDateTime> createTime) {
      this.createTime = createTime;
      return this;
    }

    public Builder createTime(OffsetDateTime createTime) {
      this.createTime = Optional.ofNullable(createTime);
      return this;
    }

    @JsonSetter(
        value = "replication",
        nulls = Nulls.SKIP
    )
    public Builder replication(Optional<Replication> replication) {
      this.replication = replication;
      return this;
    }

    public Builder replication(Replication replication) {
      this.replication = Optional.ofNullable(replication);
      return this;
    }

    @JsonSetter(
        value = "initialEntities",
        nulls = Nulls.SKIP
    )
    public Builder initialEntities(Optional<List<TaskEntity>> initialEntities) {
      this.initialEntities = initialEntities;
      return this;
    }

    /**
     * Null gives an empty Optional that is omitted on output, while an empty list stays present
     * and is written as [].
     */
    public Builder initialEntities(List<TaskEntity> initialEntities) {
      this.initialEntities = Optional.ofNullable(initialEntities);
      return this;
    }

    @JsonSetter(
        value = "owner",
        nulls = Nulls.SKIP
    )
    public Builder owner(Optional<Owner> owner) {
      this.owner = owner;
      return this;
    }

    public Builder owner(Owner owner) {
      this.owner = Optional.ofNullable(owner);
      return this;
    }

    @JsonSetter(
        value = "retryStrategy",
        nulls = Nulls.SKIP
    )
    public Builder retryStrategy(Optional<RetryStrategy> retryStrategy) {
      this.retryStrategy = retryStrategy;
      return this;
    }

    public Builder retryStrategy(RetryStrategy retryStrategy) {
      this.retryStrategy = Optional.ofNullable(retryStrategy);
      return this;
    }

    @JsonSetter(
        value = "deliveryState",
        nulls = Nulls.SKIP
    )
    public Builder deliveryState(Optional<DeliveryState> deliveryState) {
      this.deliveryState = deliveryState;
      return this;
    }

    public Builder deliveryState(DeliveryState deliveryState) {
      this.deliveryState = Optional.ofNullable(deliveryState);
      return this;
    }

    /**
     * Performs no validation: every field may be empty, so calling build() on a fresh builder
     * gives a task with no properties.
     */
    public Task build() {
      return new Task(version, displayName, specification, createdBy, lastUpdatedBy, lastUpdateTime, status, scheduledTime, relations, description, isExecutedElsewhere, createTime, replication, initialEntities, owner, retryStrategy, deliveryState, additionalProperties);
    }

    public Builder additionalProperty(String key, Object value) {
      // As with any HashMap put, a repeated key keeps only the last value.
      this.additionalProperties.put(key, value);
      return this;
    }

    public Builder additionalProperties(Map<String, Object> additionalProperties) {
      // Merges with putAll instead of replacing, so existing entries stay unless the incoming map
      // has the same key. For example, {a=1} merged with {a=2, b=3} leaves {a=2, b=3}.
      this.additionalProperties.putAll(additionalProperties);
      return this;
    }
  }
}
