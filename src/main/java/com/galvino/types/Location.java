/*
 * Describes a motion state: an optional position, a velocity vector in meters per second and a
 * speed, an acceleration vector, and an attitude quaternion, the vectors and attitude given
 * relative to an east-north-up frame. Every field is optional. Jackson deserializes through the
 * nested Builder, which fills each field via its annotated setter and collects undeclared keys in
 * a map, and serializes through the annotated getters, leaving empty fields out and writing extra
 * keys at top level. equals and hashCode use the five declared fields only.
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
 * Empty Optionals are omitted from output, so a Location with only speedMps set serializes as a
 * single speedMps key plus any extra properties.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
    builder = Location.Builder.class
)
public final class Location {
  private final Optional<Position> position;

  private final Optional<Enu> velocityEnu;

  /**
   * Stored apart from velocityEnu; nothing here derives one from the other, so each is set
   * independently.
   */
  private final Optional<Double> speedMps;

  private final Optional<Enu> acceleration;

  private final Optional<Quaternion> attitudeEnu;

  /**
   * Holds the undeclared JSON keys captured during deserialization; excluded from equals and
   * hashCode.
   */
  private final Map<String, Object> additionalProperties;

  private Location(
      Optional<Position> position,
      Optional<Enu> velocityEnu,
      Optional<Double> speedMps,
      Optional<Enu> acceleration,
      Optional<Quaternion> attitudeEnu,
      Map<String, Object> additionalProperties) {
    this.position = position;
    this.velocityEnu = velocityEnu;
    this.speedMps = speedMps;
    this.acceleration = acceleration;
    this.attitudeEnu = attitudeEnu;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return Position data
   */
  @JsonProperty("position")
  public Optional<Position> getPosition() {
    return position;
  }

  /**
   * @return A vector with unit meters per second (ENU)
   */
  @JsonProperty("velocityEnu")
  public Optional<Enu> getVelocityEnu() {
    return velocityEnu;
  }

  /**
   * @return Speed in m/s
   */
  @JsonProperty("speedMps")
  public Optional<Double> getSpeedMps() {
    return speedMps;
  }

  /**
   * @return A vector with acceleration (ENU)
   */
  @JsonProperty("acceleration")
  public Optional<Enu> getAcceleration() {
    return acceleration;
  }

  /**
   * @return A quaternion describing the attitude relative to the ENU reference frame.
   */
  @JsonProperty("attitudeEnu")
  public Optional<Quaternion> getAttitudeEnu() {
    return attitudeEnu;
  }

  @java.lang.Override
  public boolean equals(Object other) {
    if (this == other) return true;
    return other instanceof Location && equalTo((Location) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Compares the five fields pairwise through Optional.equals, which in turn relies on the nested
   * types' own equals.
   */
  private boolean equalTo(Location other) {
    return position.equals(other.position) && velocityEnu.equals(other.velocityEnu) && speedMps.equals(other.speedMps) && acceleration.equals(other.acceleration) && attitudeEnu.equals(other.attitudeEnu);
  }

  @java.lang.Override
  public int hashCode() {
    return Objects.hash(this.position, this.velocityEnu, this.speedMps, this.acceleration, this.attitudeEnu);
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
    private Optional<Position> position = Optional.empty();

    private Optional<Enu> velocityEnu = Optional.empty();

    private Optional<Double> speedMps = Optional.empty();

    private Optional<Enu> acceleration = Optional.empty();

    private Optional<Quaternion> attitudeEnu = Optional.empty();

    /**
     * JSON keys outside the five declared properties are captured here by the any-setter.
     */
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies all five declared fields from another location, but not its extra properties, which
     * need a separate additionalProperties call.
     */
    public Builder from(Location other) {
      position(other.getPosition());
      velocityEnu(other.getVelocityEnu());
      speedMps(other.getSpeedMps());
      acceleration(other.getAcceleration());
      attitudeEnu(other.getAttitudeEnu());
      return this;
    }

    /**
     * Nulls.SKIP keeps the current value when the JSON has position: null, so an explicit null
     * reads the same as an absent key.
     */
    @JsonSetter(
        value = "position",
        nulls = Nulls.SKIP
    )
    public Builder position(Optional<Position> position) {
      this.position = position;
      return this;
    }

    /**
     * Null becomes empty through ofNullable, so position(null) clears any earlier position.
     */
    public Builder position(Position position) {
      this.position = Optional.ofNullable(position);
      return this;
    }

    @JsonSetter(
        value = "velocityEnu",
        nulls = Nulls.SKIP
    )
    public Builder velocityEnu(Optional<Enu> velocityEnu) {
      this.velocityEnu = velocityEnu;
      return this;
    }

    public Builder velocityEnu(Enu velocityEnu) {
      this.velocityEnu = Optional.ofNullable(velocityEnu);
      return this;
    }

    @JsonSetter(
        value = "speedMps",
        nulls = Nulls.SKIP
    )
    public Builder speedMps(Optional<Double> speedMps) {
      this.speedMps = speedMps;
      return this;
    }

    public Builder speedMps(Double speedMps) {
      this.speedMps = Optional.ofNullable(speedMps);
      return this;
    }

    @JsonSetter(
        value = "acceleration",
        nulls = Nulls.SKIP
    )
    public Builder acceleration(Optional<Enu> acceleration) {
      this.acceleration = acceleration;
      return this;
    }

    public Builder acceleration(Enu acceleration) {
      this.acceleration = Optional.ofNullable(acceleration);
      return this;
    }

    @JsonSetter(
        value = "attitudeEnu",
        nulls = Nulls.SKIP
    )
    public Builder attitudeEnu(Optional<Quaternion> attitudeEnu) {
      this.attitudeEnu = attitudeEnu;
      return this;
    }

    public Builder attitudeEnu(Quaternion attitudeEnu) {
      this.attitudeEnu = Optional.ofNullable(attitudeEnu);
      return this;
    }

    /**
     * Fields never set remain empty; builder().speedMps(3.5).build() gives a Location whose only
     * present field is speedMps = 3.5.
     */
    public Location build() {
      return new Location(position, velocityEnu, speedMps, acceleration, attitudeEnu, additionalProperties);
    }

    /**
     * put replaces any earlier value stored under the same key.
     */
    public Builder additionalProperty(String key, Object value) {
      this.additionalProperties.put(key, value);
      return this;
    }

    public Builder additionalProperties(Map<String, Object> additionalProperties) {
      this.additionalProperties.putAll(additionalProperties);
      return this;
    }
  }
}
