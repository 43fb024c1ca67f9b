/*
 * Thrown by HttpCalls.send for a 401 whose body parses, so body() returns that body already typed
 * instead of as an Object.
 */
package com.galvino.core;

import com.galvino.types.UnauthorizedErrorBody;

import okhttp3.Response;

/**
 * A 401 answer, its body read as UnauthorizedErrorBody.
 */
public final class UnauthorizedError extends LatticeApiException {
    private final UnauthorizedErrorBody body;

    public UnauthorizedError(UnauthorizedErrorBody body, Response rawResponse) {
        super("UnauthorizedError", 401, body, rawResponse);
        this.body = body;
    }

    @Override
    public UnauthorizedErrorBody body() {
        return this.body;
    }
}
