/*
 * Wraps a string value in a class that holds six shared constants plus an UNKNOWN case for any
 * other text. valueOf turns a JSON string into an instance, and @JsonValue on toString writes that
 * same string back, so unknown values round-trip unchanged. visit switches on the enum tag so that
 * callers handle every case, including UNKNOWN, through one Visitor.
 */
package com.galvino.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * State of a task.
 * String-backed: a value not known here is kept as UNKNOWN with its text.
 */
public final class TaskStatusStatus {
    public static final TaskStatusStatus STATUS_INVALID = new TaskStatusStatus(Value.STATUS_INVALID, "STATUS_INVALID");

    public static final TaskStatusStatus STATUS_CREATED = new TaskStatusStatus(Value.STATUS_CREATED, "STATUS_CREATED");

    public static final TaskStatusStatus STATUS_EXECUTING = new TaskStatusStatus(Value.STATUS_EXECUTING, "STATUS_EXECUTING");

    public static final TaskStatusStatus STATUS_DONE_OK = new TaskStatusStatus(Value.STATUS_DONE_OK, "STATUS_DONE_OK");

    public static final TaskStatusStatus STATUS_DONE_NOT_OK = new TaskStatusStatus(Value.STATUS_DONE_NOT_OK, "STATUS_DONE_NOT_OK");

    public static final TaskStatusStatus STATUS_CANCEL_REQUESTED = new TaskStatusStatus(Value.STATUS_CANCEL_REQUESTED, "STATUS_CANCEL_REQUESTED");

    /**
     * The enum tag that visit switches on; UNKNOWN for any string that valueOf did not match.
     */
    private final Value value;

    /**
     * The exact text that was read; equals, hashCode and JSON output all use it.
     */
    private final String string;

    TaskStatusStatus(Value value, String string) {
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
        // Compares by text, not identity, so valueOf("STATUS_X") == valueOf("STATUS_X") is false
        // while equals returns true.
        return this == other || (other instanceof TaskStatusStatus && this.string.equals(((TaskStatusStatus) other).string));
    }

    @java.lang.Override
    public int hashCode() {
        return this.string.hashCode();
    }

    public <T> T visit(Visitor<T> visitor) {
        // For UNKNOWN the raw text is passed on, so valueOf("STATUS_PAUSED").visit(v) calls
        // v.visitUnknown("STATUS_PAUSED").
        switch (value) {
            case STATUS_INVALID:
                return visitor.visitStatusInvalid();
            case STATUS_CREATED:
                return visitor.visitStatusCreated();
            case STATUS_EXECUTING:
                return visitor.visitStatusExecuting();
            case STATUS_DONE_OK:
                return visitor.visitStatusDoneOk();
            case STATUS_DONE_NOT_OK:
                return visitor.visitStatusDoneNotOk();
            case STATUS_CANCEL_REQUESTED:
                return visitor.visitStatusCancelRequested();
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
    public static TaskStatusStatus valueOf(String value) {
        // Matching is exact and case-sensitive, so "status_created" falls to the default branch; a
        // null argument throws NullPointerException, as any switch on a null String does.
        switch (value) {
            case "STATUS_INVALID":
                return STATUS_INVALID;
            case "STATUS_CREATED":
                return STATUS_CREATED;
            case "STATUS_EXECUTING":
                return STATUS_EXECUTING;
            case "STATUS_DONE_OK":
                return STATUS_DONE_OK;
            case "STATUS_DONE_NOT_OK":
                return STATUS_DONE_NOT_OK;
            case "STATUS_CANCEL_REQUESTED":
                return STATUS_CANCEL_REQUESTED;
            default:
                // A new instance is made on each call, not cached.
                return new TaskStatusStatus(Value.UNKNOWN, value);
        }
    }

    public enum Value {
        STATUS_INVALID,

        STATUS_CREATED,

        STATUS_EXECUTING,

        STATUS_DONE_OK,

        STATUS_DONE_NOT_OK,

        STATUS_CANCEL_REQUESTED,

        UNKNOWN
    }

    public interface Visitor<T> {
        T visitStatusInvalid();

        T visitStatusCreated();

        T visitStatusExecuting();

        T visitStatusDoneOk();

        T visitStatusDoneNotOk();

        T visitStatusCancelRequested();

        /**
         * Receives the unmatched text as read.
         */
        T visitUnknown(String unknownType);
    }
}
