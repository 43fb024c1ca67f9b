/*
 * Represents a task event type as an open set: four known kinds are shared constants, and any
 * other string becomes an UNKNOWN instance carrying the raw text. Jackson reads it through valueOf
 * and writes it through toString, so the text round-trips unchanged, and visit hands each kind to
 * the matching Visitor method.
 */
package com.galvino.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public final class TaskEventDataTaskEventEventType {
    public static final TaskEventDataTaskEventEventType EVENT_TYPE_PREEXISTING = new TaskEventDataTaskEventEventType(Value.EVENT_TYPE_PREEXISTING, "EVENT_TYPE_PREEXISTING");

    public static final TaskEventDataTaskEventEventType EVENT_TYPE_INVALID = new TaskEventDataTaskEventEventType(Value.EVENT_TYPE_INVALID, "EVENT_TYPE_INVALID");

    public static final TaskEventDataTaskEventEventType EVENT_TYPE_UPDATE = new TaskEventDataTaskEventEventType(Value.EVENT_TYPE_UPDATE, "EVENT_TYPE_UPDATE");

    public static final TaskEventDataTaskEventEventType EVENT_TYPE_CREATED = new TaskEventDataTaskEventEventType(Value.EVENT_TYPE_CREATED, "EVENT_TYPE_CREATED");

    private final Value value;

    private final String string;

    /**
     * Package-private, so code in this package can pair any Value with any text; equals and
     * hashCode still look only at the text.
     */
    TaskEventDataTaskEventEventType(Value value, String string) {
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
        // Compares by text alone, so valueOf("EVENT_TYPE_NEW") called twice gives two distinct
        // objects that are still equal and hash alike.
        return this == other || (other instanceof TaskEventDataTaskEventEventType && this.string.equals(((TaskEventDataTaskEventEventType) other).string));
    }

    @java.lang.Override
    public int hashCode() {
        return this.string.hashCode();
    }

    /**
     * Known values call their own visitor method; UNKNOWN, and the default branch, call
     * visitUnknown with the stored text.
     */
    public <T> T visit(Visitor<T> visitor) {
        switch (value) {
            case EVENT_TYPE_PREEXISTING:
                return visitor.visitEventTypePreexisting();
            case EVENT_TYPE_INVALID:
                return visitor.visitEventTypeInvalid();
            case EVENT_TYPE_UPDATE:
                return visitor.visitEventTypeUpdate();
            case EVENT_TYPE_CREATED:
                return visitor.visitEventTypeCreated();
            case UNKNOWN:
            default:
                return visitor.visitUnknown(string);
        }
    }

    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    public static TaskEventDataTaskEventEventType valueOf(String value) {
        switch (value) {
            case "EVENT_TYPE_PREEXISTING":
                return EVENT_TYPE_PREEXISTING;
            case "EVENT_TYPE_INVALID":
                return EVENT_TYPE_INVALID;
            case "EVENT_TYPE_UPDATE":
                return EVENT_TYPE_UPDATE;
            case "EVENT_TYPE_CREATED":
                return EVENT_TYPE_CREATED;
            default:
                return new TaskEventDataTaskEventEventType(Value.UNKNOWN, value);
        }
    }

    public enum Value {
        EVENT_TYPE_INVALID,

        EVENT_TYPE_CREATED,

        EVENT_TYPE_UPDATE,

        EVENT_TYPE_PREEXISTING,

        UNKNOWN
    }

    public interface Visitor<T> {
        T visitEventTypeInvalid();

        T visitEventTypeCreated();

        T visitEventTypeUpdate();

        T visitEventTypePreexisting();

        T visitUnknown(String unknownType);
    }
}
