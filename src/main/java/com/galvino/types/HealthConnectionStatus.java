/*
 * Represents a connection status as an open set of string values: three shared constants cover the
 * known names, and any other text is kept intact. Jackson reads values through valueOf and writes
 * them through toString, so unrecognized text survives a round trip unchanged. Callers branch
 * either with getEnumValue or with visit, which routes each known kind to its own Visitor method
 * and everything else to visitUnknown with the raw text.
 */
package com.galvino.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Connection state of a component.
 * String-backed: a value not known here is kept as UNKNOWN with its text.
 */
public final class HealthConnectionStatus {
    public static final HealthConnectionStatus CONNECTION_STATUS_INVALID = new HealthConnectionStatus(Value.CONNECTION_STATUS_INVALID, "CONNECTION_STATUS_INVALID");

    public static final HealthConnectionStatus CONNECTION_STATUS_ONLINE = new HealthConnectionStatus(Value.CONNECTION_STATUS_ONLINE, "CONNECTION_STATUS_ONLINE");

    public static final HealthConnectionStatus CONNECTION_STATUS_OFFLINE = new HealthConnectionStatus(Value.CONNECTION_STATUS_OFFLINE, "CONNECTION_STATUS_OFFLINE");

    private final Value value;

    /**
     * The wire text; equals, hashCode and toString rely on it alone.
     */
    private final String string;

    HealthConnectionStatus(Value value, String string) {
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
        // Compares only the text, so two UNKNOWN instances made from the same string are equal
        // even though valueOf creates a new object for each.
        return this == other || (other instanceof HealthConnectionStatus && this.string.equals(((HealthConnectionStatus) other).string));
    }

    @java.lang.Override
    public int hashCode() {
        return this.string.hashCode();
    }

    public <T> T visit(Visitor<T> visitor) {
        switch (value) {
            case CONNECTION_STATUS_INVALID:
                return visitor.visitConnectionStatusInvalid();
            case CONNECTION_STATUS_ONLINE:
                return visitor.visitConnectionStatusOnline();
            case CONNECTION_STATUS_OFFLINE:
                return visitor.visitConnectionStatusOffline();
            case UNKNOWN:
            default:
                // UNKNOWN and any Value constant lacking its own case both end here with the
                // original text.
                return visitor.visitUnknown(string);
        }
    }

    /**
     * Known names give the shared constants; any other string gives a new UNKNOWN instance.
     */
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    public static HealthConnectionStatus valueOf(String value) {
        // Matching is exact and case-sensitive: "connection_status_online" becomes an UNKNOWN
        // instance. A null argument throws NullPointerException from the string switch.
        switch (value) {
            case "CONNECTION_STATUS_INVALID":
                return CONNECTION_STATUS_INVALID;
            case "CONNECTION_STATUS_ONLINE":
                return CONNECTION_STATUS_ONLINE;
            case "CONNECTION_STATUS_OFFLINE":
                return CONNECTION_STATUS_OFFLINE;
            default:
                return new HealthConnectionStatus(Value.UNKNOWN, value);
        }
    }

    public enum Value {
        CONNECTION_STATUS_INVALID,

        CONNECTION_STATUS_ONLINE,

        CONNECTION_STATUS_OFFLINE,

        UNKNOWN
    }

    public interface Visitor<T> {
        T visitConnectionStatusInvalid();

        T visitConnectionStatusOnline();

        T visitConnectionStatusOffline();

        T visitUnknown(String unknownType);
    }
}
