/*
 * Open enum-like wrapper for the mode 4 interrogation response string. Four named constants cover
 * the known values, and valueOf wraps any other string with the UNKNOWN tag instead of failing.
 * Jackson reads it through valueOf and writes it as the bare string from toString, so unknown
 * values survive a read and write round trip unchanged. visit lets callers branch on the value
 * with one method per case.
 */
package com.galvino.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public final class TransponderCodesMode4InterrogationResponse {
    public static final TransponderCodesMode4InterrogationResponse INTERROGATION_RESPONSE_CORRECT = new TransponderCodesMode4InterrogationResponse(Value.INTERROGATION_RESPONSE_CORRECT, "INTERROGATION_RESPONSE_CORRECT");

    public static final TransponderCodesMode4InterrogationResponse INTERROGATION_RESPONSE_INVALID = new TransponderCodesMode4InterrogationResponse(Value.INTERROGATION_RESPONSE_INVALID, "INTERROGATION_RESPONSE_INVALID");

    public static final TransponderCodesMode4InterrogationResponse INTERROGATION_RESPONSE_INCORRECT = new TransponderCodesMode4InterrogationResponse(Value.INTERROGATION_RESPONSE_INCORRECT, "INTERROGATION_RESPONSE_INCORRECT");

    public static final TransponderCodesMode4InterrogationResponse INTERROGATION_RESPONSE_NO_RESPONSE = new TransponderCodesMode4InterrogationResponse(Value.INTERROGATION_RESPONSE_NO_RESPONSE, "INTERROGATION_RESPONSE_NO_RESPONSE");

    /**
     * Tag used by visit and getEnumValue. It is UNKNOWN for any string outside the four known
     * ones.
     */
    private final Value value;

    /**
     * The wire text, which alone decides equality and hashing.
     */
    private final String string;

    TransponderCodesMode4InterrogationResponse(Value value, String string) {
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
        // Compares the wire strings, so two UNKNOWN instances made from the same text are equal
        // even though valueOf creates a new object each time. For example,
        // valueOf("X").equals(valueOf("X")) is true while == is false.
        return this == other || (other instanceof TransponderCodesMode4InterrogationResponse && this.string.equals(((TransponderCodesMode4InterrogationResponse) other).string));
    }

    @java.lang.Override
    public int hashCode() {
        return this.string.hashCode();
    }

    public <T> T visit(Visitor<T> visitor) {
        // Switches on the tag rather than the string. For an UNKNOWN tag, the raw string is passed
        // on so the visitor can still see what was received.
        switch (value) {
            case INTERROGATION_RESPONSE_CORRECT:
                return visitor.visitInterrogationResponseCorrect();
            case INTERROGATION_RESPONSE_INVALID:
                return visitor.visitInterrogationResponseInvalid();
            case INTERROGATION_RESPONSE_INCORRECT:
                return visitor.visitInterrogationResponseIncorrect();
            case INTERROGATION_RESPONSE_NO_RESPONSE:
                return visitor.visitInterrogationResponseNoResponse();
            case UNKNOWN:
            default:
                return visitor.visitUnknown(string);
        }
    }

    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    public static TransponderCodesMode4InterrogationResponse valueOf(String value) {
        // Known strings return the shared constants, so == works for them. Matching is exact and
        // case-sensitive: "interrogation_response_correct" yields a new UNKNOWN instance. A null
        // argument throws NullPointerException from the string switch.
        switch (value) {
            case "INTERROGATION_RESPONSE_CORRECT":
                return INTERROGATION_RESPONSE_CORRECT;
            case "INTERROGATION_RESPONSE_INVALID":
                return INTERROGATION_RESPONSE_INVALID;
            case "INTERROGATION_RESPONSE_INCORRECT":
                return INTERROGATION_RESPONSE_INCORRECT;
            case "INTERROGATION_RESPONSE_NO_RESPONSE":
                return INTERROGATION_RESPONSE_NO_RESPONSE;
            default:
                return new TransponderCodesMode4InterrogationResponse(Value.UNKNOWN, value);
        }
    }

    /**
     * The declaration order here differs from the order of the constants above, so code must not
     * assume that ordinal() follows that order.
     */
    public enum Value {
        INTERROGATION_RESPONSE_INVALID,

        INTERROGATION_RESPONSE_CORRECT,

        INTERROGATION_RESPONSE_INCORRECT,

        INTERROGATION_RESPONSE_NO_RESPONSE,

        UNKNOWN
    }

    public interface Visitor<T> {
        T visitInterrogationResponseInvalid();

        T visitInterrogationResponseCorrect();

        T visitInterrogationResponseIncorrect();

        T visitInterrogationResponseNoResponse();

        T visitUnknown(String unknownType);
    }
}
