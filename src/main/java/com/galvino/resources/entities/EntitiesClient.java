package com.galvino.resources.entities;

import com.galvino.core.ClientOptions;

/**
 * No endpoint of it is called in this library yet; it holds the options it was built from.
 */
public class EntitiesClient {
    protected final ClientOptions clientOptions;

    /**
     * The options are kept as given, shared with any other client built from them.
     */
    public EntitiesClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
    }
}
