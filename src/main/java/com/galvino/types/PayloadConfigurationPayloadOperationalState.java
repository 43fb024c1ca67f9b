/*
 * An open, string-backed enumeration of payload operational states. It keeps one shared constant
 * per known wire string and lets any other string through as an instance marked Value.UNKNOWN that
 * still carries its original text. Jackson reads values through valueOf and writes them with
 * toString. Because of this, a state added on the other side survives a read-write round trip
 * unchanged instead of failing deserialization. Callers branch either with visit or by switching
 * on getEnumValue, and in both cases they must handle the UNKNOWN case.
 */
package com.galvino.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public final class PayloadConfigurationPayloadOperationalState {
  public static final PayloadConfigurationPayloadOperationalState PAYLOAD_OPERATIONAL_STATE_UNKNOWN = new PayloadConfigurationPayloadOperationalState(Value.PAYLOAD_OPERATIONAL_STATE_UNKNOWN, "PAYLOAD_OPERATIONAL_STATE_UNKNOWN");

  public static final PayloadConfigurationPayloadOperationalState PAYLOAD_OPERATIONAL_STATE_DEGRADED = new PayloadConfigurationPayloadOperationalState(Value.PAYLOAD_OPERATIONAL_STATE_DEGRADED, "PAYLOAD_OPERATIONAL_STATE_DEGRADED");

  public static final PayloadConfigurationPayloadOperationalState PAYLOAD_OPERATIONAL_STATE_OFF = new PayloadConfigurationPayloadOperationalState(Value.PAYLOAD_OPERATIONAL_STATE_OFF, "PAYLOAD_OPERATIONAL_STATE_OFF");

  public static final PayloadConfigurationPayloadOperationalState PAYLOAD_OPERATIONAL_STATE_OUT_OF_SERVICE = new PayloadConfigurationPayloadOperationalState(Value.PAYLOAD_OPERATIONAL_STATE_OUT_OF_SERVICE, "PAYLOAD_OPERATIONAL_STATE_OUT_OF_SERVICE");

  public static final PayloadConfigurationPayloadOperationalState PAYLOAD_OPERATIONAL_STATE_NON_OPERATIONAL = new PayloadConfigurationPayloadOperationalState(Value.PAYLOAD_OPERATIONAL_STATE_NON_OPERATIONAL, "PAYLOAD_OPERATIONAL_STATE_NON_OPERATIONAL");

  public static final PayloadConfigurationPayloadOperationalState PAYLOAD_OPERATIONAL_STATE_INVALID = new PayloadConfigurationPayloadOperationalState(Value.PAYLOAD_OPERATIONAL_STATE_INVALID, "PAYLOAD_OPERATIONAL_STATE_INVALID");

  public static final PayloadConfigurationPayloadOperationalState PAYLOAD_OPERATIONAL_STATE_OPERATIONAL = new PayloadConfigurationPayloadOperationalState(Value.PAYLOAD_OPERATIONAL_STATE_OPERATIONAL, "PAYLOAD_OPERATIONAL_STATE_OPERATIONAL");

  private final Value value;

  private final String string;

  /**
   * Package-private; valueOf is the only public way to obtain an instance for an arbitrary string.
   */
  PayloadConfigurationPayloadOperationalState(Value value, String string) {
    this.value = value;
    this.string = string;
  }

  /**
   * Returns UNKNOWN for strings valueOf did not recognise. Switch statements over it need a case
   * for UNKNOWN as well as PAYLOAD_OPERATIONAL_STATE_UNKNOWN.
   */
  public Value getEnumValue() {
    return value;
  }

  /**
   * Returns the stored string, which Jackson writes as the JSON value, for known and unrecognised
   * states alike.
   */
  @java.lang.Override
  @JsonValue
  public String toString() {
    return this.string;
  }

  /**
   * Compares strings, so an unrecognised "PAYLOAD_OPERATIONAL_STATE_STANDBY" read twice yields two
   * equal, though distinct, objects.
   */
  @java.lang.Override
  public boolean equals(Object other) {
    return this == other || (other instanceof PayloadConfigurationPayloadOperationalState && this.string.equals(((PayloadConfigurationPayloadOperationalState) other).string));
  }

  /**
   * Hashes the same string that equals compares, so equal instances land in the same hash bucket.
   */
  @java.lang.Override
  public int hashCode() {
    return this.string.hashCode();
  }

  /**
   * The switch is on Value, so UNKNOWN reaches the default branch. For example,
   * valueOf("PAYLOAD_OPERATIONAL_STATE_STANDBY").visit(v) returns
   * v.visitUnknown("PAYLOAD_OPERATIONAL_STATE_STANDBY").
   */
  public <T> T visit(Visitor<T> visitor) {
    switch (value) {
      case PAYLOAD_OPERATIONAL_STATE_UNKNOWN: return visitor.visitPayloadOperationalStateUnknown();
      case PAYLOAD_OPERATIONAL_STATE_DEGRADED: return visitor.visitPayloadOperationalStateDegraded();
      case PAYLOAD_OPERATIONAL_STATE_OFF: return visitor.visitPayloadOperationalStateOff();
      case PAYLOAD_OPERATIONAL_STATE_OUT_OF_SERVICE: return visitor.visitPayloadOperationalStateOutOfService();
      case PAYLOAD_OPERATIONAL_STATE_NON_OPERATIONAL: return visitor.visitPayloadOperationalStateNonOperational();
      case PAYLOAD_OPERATIONAL_STATE_INVALID: return visitor.visitPayloadOperationalStateInvalid();
      case PAYLOAD_OPERATIONAL_STATE_OPERATIONAL: return visitor.visitPayloadOperationalStateOperational();
      default: return visitor.visitUnknown(string);
    }
  }

  /**
   * Jackson hands the raw JSON string to this method. Matching is exact and case-sensitive, so
   * "payload_operational_state_off" is not PAYLOAD_OPERATIONAL_STATE_OFF but a new UNKNOWN
   * instance. Known strings always return the shared constants. A null argument throws
   * NullPointerException from the string switch.
   */
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
  )
  public static PayloadConfigurationPayloadOperationalState valueOf(String value) {
    switch (value) {
      case "PAYLOAD_OPERATIONAL_STATE_UNKNOWN": return PAYLOAD_OPERATIONAL_STATE_UNKNOWN;
      case "PAYLOAD_OPERATIONAL_STATE_DEGRADED": return PAYLOAD_OPERATIONAL_STATE_DEGRADED;
      case "PAYLOAD_OPERATIONAL_STATE_OFF": return PAYLOAD_OPERATIONAL_STATE_OFF;
      case "PAYLOAD_OPERATIONAL_STATE_OUT_OF_SERVICE": return PAYLOAD_OPERATIONAL_STATE_OUT_OF_SERVICE;
      case "PAYLOAD_OPERATIONAL_STATE_NON_OPERATIONAL": return PAYLOAD_OPERATIONAL_STATE_NON_OPERATIONAL;
      case "PAYLOAD_OPERATIONAL_STATE_INVALID": return PAYLOAD_OPERATIONAL_STATE_INVALID;
      case "PAYLOAD_OPERATIONAL_STATE_OPERATIONAL": return PAYLOAD_OPERATIONAL_STATE_OPERATIONAL;
      default: return new PayloadConfigurationPayloadOperationalState(Value.UNKNOWN, value);
    }
  }

  /**
   * The declaration order here differs from the constants above, so ordinal and compareTo follow
   * this list. For example, PAYLOAD_OPERATIONAL_STATE_INVALID has ordinal 0.
   */
  public enum Value {
    PAYLOAD_OPERATIONAL_STATE_INVALID,

    PAYLOAD_OPERATIONAL_STATE_OFF,

    PAYLOAD_OPERATIONAL_STATE_NON_OPERATIONAL,

    PAYLOAD_OPERATIONAL_STATE_DEGRADED,

    PAYLOAD_OPERATIONAL_STATE_OPERATIONAL,

    PAYLOAD_OPERATIONAL_STATE_OUT_OF_SERVICE,

    PAYLOAD_OPERATIONAL_STATE_UNKNOWN,

    UNKNOWN
  }

  /**
   * Every implementation must handle all seven known states and visitUnknown, which receives the
   * unrecognised string verbatim.
   */
  public interface Visitor<T> {
    T visitPayloadOperationalStateInvalid();

    T visitPayloadOperationalStateOff();

    T visitPayloadOperationalStateNonOperational();

    T visitPayloadOperationalStateDegraded();

    T visitPayloadOperationalStateOperational();

    T visitPayloadOperationalStateOutOfService();

    T visitPayloadOperationalStateUnknown();

    T visitUnknown(String unknownType);
  }
}
