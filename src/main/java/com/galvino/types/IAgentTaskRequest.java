package com.galvino.types;

import java.util.Optional;

/**
 * The three requests an agent can receive; at most one is usually present.
 */
public interface IAgentTaskRequest {
    /**
     * An empty Optional means that request kind is absent.
     */
    Optional<ExecuteRequest> getExecuteRequest();

    Optional<CancelRequest> getCancelRequest();

    Optional<CompleteRequest> getCompleteRequest();
}
