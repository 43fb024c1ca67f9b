/*
 * An open, string-backed enumeration of effective environments. Each known constant pairs a Value
 * with its wire string. valueOf maps a JSON string to the shared constant, or wraps an
 * unrecognised string with Value.UNKNOWN while keeping the raw text. toString returns that text
 * for Jackson, so unrecognised values are written back exactly as they were read. visit dispatches
 * on Value, sending unrecognised strings to visitUnknown.
 */
package com.galvino.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public final class PayloadConfigurationEffectiveEnvironmentItem {
  public static final PayloadConfigurationEffectiveEnvironmentItem ENVIRONMENT_SURFACE = new PayloadConfigurationEffectiveEnvironmentItem(Value.ENVIRONMENT_SURFACE, "ENVIRONMENT_SURFACE");

  public static final PayloadConfigurationEffectiveEnvironmentItem ENVIRONMENT_AIR = new PayloadConfigurationEffectiveEnvironmentItem(Value.ENVIRONMENT_AIR, "ENVIRONMENT_AIR");

  public static final PayloadConfigurationEffectiveEnvironmentItem ENVIRONMENT_SUB_SURFACE = new PayloadConfigurationEffectiveEnvironmentItem(Value.ENVIRONMENT_SUB_SURFACE, "ENVIRONMENT_SUB_SURFACE");

  public static final PayloadConfigurationEffectiveEnvironmentItem ENVIRONMENT_LAND = new PayloadConfigurationEffectiveEnvironmentItem(Value.ENVIRONMENT_LAND, "ENVIRONMENT_LAND");

  public static final PayloadConfigurationEffectiveEnvironmentItem ENVIRONMENT_SPACE = new PayloadConfigurationEffectiveEnvironmentItem(Value.ENVIRONMENT_SPACE, "ENVIRONMENT_SPACE");

  public static final PayloadConfigurationEffectiveEnvironmentItem ENVIRONMENT_UNKNOWN = new PayloadConfigurationEffectiveEnvironmentItem(Value.ENVIRONMENT_UNKNOWN, "ENVIRONMENT_UNKNOWN");

  private final Value value;

  private final String string;

  /**
   * Package-private, so code outside this package gets instances only from the constants or from
   * valueOf.
   */
  PayloadConfigurationEffectiveEnvironmentItem(Value value, String string) {
    this.value = value;
    this.string = string;
  }

  public Value getEnumValue() {
    return value;
  }

  @java.lang.Override
  @JsonValue
  public String toString() {
    return this.string;
  }

  /**
   * Equality rests on the string, not on Value, so two separate valueOf("ENVIRONMENT_OCEAN")
   * results are equal even though each call creates a new object.
   */
  @java.lang.Override
  public boolean equals(Object other) {
    return this == other || (other instanceof PayloadConfigurationEffectiveEnvironmentItem && this.string.equals(((PayloadConfigurationEffectiveEnvironmentItem) other).string));
  }

  @java.lang.Override
  public int hashCode() {
    return this.string.hashCode();
  }

  /**
   * An instance carrying Value.UNKNOWN falls to the default branch. For example,
   * valueOf("ENVIRONMENT_OCEAN").visit(v) calls v.visitUnknown("ENVIRONMENT_OCEAN"), whereas the
   * ENVIRONMENT_UNKNOWN constant goes to visitEnvironmentUnknown.
   */
  public <T> T visit(Visitor<T> visitor) {
    switch (value) {
      case ENVIRONMENT_SURFACE: return visitor.visitEnvironmentSurface();
      case ENVIRONMENT_AIR: return visitor.visitEnvironmentAir();
      case ENVIRONMENT_SUB_SURFACE: return visitor.visitEnvironmentSubSurface();
      case ENVIRONMENT_LAND: return visitor.visitEnvironmentLand();
      case ENVIRONMENT_SPACE: return visitor.visitEnvironmentSpace();
      case ENVIRONMENT_UNKNOWN: return visitor.visitEnvironmentUnknown();
      default: return visitor.visitUnknown(string);
    }
  }

  /**
   * In DELEGATING mode, Jackson passes the whole JSON string to this method. Matching is exact and
   * case-sensitive, so "environment_air" becomes an UNKNOWN instance. A null argument throws
   * NullPointerException from the string switch.
   */
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
  )
  public static PayloadConfigurationEffectiveEnvironmentItem valueOf(String value) {
    switch (value) {
      case "ENVIRONMENT_SURFACE": return ENVIRONMENT_SURFACE;
      case "ENVIRONMENT_AIR": return ENVIRONMENT_AIR;
      case "ENVIRONMENT_SUB_SURFACE": return ENVIRONMENT_SUB_SURFACE;
      case "ENVIRONMENT_LAND": return ENVIRONMENT_LAND;
      case "ENVIRONMENT_SPACE": return ENVIRONMENT_SPACE;
      case "ENVIRONMENT_UNKNOWN": return ENVIRONMENT_UNKNOWN;
      default: return new PayloadConfigurationEffectiveEnvironmentItem(Value.UNKNOWN, value);
    }
  }

  /**
   * UNKNOWN marks strings valueOf did not recognise and is distinct from ENVIRONMENT_UNKNOWN,
   * which is an ordinary wire value.
   */
  public enum Value {
    ENVIRONMENT_UNKNOWN,

    ENVIRONMENT_AIR,

    ENVIRONMENT_SURFACE,

    ENVIRONMENT_SUB_SURFACE,

    ENVIRONMENT_LAND,

    ENVIRONMENT_SPACE,

    UNKNOWN
  }

  /**
   * Implementations must cover all six known values plus visitUnknown, which receives the raw
   * string.
   */
  public interface Visitor<T> {
    T visitEnvironmentUnknown();

    T visitEnvironmentAir();

    T visitEnvironmentSurface();

    T visitEnvironmentSubSurface();

    T visitEnvironmentLand();

    T visitEnvironmentSpace();

    T visitUnknown(String unknownType);
  }
}
