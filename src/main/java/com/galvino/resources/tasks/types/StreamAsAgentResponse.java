package com.galvino.resources.tasks.types;

import com.galvino.types.AgentStreamEvent;

import java.util.Objects;
import java.util.Optional;

/**
 * One message of the agent stream: either a heartbeat or an agent request. It is not mapped by
 * Jackson; the raw client builds it from the name and data of each server-sent event.
 */
public final class StreamAsAgentResponse {
    /**
     * Null for a heartbeat.
     */
    private final AgentStreamEvent agentRequest;

    /**
     * Only the two factories call this, so agentRequest is null exactly when the message is a
     * heartbeat.
     */
    private StreamAsAgentResponse(AgentStreamEvent agentRequest) {
        this.agentRequest = agentRequest;
    }

    public static StreamAsAgentResponse heartbeat() {
        return new StreamAsAgentResponse(null);
    }

    public static StreamAsAgentResponse agentRequest(AgentStreamEvent value) {
        // A null value is rejected here, so it can never be mistaken for a heartbeat.
        return new StreamAsAgentResponse(Objects.requireNonNull(value, "value must not be null"));
    }

    public boolean isHeartbeat() {
        return agentRequest == null;
    }

    /**
     * @return the agent request, or empty for a heartbeat.
     */
    public Optional<AgentStreamEvent> getAgentRequest() {
        return Optional.ofNullable(agentRequest);
    }

    /**
     * All heartbeats are equal to each other; agent requests are equal when their data are.
     */
    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof StreamAsAgentResponse
                && Objects.equals(agentRequest, ((StreamAsAgentResponse) other).agentRequest);
    }

    @java.lang.Override
    public int hashCode() {
        // Every heartbeat hashes to 0, since Objects.hashCode(null) is 0, which matches equals
        // treating all heartbeats as equal.
        return Objects.hashCode(agentRequest);
    }

    @java.lang.Override
    public String toString() {
        return agentRequest == null ? "heartbeat" : agentRequest.toString();
    }
}
