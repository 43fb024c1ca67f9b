/*
 * Represents a task error code as an open set: five known codes are shared constants, and any
 * other string read from JSON becomes an UNKNOWN instance that keeps the raw text. valueOf maps
 * strings to instances, toString writes the text back unchanged, and visit dispatches on the enum
 * value so callers must handle unknown codes explicitly.
 */
package com.galvino.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public final class TaskErrorCode {
    public static final TaskErrorCode ERROR_CODE_INVALID = new TaskErrorCode(Value.ERROR_CODE_INVALID, "ERROR_CODE_INVALID");

    public static final TaskErrorCode ERROR_CODE_CANCELLED = new TaskErrorCode(Value.ERROR_CODE_CANCELLED, "ERROR_CODE_CANCELLED");

    public static final TaskErrorCode ERROR_CODE_TIMEOUT = new TaskErrorCode(Value.ERROR_CODE_TIMEOUT, "ERROR_CODE_TIMEOUT");

    public static final TaskErrorCode ERROR_CODE_REJECTED = new TaskErrorCode(Value.ERROR_CODE_REJECTED, "ERROR_CODE_REJECTED");

    public static final TaskErrorCode ERROR_CODE_FAILED = new TaskErrorCode(Value.ERROR_CODE_FAILED, "ERROR_CODE_FAILED");

    private final Value value;

    private final String string;

    TaskErrorCode(Value value, String string) {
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
        // Equality and hashing use only the string, so two UNKNOWN instances built from the same
        // text are equal even though they are distinct objects.
        return this == other || (other instanceof TaskErrorCode && this.string.equals(((TaskErrorCode) other).string));
    }

    @java.lang.Override
    public int hashCode() {
        return this.string.hashCode();
    }

    /**
     * UNKNOWN and any unhandled value both go to visitUnknown with the stored text; for example a
     * code read as ERROR_CODE_X reaches visitUnknown("ERROR_CODE_X").
     */
    public <T> T visit(Visitor<T> visitor) {
        switch (value) {
            case ERROR_CODE_INVALID:
                return visitor.visitErrorCodeInvalid();
            case ERROR_CODE_CANCELLED:
                return visitor.visitErrorCodeCancelled();
            case ERROR_CODE_TIMEOUT:
                return visitor.visitErrorCodeTimeout();
            case ERROR_CODE_REJECTED:
                return visitor.visitErrorCodeRejected();
            case ERROR_CODE_FAILED:
                return visitor.visitErrorCodeFailed();
            case UNKNOWN:
            default:
                return visitor.visitUnknown(string);
        }
    }

    /**
     * Used by Jackson to turn a JSON string into an instance; known texts return the shared
     * constant, so identity comparison works for them. Switching on a null string throws
     * NullPointerException.
     */
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    public static TaskErrorCode valueOf(String value) {
        switch (value) {
            case "ERROR_CODE_INVALID":
                return ERROR_CODE_INVALID;
            case "ERROR_CODE_CANCELLED":
                return ERROR_CODE_CANCELLED;
            case "ERROR_CODE_TIMEOUT":
                return ERROR_CODE_TIMEOUT;
            case "ERROR_CODE_REJECTED":
                return ERROR_CODE_REJECTED;
            case "ERROR_CODE_FAILED":
                return ERROR_CODE_FAILED;
            default:
                // Unrecognised text is kept rather than rejected, so newer codes survive a read
                // and are written out again unchanged by toString.
                return new TaskErrorCode(Value.UNKNOWN, value);
        }
    }

    public enum Value {
        ERROR_CODE_INVALID,

        ERROR_CODE_CANCELLED,

        ERROR_CODE_REJECTED,

        ERROR_CODE_TIMEOUT,

        ERROR_CODE_FAILED,

        UNKNOWN
    }

    public interface Visitor<T> {
        T visitErrorCodeInvalid();

        T visitErrorCodeCancelled();

        T visitErrorCodeRejected();

        T visitErrorCodeTimeout();

        T visitErrorCodeFailed();

        T visitUnknown(String unknownType);
    }
}
