/*
 * Holds the base URL that HttpCalls.url parses for each request; DEFAULT applies unless the
 * builder is given an environment made with custom.
 */
package com.galvino.core;

/**
 * The base URL every request goes to.
 */
public final class Environment {
    public static final Environment DEFAULT = new Environment("https://sandbox.platform.example");

    private final String url;

    private Environment(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public static Environment custom(String url) {
        return new Environment(url);
    }
}
