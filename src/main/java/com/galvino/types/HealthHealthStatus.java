/*
 * Represents a health status as a string-backed value with four shared constants for the known
 * names and fresh UNKNOWN instances for any other text. valueOf is the Jackson entry point on read
 * and toString the output on write, so text outside the known set passes through unchanged. visit
 * dispatches on the stored Value, sending each known kind to its own Visitor method and everything
 * else, with its text, to visitUnknown.
 */
package com.galvino.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Health state of a component.
 * String-backed: a value not known here is kept as UNKNOWN with its text.
 */
public final class HealthHealthStatus {
    public static final HealthHealthStatus HEALTH_STATUS_INVALID = new HealthHealthStatus(Value.HEALTH_STATUS_INVALID, "HEALTH_STATUS_INVALID");

    public static final HealthHealthStatus HEALTH_STATUS_HEALTHY = new HealthHealthStatus(Value.HEALTH_STATUS_HEALTHY, "HEALTH_STATUS_HEALTHY");

    public static final HealthHealthStatus HEALTH_STATUS_WARN = new HealthHealthStatus(Value.HEALTH_STATUS_WARN, "HEALTH_STATUS_WARN");

    public static final HealthHealthStatus HEALTH_STATUS_FAIL = new HealthHealthStatus(Value.HEALTH_STATUS_FAIL, "HEALTH_STATUS_FAIL");

    private final Value value;

    private final String string;

    HealthHealthStatus(Value value, String string) {
        this.value = value;
        this.string = string;
    }

    /**
     * For text outside the four known names this returns UNKNOWN; the text itself stays available
     * from toString.
     */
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
        return this == other || (other instanceof HealthHealthStatus && this.string.equals(((HealthHealthStatus) other).string));
    }

    @java.lang.Override
    public int hashCode() {
        // Hashes the same text that equals compares, keeping the two consistent.
        return this.string.hashCode();
    }

    public <T> T visit(Visitor<T> visitor) {
        switch (value) {
            case HEALTH_STATUS_INVALID:
                return visitor.visitHealthStatusInvalid();
            case HEALTH_STATUS_HEALTHY:
                return visitor.visitHealthStatusHealthy();
            case HEALTH_STATUS_WARN:
                return visitor.visitHealthStatusWarn();
            case HEALTH_STATUS_FAIL:
                return visitor.visitHealthStatusFail();
            case UNKNOWN:
            default:
                return visitor.visitUnknown(string);
        }
    }

    /**
     * Known names give the shared constants; any other string gives a new UNKNOWN instance.
     */
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    public static HealthHealthStatus valueOf(String value) {
        // "HEALTH_STATUS_WARN" returns the shared constant, so identity comparison works for it.
        // "HEALTH_STATUS_DEGRADED" yields a fresh UNKNOWN instance, so compare that one with
        // equals. A null argument throws NullPointerException.
        switch (value) {
            case "HEALTH_STATUS_INVALID":
                return HEALTH_STATUS_INVALID;
            case "HEALTH_STATUS_HEALTHY":
                return HEALTH_STATUS_HEALTHY;
            case "HEALTH_STATUS_WARN":
                return HEALTH_STATUS_WARN;
            case "HEALTH_STATUS_FAIL":
                return HEALTH_STATUS_FAIL;
            default:
                return new HealthHealthStatus(Value.UNKNOWN, value);
        }
    }

    public enum Value {
        HEALTH_STATUS_INVALID,

        HEALTH_STATUS_HEALTHY,

        HEALTH_STATUS_WARN,

        HEALTH_STATUS_FAIL,

        /**
         * Marks text that valueOf did not match; it has no name string of its own.
         */
        UNKNOWN
    }

    public interface Visitor<T> {
        T visitHealthStatusInvalid();

        T visitHealthStatusHealthy();

        T visitHealthStatusWarn();

        T visitHealthStatusFail();

        /**
         * Receives the original text, not the UNKNOWN name.
         */
        T visitUnknown(String unknownType);
    }
}
