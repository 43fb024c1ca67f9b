/*
 * Open, string-backed enumeration. The two known strings map to shared constant instances, and any
 * other string becomes an UNKNOWN instance that keeps the raw text. Jackson reads values through
 * valueOf and writes them through toString, so an unrecognized value survives a read and write
 * unchanged.
 */
package com.galvino.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public final class AcmDetailsAcmType {
    public static final AcmDetailsAcmType ACM_DETAIL_TYPE_INVALID = new AcmDetailsAcmType(Value.ACM_DETAIL_TYPE_INVALID, "ACM_DETAIL_TYPE_INVALID");

    public static final AcmDetailsAcmType ACM_DETAIL_TYPE_LANDING_ZONE = new AcmDetailsAcmType(Value.ACM_DETAIL_TYPE_LANDING_ZONE, "ACM_DETAIL_TYPE_LANDING_ZONE");

    private final Value value;

    private final String string;

    /**
     * Package-private, so outside code gets instances only through the constants or valueOf.
     */
    AcmDetailsAcmType(Value value, String string) {
        this.value = value;
        this.string = string;
    }

    public Value getEnumValue() {
        return value;
    }

    @JsonValue
    @Override
    public String toString() {
        return this.string;
    }

    @Override
    public boolean equals(Object other) {
        // Compares the raw strings, so two separately created UNKNOWN instances with the same text
        // are equal; hashCode hashes that same string.
        return this == other || (other instanceof AcmDetailsAcmType && this.string.equals(((AcmDetailsAcmType) other).string));
    }

    @Override
    public int hashCode() {
        return this.string.hashCode();
    }

    public <T> T visit(Visitor<T> visitor) {
        // For example, valueOf("X").visit(v) reaches the UNKNOWN case and calls
        // v.visitUnknown("X").
        switch (value) {
            case ACM_DETAIL_TYPE_INVALID:
                return visitor.visitAcmDetailTypeInvalid();
            case ACM_DETAIL_TYPE_LANDING_ZONE:
                return visitor.visitAcmDetailTypeLandingZone();
            case UNKNOWN:
            default:
                return visitor.visitUnknown(string);
        }
    }

    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    public static AcmDetailsAcmType valueOf(String value) {
        // Matching is exact and case-sensitive; a null argument makes the switch throw
        // NullPointerException.
        switch (value) {
            case "ACM_DETAIL_TYPE_INVALID":
                return ACM_DETAIL_TYPE_INVALID;

            case "ACM_DETAIL_TYPE_LANDING_ZONE":
                return ACM_DETAIL_TYPE_LANDING_ZONE;

            default:
                return new AcmDetailsAcmType(Value.UNKNOWN, value);
        }
    }

    public enum Value {
        ACM_DETAIL_TYPE_INVALID,

        ACM_DETAIL_TYPE_LANDING_ZONE,

        UNKNOWN
    }

    public interface Visitor<T> {
        T visitAcmDetailTypeInvalid();

        T visitAcmDetailTypeLandingZone();

        T visitUnknown(String unknownType);
    }
}
