package com.galvino.core;

import java.util.logging.Logger;

/**
 * Where the client logs each request's method and URL and each response's status. Header values
 * and bodies are never logged.
 */
public final class LogConfig {
    /**
     * Messages go out at INFO, so a logger set above INFO drops them.
     */
    private final Logger logger;

    private LogConfig(Logger logger) {
        this.logger = logger;
    }

    public static LogConfig of(Logger logger) {
        return new LogConfig(logger);
    }

    public Logger getLogger() {
        return this.logger;
    }
}
