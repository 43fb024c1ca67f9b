/*
 * Holds an immutable health report: connection and health status, per-component health, an update
 * time and active alerts, all of them optional. Instances come from the nested Builder, which
 * Jackson also uses to deserialize JSON. Keys the builder does not map are kept in
 * additionalProperties and written back out by the any-getter. Equality and hashing use the five
 * typed fields only, and fields that are empty are left out when serializing.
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

@JsonInclude(
    value = JsonInclude.Include.NON_ABSENT,
    content = JsonInclude.Include.ALWAYS
)
@JsonDeserialize(
    builder = Health.Builder.class
)
public final class Health {
  private final Optional<HealthConnectionStatus> connectionStatus;

  private final Optional<HealthHealthStatus> healthStatus;

  /**
   * The Optional wraps the list itself; a present but empty list is still serialized, and only a
   * missing list is omitted.
   */
  private final Optional<List<ComponentHealth>> components;

  /**
   * OffsetDateTime.equals takes the offset into account, so 10:00Z and 12:00+02:00 are the same
   * instant yet make two Health values unequal.
   */
  private final Optional<OffsetDateTime> updateTime;

  private final Optional<List<Alert>> activeAlerts;

  private final Map<String, Object> additionalProperties;

  private Health(Optional<HealthConnectionStatus> connectionStatus,
      Optional<HealthHealthStatus> healthStatus, Optional<List<ComponentHealth>> components,
      Optional<OffsetDateTime> updateTime, Optional<List<Alert>> activeAlerts,
      Map<String, Object> additionalProperties) {
    this.connectionStatus = connectionStatus;
    this.healthStatus = healthStatus;
    this.components = components;
    this.updateTime = updateTime;
    this.activeAlerts = activeAlerts;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("connectionStatus")
  public Optional<HealthConnectionStatus> getConnectionStatus() {
    return connectionStatus;
  }

  @JsonProperty("healthStatus")
  public Optional<HealthHealthStatus> getHealthStatus() {
    return healthStatus;
  }

  @JsonProperty("components")
  public Optional<List<ComponentHealth>> getComponents() {
    return components;
  }

  @JsonProperty("updateTime")
  public Optional<OffsetDateTime> getUpdateTime() {
    return updateTime;
  }

  @JsonProperty("activeAlerts")
  public Optional<List<Alert>> getActiveAlerts() {
    return activeAlerts;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof Health && equalTo((Health) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  private boolean equalTo(Health other) {
    // Lists compare element by element in order, so the same components in a different order make
    // two reports unequal; additionalProperties plays no part.
    return connectionStatus.equals(other.connectionStatus) && healthStatus.equals(other.healthStatus) && components.equals(other.components) && updateTime.equals(other.updateTime) && activeAlerts.equals(other.activeAlerts);
  }

  @Override
  public int hashCode() {
    // Uses the same five fields as equalTo, so equal reports hash alike.
    return Objects.hash(this.connectionStatus, this.healthStatus, this.components, this.updateTime, this.activeAlerts);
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
    private Optional<HealthConnectionStatus> connectionStatus = Optional.empty();

    private Optional<HealthHealthStatus> healthStatus = Optional.empty();

    private Optional<List<ComponentHealth>> components = Optional.empty();

    private Optional<OffsetDateTime> updateTime = Optional.empty();

    private Optional<List<Alert>> activeAlerts = Optional.empty();

    /**
     * Receives unmapped JSON keys; build passes this map itself to the new Health, so later
     * additions on the builder also show in that instance.
     */
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies the five typed fields but not additional properties; the component and alert lists
     * are shared with other rather than copied.
     */
    public Builder from(Health other) {
      connectionStatus(other.getConnectionStatus());
      healthStatus(other.getHealthStatus());
      components(other.getComponents());
      updateTime(other.getUpdateTime());
      activeAlerts(other.getActiveAlerts());
      return this;
    }

    @JsonSetter(
        value = "connectionStatus",
        nulls = Nulls.SKIP
    )
    public Builder connectionStatus(Optional<HealthConnectionStatus> connectionStatus) {
      // Under Nulls.SKIP, a JSON null never reaches this setter, which leaves the default
      // Optional.empty() in place.
      this.connectionStatus = connectionStatus;
      return this;
    }

    public Builder connectionStatus(HealthConnectionStatus connectionStatus) {
      this.connectionStatus = Optional.ofNullable(connectionStatus);
      return this;
    }

    @JsonSetter(
        value = "healthStatus",
        nulls = Nulls.SKIP
    )
    public Builder healthStatus(Optional<HealthHealthStatus> healthStatus) {
      this.healthStatus = healthStatus;
      return this;
    }

    public Builder healthStatus(HealthHealthStatus healthStatus) {
      this.healthStatus = Optional.ofNullable(healthStatus);
      return this;
    }

    @JsonSetter(
        value = "components",
        nulls = Nulls.SKIP
    )
    public Builder components(Optional<List<ComponentHealth>> components) {
      this.components = components;
      return this;
    }

    /**
     * Stores the caller's list reference as given; a null list becomes Optional.empty().
     */
    public Builder components(List<ComponentHealth> components) {
      this.components = Optional.ofNullable(components);
      return this;
    }

    @JsonSetter(
        value = "updateTime",
        nulls = Nulls.SKIP
    )
    public Builder updateTime(Optional<OffsetDateTime> updateTime) {
      this.updateTime = updateTime;
      return this;
    }

    /**
     * A null time clears the field, so updateTime is omitted from output.
     */
    public Builder updateTime(OffsetDateTime updateTime) {
      this.updateTime = Optional.ofNullable(updateTime);
      return this;
    }

    @JsonSetter(
        value = "activeAlerts",
        nulls = Nulls.SKIP
    )
    public Builder activeAlerts(Optional<List<Alert>> activeAlerts) {
      this.activeAlerts = activeAlerts;
      return this;
    }

    /**
     * A null list clears activeAlerts, while an empty list stays present and is serialized as [].
     */
    public Builder activeAlerts(List<Alert> activeAlerts) {
      this.activeAlerts = Optional.ofNullable(activeAlerts);
      return this;
    }

    public Health build() {
      return new Health(connectionStatus, healthStatus, components, updateTime, activeAlerts, additionalProperties);
    }

    public Builder additionalProperty(String key, Object value) {
      this.additionalProperties.put(key, value);
      return this;
    }

    public Builder additionalProperties(Map<String, Object> additionalProperties) {
      // Entries from the given map replace existing ones with the same key.
      this.additionalProperties.putAll(additionalProperties);
      return this;
    }
  }
}
