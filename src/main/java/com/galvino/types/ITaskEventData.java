/*
 * Lets callers read an optional task event without knowing the implementing type.
 */
package com.galvino.types;

import java.util.Optional;

public interface ITaskEventData {
    Optional<TaskEventDataTaskEvent> getTaskEvent();
}
