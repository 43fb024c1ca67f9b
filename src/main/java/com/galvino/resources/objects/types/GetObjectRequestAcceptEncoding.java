/*
 * Models an accept-encoding value as an open set: two fixed constants, plus any other text kept as
 * an UNKNOWN instance holding that raw string. Jackson writes the value through toString and reads
 * it through valueOf, so unrecognised text keeps its exact value when read and written again. The
 * visit method dispatches on the enum tag and hands UNKNOWN cases their raw text.
 */
package com.galvino.resources.objects.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public final class GetObjectRequestAcceptEncoding {
    public static final GetObjectRequestAcceptEncoding IDENTITY = new GetObjectRequestAcceptEncoding(Value.IDENTITY, "identity");

    public static final GetObjectRequestAcceptEncoding ZSTD = new GetObjectRequestAcceptEncoding(Value.ZSTD, "zstd");

    private final Value value;

    private final String string;

    GetObjectRequestAcceptEncoding(Value value, String string) {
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
        // Equality and hashing use only the string, so two separate valueOf("gzip") results are
        // distinct objects that still compare equal.
        return this == other || (other instanceof GetObjectRequestAcceptEncoding && this.string.equals(((GetObjectRequestAcceptEncoding) other).string));
    }

    @Override
    public int hashCode() {
        return this.string.hashCode();
    }

    public <T> T visit(Visitor<T> visitor) {
        switch (value) {
            case IDENTITY:
                return visitor.visitIdentity();
            case ZSTD:
                return visitor.visitZstd();
            case UNKNOWN:
            default:
                // UNKNOWN and any other tag both pass the raw text, so the visitor sees exactly
                // what was received.
                return visitor.visitUnknown(string);
        }
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static GetObjectRequestAcceptEncoding valueOf(String value) {
        // Matching is case-sensitive, so "ZSTD" yields a new UNKNOWN instance rather than the ZSTD
        // constant; a null argument throws NullPointerException from the String switch.
        switch (value) {
            case "identity":
                return IDENTITY;
            case "zstd":
                return ZSTD;
            default:
                return new GetObjectRequestAcceptEncoding(Value.UNKNOWN, value);
        }
    }

    public enum Value {
        IDENTITY,

        ZSTD,

        UNKNOWN
    }

    public interface Visitor<T> {
        T visitIdentity();

        T visitZstd();

        T visitUnknown(String unknownType);
    }
}
