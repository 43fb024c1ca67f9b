/*
 * Describes a point by longitude and latitude in decimal degrees and an altitude, with an optional
 * 2D flag and an altitude reference that tells what the altitude is measured from. Every field is
 * optional, so a JSON object may carry any subset of them. Jackson builds instances through the
 * nested Builder, routing undeclared keys into an extra-properties map, and writes them back
 * through the annotated getters with empty fields left out. Equality and hashing cover the five
 * declared fields and ignore the extra map.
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

@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
    builder = Lla.Builder.class
)
public final class Lla {
  private final Optional<Double> lon;

  private final Optional<Double> lat;

  private final Optional<Double> alt;

  private final Optional<Boolean> is2D;

  /**
   * Holds a string-backed value, so a reference name this code does not list still deserializes,
   * as an instance whose enum value is UNKNOWN.
   */
  private final Optional<LlaAltitudeReference> altitudeReference;

  private final Map<String, Object> additionalProperties;

  private Lla(
      Optional<Double> lon,
      Optional<Double> lat,
      Optional<Double> alt,
      Optional<Boolean> is2D,
      Optional<LlaAltitudeReference> altitudeReference,
      Map<String, Object> additionalProperties) {
    this.lon = lon;
    this.lat = lat;
    this.alt = alt;
    this.is2D = is2D;
    this.altitudeReference = altitudeReference;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return The longitude expressed in decimal degrees: positive = east, negative = west
   */
  @JsonProperty("lon")
  public Optional<Double> getLon() {
    return lon;
  }

  /**
   * @return The latitude expressed in decimal degrees: positive = north, negative = south
   */
  @JsonProperty("lat")
  public Optional<Double> getLat() {
    return lat;
  }

  /**
   * @return The altitude
   */
  @JsonProperty("alt")
  public Optional<Double> getAlt() {
    return alt;
  }

  /**
   * The JSON key is the all-lowercase "is2d" while the Java name keeps the capital D; the getter
   * and the builder setter must both use this same key.
   */
  @JsonProperty("is2d")
  public Optional<Boolean> getIs2D() {
    return is2D;
  }

  @JsonProperty("altitudeReference")
  public Optional<LlaAltitudeReference> getAltitudeReference() {
    return altitudeReference;
  }

  @java.lang.Override
  public boolean equals(Object other) {
    if (this == other) return true;
    return other instanceof Lla && equalTo((Lla) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Compares the five declared fields in turn; extra properties are not part of identity. For
   * example, two points with lat 10.0 and lon 20.0 but different unrecognized keys compare equal.
   */
  private boolean equalTo(Lla other) {
    return lon.equals(other.lon) && lat.equals(other.lat) && alt.equals(other.alt)
        && is2D.equals(other.is2D) && altitudeReference.equals(other.altitudeReference);
  }

  @java.lang.Override
  public int hashCode() {
    return Objects.hash(this.lon, this.lat, this.alt, this.is2D, this.altitudeReference);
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
    private Optional<Double> lon = Optional.empty();

    private Optional<Double> lat = Optional.empty();

    private Optional<Double> alt = Optional.empty();

    private Optional<Boolean> is2D = Optional.empty();

    private Optional<LlaAltitudeReference> altitudeReference = Optional.empty();

    /**
     * With this any-setter map present, JSON keys outside the five declared ones are stored here
     * rather than rejected.
     */
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies the five declared fields, empty ones included, but leaves this builder's extra
     * properties untouched.
     */
    public Builder from(Lla other) {
      lon(other.getLon());
      lat(other.getLat());
      alt(other.getAlt());
      is2D(other.getIs2D());
      altitudeReference(other.getAltitudeReference());
      return this;
    }

    /**
     * Nulls.SKIP means a JSON null for lon leaves the field as it was, which on a fresh builder is
     * empty.
     */
    @JsonSetter(
        value = "lon",
        nulls = Nulls.SKIP
    )
    public Builder lon(Optional<Double> lon) {
      this.lon = lon;
      return this;
    }

    /**
     * Boxed-value overload: null becomes an empty Optional, so lon(null) clears a longitude set
     * earlier.
     */
    public Builder lon(Double lon) {
      this.lon = Optional.ofNullable(lon);
      return this;
    }

    @JsonSetter(
        value = "lat",
        nulls = Nulls.SKIP
    )
    public Builder lat(Optional<Double> lat) {
      this.lat = lat;
      return this;
    }

    public Builder lat(Double lat) {
      this.lat = Optional.ofNullable(lat);
      return this;
    }

    @JsonSetter(
        value = "alt",
        nulls = Nulls.SKIP
    )
    public Builder alt(Optional<Double> alt) {
      this.alt = alt;
      return this;
    }

    public Builder alt(Double alt) {
      this.alt = Optional.ofNullable(alt);
      return this;
    }

    @JsonSetter(
        value = "is2d",
        nulls = Nulls.SKIP
    )
    public Builder is2D(Optional<Boolean> is2D) {
      this.is2D = is2D;
      return this;
    }

    public Builder is2D(Boolean is2D) {
      this.is2D = Optional.ofNullable(is2D);
      return this;
    }

    @JsonSetter(
        value = "altitudeReference",
        nulls = Nulls.SKIP
    )
    public Builder altitudeReference(Optional<LlaAltitudeReference> altitudeReference) {
      this.altitudeReference = altitudeReference;
      return this;
    }

    public Builder altitudeReference(LlaAltitudeReference altitudeReference) {
      this.altitudeReference = Optional.ofNullable(altitudeReference);
      return this;
    }

    /**
     * Fields never set stay empty, so Lla.builder().build() yields a point with no coordinates and
     * no reference.
     */
    public Lla build() {
      return new Lla(lon, lat, alt, is2D, altitudeReference, additionalProperties);
    }

    public Builder additionalProperty(String key, Object value) {
      this.additionalProperties.put(key, value);
      return this;
    }

    /**
     * putAll merges into the existing map; for a duplicate key the value from the argument wins.
     */
    public Builder additionalProperties(Map<String, Object> additionalProperties) {
      this.additionalProperties.putAll(additionalProperties);
      return this;
    }
  }
}
