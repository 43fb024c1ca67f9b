package com.galvino.resources.tasks.types;

import com.galvino.types.TaskEventData;

import java.util.Objects;
import java.util.Optional;

/**
 * One message of the task stream: either a heartbeat or a task event. It is not mapped by Jackson;
 * the raw client builds it from the name and data of each server-sent event.
 */
public final class StreamTasksResponse {
    /**
     * Null for a heartbeat.
     */
    private final TaskEventData taskEvent;

    /**
     * Only the two factories call this, so taskEvent is null exactly when the message is a
     * heartbeat.
     */
    private StreamTasksResponse(TaskEventData taskEvent) {
        this.taskEvent = taskEvent;
    }

    public static StreamTasksResponse heartbeat() {
        return new StreamTasksResponse(null);
    }

    public static StreamTasksResponse taskEvent(TaskEventData value) {
        // A null value is rejected here, so it can never be mistaken for a heartbeat.
        return new StreamTasksResponse(Objects.requireNonNull(value, "value must not be null"));
    }

    public boolean isHeartbeat() {
        return taskEvent == null;
    }

    /**
     * @return the task event, or empty for a heartbeat.
     */
    public Optional<TaskEventData> getTaskEvent() {
        return Optional.ofNullable(taskEvent);
    }

    /**
     * All heartbeats are equal to each other; task events are equal when their data are.
     */
    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof StreamTasksResponse
                && Objects.equals(taskEvent, ((StreamTasksResponse) other).taskEvent);
    }

    @java.lang.Override
    public int hashCode() {
        // Every heartbeat hashes to 0, since Objects.hashCode(null) is 0, which matches equals
        // treating all heartbeats as equal.
        return Objects.hashCode(taskEvent);
    }

    @java.lang.Override
    public String toString() {
        return taskEvent == null ? "heartbeat" : taskEvent.toString();
    }
}
