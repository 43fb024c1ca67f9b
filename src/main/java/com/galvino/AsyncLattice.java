/*
 * Holds one ClientOptions and hands out a tasks client and an objects client built on it.
 */
package com.galvino;

import com.galvino.core.ClientOptions;
import com.galvino.core.Suppliers;
import com.galvino.resources.objects.AsyncObjectsClient;
import com.galvino.resources.tasks.AsyncTasksClient;

import java.util.function.Supplier;

/**
 * Root client whose calls return CompletableFutures. The sub-clients share one ClientOptions and
 * are created on first use.
 */
public class AsyncLattice {
    protected final ClientOptions clientOptions;

    protected final Supplier<AsyncTasksClient> tasksClient;

    protected final Supplier<AsyncObjectsClient> objectsClient;

    public AsyncLattice(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
        // Memoized, so building AsyncLattice creates neither sub-client, and every tasks() or
        // objects() call returns the same instance.
        this.tasksClient = Suppliers.memoize(() -> new AsyncTasksClient(clientOptions));
        this.objectsClient = Suppliers.memoize(() -> new AsyncObjectsClient(clientOptions));
    }

    public AsyncTasksClient tasks() {
        return this.tasksClient.get();
    }

    public AsyncObjectsClient objects() {
        return this.objectsClient.get();
    }
}
