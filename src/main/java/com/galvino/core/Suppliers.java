package com.galvino.core;

import java.util.function.Supplier;

/**
 * Helpers for Supplier values that are built on first use.
 */
public final class Suppliers {
    private Suppliers() {}

    /**
     * The first get() asks the delegate; every later one returns that same value.
     */
    public static <T> Supplier<T> memoize(Supplier<T> delegate) {
        return new Supplier<T>() {
            // Volatile so a thread that sees the value also sees it fully built.
            private volatile T value;

            @Override
            public T get() {
                // A null result is not kept, so the delegate is asked again next time.
                if (value == null) {
                    synchronized (this) {
                        if (value == null) {
                            value = delegate.get();
                        }
                    }
                }
                return value;
            }
        };
    }
}
