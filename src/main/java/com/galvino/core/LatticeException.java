package com.galvino.core;

/**
 * The SDK's own runtime exception: a request that could not be sent or whose answer could not be
 * read.
 */
public class LatticeException extends RuntimeException {
    /**
     * Unchecked, so no method has to declare it.
     */
    public LatticeException(String message) {
        super(message);
    }

    public LatticeException(String message, Exception e) {
        super(message, e);
    }
}
