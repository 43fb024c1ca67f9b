/*
 * Holds three optional axis lengths of an ellipsoid as an immutable value. Instances are made
 * either in code or by Jackson, and both go through the nested Builder. JSON keys the builder does
 * not map are gathered into additionalProperties by the any-setter and written back out by the
 * any-getter. Equality and hashing look only at the three axes, and axes that are empty are left
 * out of serialized output.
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
 * NON_ABSENT drops each axis whose Optional is empty from the output, while content ALWAYS keeps
 * the values inside present Optionals and every entry of the extra-property map.
 */
@JsonInclude(
    value = JsonInclude.Include.NON_ABSENT,
    content = JsonInclude.Include.ALWAYS
)
@JsonDeserialize(
    builder = GeoEllipsoid.Builder.class
)
public final class GeoEllipsoid {
  private final Optional<Double> forwardAxisM;

  private final Optional<Double> sideAxisM;

  private final Optional<Double> upAxisM;

  /**
   * This is the builder's own map, not a copy, and the any-getter returns it as is, so it stays
   * mutable after construction.
   */
  private final Map<String, Object> additionalProperties;

  private GeoEllipsoid(Optional<Double> forwardAxisM, Optional<Double> sideAxisM,
      Optional<Double> upAxisM, Map<String, Object> additionalProperties) {
    this.forwardAxisM = forwardAxisM;
    this.sideAxisM = sideAxisM;
    this.upAxisM = upAxisM;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return Forward direction of travel
   */
  @JsonProperty("forwardAxisM")
  public Optional<Double> getForwardAxisM() {
    return forwardAxisM;
  }

  /**
   * @return Perpendicular to the forward direction of travel
   */
  @JsonProperty("sideAxisM")
  public Optional<Double> getSideAxisM() {
    return sideAxisM;
  }

  /**
   * @return Gravity direction
   */
  @JsonProperty("upAxisM")
  public Optional<Double> getUpAxisM() {
    return upAxisM;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // An object of any other class, or null, fails the instanceof test and yields false.
    return other instanceof GeoEllipsoid && equalTo((GeoEllipsoid) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  private boolean equalTo(GeoEllipsoid other) {
    // additionalProperties is left out, so two ellipsoids with the same axes but different extra
    // keys compare equal; Optional.equals compares the wrapped Doubles, so Optional.of(2.0)
    // matches another Optional.of(2.0) and two empty axes also match.
    return forwardAxisM.equals(other.forwardAxisM) && sideAxisM.equals(other.sideAxisM) && upAxisM.equals(other.upAxisM);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equalTo compares, which keeps hashCode consistent with
    // equals.
    return Objects.hash(this.forwardAxisM, this.sideAxisM, this.upAxisM);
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
    private Optional<Double> forwardAxisM = Optional.empty();

    private Optional<Double> sideAxisM = Optional.empty();

    private Optional<Double> upAxisM = Optional.empty();

    /**
     * During deserialization Jackson routes each key with no matching setter here; for
     * {"upAxisM":1.5,"color":"red"}, upAxisM goes to its setter and color is stored in this map
     * with value red.
     */
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies only the three axes; extra properties of other stay behind unless passed in through
     * additionalProperties.
     */
    public Builder from(GeoEllipsoid other) {
      forwardAxisM(other.getForwardAxisM());
      sideAxisM(other.getSideAxisM());
      upAxisM(other.getUpAxisM());
      return this;
    }

    /**
     * <p>Forward direction of travel</p>
     */
    @JsonSetter(
        value = "forwardAxisM",
        nulls = Nulls.SKIP
    )
    public Builder forwardAxisM(Optional<Double> forwardAxisM) {
      // With Nulls.SKIP, a JSON null never reaches this setter, so the axis keeps its prior value,
      // Optional.empty() by default.
      this.forwardAxisM = forwardAxisM;
      return this;
    }

    /**
     * Convenience overload for code callers; a null argument becomes Optional.empty(), which
     * clears the axis and omits it from JSON.
     */
    public Builder forwardAxisM(Double forwardAxisM) {
      this.forwardAxisM = Optional.ofNullable(forwardAxisM);
      return this;
    }

    /**
     * <p>Perpendicular to the forward direction of travel</p>
     */
    @JsonSetter(
        value = "sideAxisM",
        nulls = Nulls.SKIP
    )
    public Builder sideAxisM(Optional<Double> sideAxisM) {
      this.sideAxisM = sideAxisM;
      return this;
    }

    public Builder sideAxisM(Double sideAxisM) {
      this.sideAxisM = Optional.ofNullable(sideAxisM);
      return this;
    }

    /**
     * <p>Gravity direction</p>
     */
    @JsonSetter(
        value = "upAxisM",
        nulls = Nulls.SKIP
    )
    public Builder upAxisM(Optional<Double> upAxisM) {
      this.upAxisM = upAxisM;
      return this;
    }

    public Builder upAxisM(Double upAxisM) {
      this.upAxisM = Optional.ofNullable(upAxisM);
      return this;
    }

    public GeoEllipsoid build() {
      // Hands over the builder's own map, so properties added to this builder after build also
      // appear in the built instance; a new builder per instance keeps them apart.
      return new GeoEllipsoid(forwardAxisM, sideAxisM, upAxisM, additionalProperties);
    }

    public Builder additionalProperty(String key, Object value) {
      this.additionalProperties.put(key, value);
      return this;
    }

    public Builder additionalProperties(Map<String, Object> additionalProperties) {
      // putAll overwrites keys already present, so an existing a=1 merged with a=2 leaves a=2.
      this.additionalProperties.putAll(additionalProperties);
      return this;
    }
  }
}
