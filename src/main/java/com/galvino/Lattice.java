/*
 * Entry-point client that shares one ClientOptions among entity, task, object and OAuth
 * sub-clients. Each sub-client is wrapped in a Suppliers.memoize lambda, so none is constructed
 * before its accessor calls get(). The static factories delegate to LatticeBuilder, which
 * assembles the ClientOptions passed to the constructor.
 */
package com.galvino;

import com.galvino.core.ClientOptions;
import com.galvino.core.Suppliers;
import com.galvino.resources.entities.EntitiesClient;
import com.galvino.resources.oauth.OauthClient;
import com.galvino.resources.objects.ObjectsClient;
import com.galvino.resources.tasks.TasksClient;

import java.util.function.Supplier;

public class Lattice {
    protected final ClientOptions clientOptions;

    protected final Supplier<EntitiesClient> entitiesClient;

    protected final Supplier<TasksClient> tasksClient;

    protected final Supplier<ObjectsClient> objectsClient;

    protected final Supplier<OauthClient> oauthClient;

    /**
     * All four lambdas capture the same clientOptions instance, so every sub-client receives the
     * environment, headers and timeouts fixed at build time.
     */
    public Lattice(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
        this.entitiesClient = Suppliers.memoize(() -> new EntitiesClient(clientOptions));
        this.tasksClient = Suppliers.memoize(() -> new TasksClient(clientOptions));
        this.objectsClient = Suppliers.memoize(() -> new ObjectsClient(clientOptions));
        this.oauthClient = Suppliers.memoize(() -> new OauthClient(clientOptions));
    }

    public EntitiesClient entities() {
        return this.entitiesClient.get();
    }

    public TasksClient tasks() {
        return this.tasksClient.get();
    }

    public ObjectsClient objects() {
        return this.objectsClient.get();
    }

    public OauthClient oauth() {
        return this.oauthClient.get();
    }

    /**
     * Create a builder with bearer token authentication
     * @param token The token.
     */
    public static LatticeBuilder._TokenAuth withToken(String token) {
        return LatticeBuilder.withToken(token);
    }

    /**
     * Create a builder with OAuth credentials authentication
     * @param clientId The clientId.
     * @param clientSecret The clientSecret.
     */
    public static LatticeBuilder._CredentialsAuth withCredentials(String clientId, String clientSecret) {
        return LatticeBuilder.withCredentials(clientId, clientSecret);
    }

    /**
     * Create a base builder.
     */
    public static LatticeBuilder._Builder builder() {
        return LatticeBuilder.builder();
    }
}
