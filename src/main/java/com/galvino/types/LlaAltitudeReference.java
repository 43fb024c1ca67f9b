/*
 * Models the altitude reference as an open enumeration: seven named constants each pair a Value
 * with the exact wire string, and valueOf maps incoming strings to those constants or, for any
 * other string, to a fresh instance tagged UNKNOWN that keeps the raw text. The string is what
 * Jackson writes out and what equals and hashCode compare. visit dispatches on the Value, so a
 * caller handles every named case plus the unrecognized one.
 */
package com.galvino.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public final class LlaAltitudeReference {
  public static final LlaAltitudeReference ALTITUDE_REFERENCE_BELOW_SEA_SURFACE = new LlaAltitudeReference(Value.ALTITUDE_REFERENCE_BELOW_SEA_SURFACE, "ALTITUDE_REFERENCE_BELOW_SEA_SURFACE");

  public static final LlaAltitudeReference ALTITUDE_REFERENCE_ABOVE_SEA_FLOOR = new LlaAltitudeReference(Value.ALTITUDE_REFERENCE_ABOVE_SEA_FLOOR, "ALTITUDE_REFERENCE_ABOVE_SEA_FLOOR");

  public static final LlaAltitudeReference ALTITUDE_REFERENCE_BAROMETRIC = new LlaAltitudeReference(Value.ALTITUDE_REFERENCE_BAROMETRIC, "ALTITUDE_REFERENCE_BAROMETRIC");

  public static final LlaAltitudeReference ALTITUDE_REFERENCE_HEIGHT_ABOVE_WGS84 = new LlaAltitudeReference(Value.ALTITUDE_REFERENCE_HEIGHT_ABOVE_WGS84, "ALTITUDE_REFERENCE_HEIGHT_ABOVE_WGS84");

  public static final LlaAltitudeReference ALTITUDE_REFERENCE_INVALID = new LlaAltitudeReference(Value.ALTITUDE_REFERENCE_INVALID, "ALTITUDE_REFERENCE_INVALID");

  public static final LlaAltitudeReference ALTITUDE_REFERENCE_HEIGHT_ABOVE_EGM96 = new LlaAltitudeReference(Value.ALTITUDE_REFERENCE_HEIGHT_ABOVE_EGM96, "ALTITUDE_REFERENCE_HEIGHT_ABOVE_EGM96");

  public static final LlaAltitudeReference ALTITUDE_REFERENCE_UNKNOWN = new LlaAltitudeReference(Value.ALTITUDE_REFERENCE_UNKNOWN, "ALTITUDE_REFERENCE_UNKNOWN");

  private final Value value;

  /**
   * The exact wire text; for the named constants it matches the constant's name, for unrecognized
   * input it is whatever string arrived.
   */
  private final String string;

  LlaAltitudeReference(Value value, String string) {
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

  @java.lang.Override
  public boolean equals(Object other) {
    // Equality rests on the string, not on identity or Value, so two separate valueOf calls with
    // the same unrecognized text, such as "ALTITUDE_REFERENCE_FOO", produce equal objects.
    return this == other || (other instanceof LlaAltitudeReference && this.string.equals(((LlaAltitudeReference) other).string));
  }

  @java.lang.Override
  public int hashCode() {
    return this.string.hashCode();
  }

  /**
   * Value.UNKNOWN and any unmatched value fall through to visitUnknown with the raw string; an
   * instance read from "FOO" calls visitUnknown("FOO").
   */
  public <T> T visit(Visitor<T> visitor) {
    switch (value) {
      case ALTITUDE_REFERENCE_BELOW_SEA_SURFACE:
        return visitor.visitAltitudeReferenceBelowSeaSurface();
      case ALTITUDE_REFERENCE_ABOVE_SEA_FLOOR:
        return visitor.visitAltitudeReferenceAboveSeaFloor();
      case ALTITUDE_REFERENCE_BAROMETRIC:
        return visitor.visitAltitudeReferenceBarometric();
      case ALTITUDE_REFERENCE_HEIGHT_ABOVE_WGS84:
        return visitor.visitAltitudeReferenceHeightAboveWgs84();
      case ALTITUDE_REFERENCE_INVALID:
        return visitor.visitAltitudeReferenceInvalid();
      case ALTITUDE_REFERENCE_HEIGHT_ABOVE_EGM96:
        return visitor.visitAltitudeReferenceHeightAboveEgm96();
      case ALTITUDE_REFERENCE_UNKNOWN:
        return visitor.visitAltitudeReferenceUnknown();
      case UNKNOWN:
      default:
        return visitor.visitUnknown(string);
    }
  }

  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
  )
  public static LlaAltitudeReference valueOf(String value) {
    switch (value) {
      case "ALTITUDE_REFERENCE_BELOW_SEA_SURFACE":
        return ALTITUDE_REFERENCE_BELOW_SEA_SURFACE;
      case "ALTITUDE_REFERENCE_ABOVE_SEA_FLOOR":
        return ALTITUDE_REFERENCE_ABOVE_SEA_FLOOR;
      case "ALTITUDE_REFERENCE_BAROMETRIC":
        return ALTITUDE_REFERENCE_BAROMETRIC;
      case "ALTITUDE_REFERENCE_HEIGHT_ABOVE_WGS84":
        return ALTITUDE_REFERENCE_HEIGHT_ABOVE_WGS84;
      case "ALTITUDE_REFERENCE_INVALID":
        return ALTITUDE_REFERENCE_INVALID;
      case "ALTITUDE_REFERENCE_HEIGHT_ABOVE_EGM96":
        return ALTITUDE_REFERENCE_HEIGHT_ABOVE_EGM96;
      case "ALTITUDE_REFERENCE_UNKNOWN":
        return ALTITUDE_REFERENCE_UNKNOWN;
      default:
        // Unrecognized text is kept rather than rejected, so any other name still deserializes and
        // is written back unchanged.
        return new LlaAltitudeReference(Value.UNKNOWN, value);
    }
  }

  /**
   * UNKNOWN tags strings that valueOf does not recognize and has no public constant of its own.
   */
  public enum Value {
    ALTITUDE_REFERENCE_INVALID,

    ALTITUDE_REFERENCE_HEIGHT_ABOVE_WGS84,

    ALTITUDE_REFERENCE_HEIGHT_ABOVE_EGM96,

    ALTITUDE_REFERENCE_UNKNOWN,

    ALTITUDE_REFERENCE_BAROMETRIC,

    ALTITUDE_REFERENCE_ABOVE_SEA_FLOOR,

    ALTITUDE_REFERENCE_BELOW_SEA_SURFACE,

    UNKNOWN
  }

  /**
   * One method per named reference plus visitUnknown, which receives the unrecognized text; adding
   * a constant means adding a method here and a case in visit.
   */
  public interface Visitor<T> {
    T visitAltitudeReferenceInvalid();

    T visitAltitudeReferenceHeightAboveWgs84();

    T visitAltitudeReferenceHeightAboveEgm96();

    T visitAltitudeReferenceUnknown();

    T visitAltitudeReferenceBarometric();

    T visitAltitudeReferenceAboveSeaFloor();

    T visitAltitudeReferenceBelowSeaSurface();

    T visitUnknown(String unknownType);
  }
}
