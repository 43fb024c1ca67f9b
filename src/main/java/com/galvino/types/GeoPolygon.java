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
 * Absent fields are omitted on output, and present values are always written. Input is routed
 * through the Builder, which keeps unrecognized keys.
 */
@JsonInclude(
    value = JsonInclude.Include.NON_ABSENT,
    content = JsonInclude.Include.ALWAYS
)
@JsonDeserialize(
    builder = GeoPolygon.Builder.class
)
public final class GeoPolygon {
  /**
   * The list is stored as given, so its ring order carries the shell-first meaning described on
   * the getter.
   */
  private final Optional<List<LinearRing>> rings;

  private final Optional<Boolean> isRectangle;

  private final Map<String, Object> additionalProperties;

  private GeoPolygon(Optional<List<LinearRing>> rings, Optional<Boolean> isRectangle,
      Map<String, Object> additionalProperties) {
    this.rings = rings;
    this.isRectangle = isRectangle;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return The ring for a polygon is a collection of positions.
   *         The first ring is shell, and subsequent rings must be holes within the shell.
   *         If a ring collides with itself or another ring, its subsets will dictate which are shells and holes.
   *         If the innermost ring is a hole then it will be ignored (child of a hole is a shell)
   *         To ensure the correct building of shells and holes, match your linear ring points' winding order. For
   *         example, if your shell is in a counter-clockwise (CCW), the holes of this shell should be CCW while
   *         subsets of those holes should be clockwise (CW).
   */
  @JsonProperty("rings")
  public Optional<List<LinearRing>> getRings() {
    return rings;
  }

  /**
   * @return Optional flag set by the client to indicate that the polygon is a rectangle.
   */
  @JsonProperty("isRectangle")
  public Optional<Boolean> getIsRectangle() {
    return isRectangle;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof GeoPolygon && equalTo((GeoPolygon) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * The ring lists are compared element by element in order. The same rings in a different order
   * are not equal. Additional properties are ignored here and in hashCode.
   */
  private boolean equalTo(GeoPolygon other) {
    return rings.equals(other.rings) && isRectangle.equals(other.isRectangle);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.rings, this.isRectangle);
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
    private Optional<List<LinearRing>> rings = Optional.empty();

    private Optional<Boolean> isRectangle = Optional.empty();

    /**
     * Shared with every GeoPolygon built from this Builder, so later additionalProperty calls also
     * show up in earlier results.
     */
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies rings and isRectangle only. Additional properties of the source instance are dropped.
     */
    public Builder from(GeoPolygon other) {
      rings(other.getRings());
      isRectangle(other.getIsRectangle());
      return this;
    }

    /**
     * <p>The ring for a polygon is a collection of positions.<br/>The first ring is shell, and subsequent rings must be holes within the shell.<br/>If a ring collides with itself or another ring, its subsets will dictate which are shells and holes.<br/>If the innermost ring is a hole then it will be ignored (child of a hole is a shell)<br/>To ensure the correct building of shells and holes, match your linear ring points' winding order. For example, if your shell is in a counter-clockwise (CCW), the holes of this shell should be CCW while subsets of those holes should be clockwise (CW).</p>
     */
    @JsonSetter(
        value = "rings",
        nulls = Nulls.SKIP
    )
    public Builder rings(Optional<List<LinearRing>> rings) {
      this.rings = rings;
      return this;
    }

    /**
     * Passing null clears rings to empty rather than storing null.
     */
    public Builder rings(List<LinearRing> rings) {
      this.rings = Optional.ofNullable(rings);
      return this;
    }

    /**
     * <p>Optional flag set by the client to indicate that the polygon is a rectangle.</p>
     */
    @JsonSetter(
        value = "isRectangle",
        nulls = Nulls.SKIP
    )
    public Builder isRectangle(Optional<Boolean> isRectangle) {
      this.isRectangle = isRectangle;
      return this;
    }

    /**
     * A null Boolean yields an empty flag, which is distinct from an explicit false in both equals
     * and output.
     */
    public Builder isRectangle(Boolean isRectangle) {
      this.isRectangle = Optional.ofNullable(isRectangle);
      return this;
    }

    public GeoPolygon build() {
      return new GeoPolygon(rings, isRectangle, additionalProperties);
    }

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
