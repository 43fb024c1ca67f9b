/*
 * Gives the raw clients the steps of one call: url() and request() build the request with the
 * merged headers, json() serializes the body, and sendJson or sendEmpty send it and close the
 * response. send() turns network failures into LatticeException. A 401 whose body parses becomes
 * UnauthorizedError, and any other non-2xx answer becomes LatticeApiException, so callers only
 * ever get a 2xx response back. async() runs any of these blocking calls on the HTTP client's own
 * executor.
 */
package com.galvino.core;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.galvino.types.UnauthorizedErrorBody;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.Supplier;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * What every raw client does with a call: build the request on the client's options, send it,
 * turn a non-2xx answer into an exception and read the body.
 */
public final class HttpCalls {
    private static final MediaType JSON = MediaType.parse("application/json");

    private HttpCalls() {}

    /**
     * The base URL with the given path segments appended, each one encoded.
     */
    public static HttpUrl.Builder url(ClientOptions clientOptions, String pathSegments) {
        // addPathSegments splits on slashes, so "api/v1/oauth/token" adds four segments after any
        // path the base URL already has.
        return HttpUrl.get(clientOptions.environment().getUrl()).newBuilder().addPathSegments(pathSegments);
    }

    public static Request.Builder request(ClientOptions clientOptions, HttpUrl url, RequestOptions requestOptions) {
        Request.Builder request = new Request.Builder().url(url);
        // header() replaces rather than adds, so each merged name is sent once.
        clientOptions.headers(requestOptions).forEach(request::header);
        return request;
    }

    public static RequestBody json(Object body) {
        try {
            return RequestBody.create(ObjectMappers.JSON_MAPPER.writeValueAsBytes(body), JSON);
        } catch (JsonProcessingException e) {
            throw new LatticeException("Failed to serialize request", e);
        }
    }

    /**
     * Sends the request; the caller closes the answer. A non-2xx answer is read, closed and thrown.
     */
    public static Response send(ClientOptions clientOptions, Request request, RequestOptions requestOptions) {
        Response response;
        try {
            // Uses the per-call client so a call's own timeout applies; the retries happen inside
            // execute(), before the status is checked here.
            response = clientOptions.httpClientWithTimeout(requestOptions).newCall(request).execute();
        } catch (IOException e) {
            throw new LatticeException("Network error executing HTTP request", e);
        }
        // isSuccessful covers codes 200 to 299.
        if (response.isSuccessful()) {
            return response;
        }
        String text;
        try (ResponseBody body = response.body()) {
            text = body == null ? "" : body.string();
        } catch (IOException e) {
            throw new LatticeException("Failed to read the error response", e);
        }
        // A 401 whose body does not parse as UnauthorizedErrorBody falls through to the generic
        // exception below.
        if (response.code() == 401) {
            UnauthorizedErrorBody unauthorized = readOrNull(text, UnauthorizedErrorBody.class);
            if (unauthorized != null) {
                throw new UnauthorizedError(unauthorized, response);
            }
        }
        // A JSON error body is kept as the parsed value, for example a Map for an object; text
        // that is not JSON is kept as the raw string.
        Object body = readOrNull(text, Object.class);
        throw new LatticeApiException(
                "Error with status code " + response.code(), response.code(), body != null ? body : text, response);
    }

    public static <T> LatticeHttpResponse<T> sendJson(
            ClientOptions clientOptions, Request request, RequestOptions requestOptions, Class<T> type) {
        return sendAndRead(clientOptions, request, requestOptions, text -> read(text, type));
    }

    /**
     * For answers whose body is not used: the body is dropped and the response closed.
     */
    public static LatticeHttpResponse<Void> sendEmpty(
            ClientOptions clientOptions, Request request, RequestOptions requestOptions) {
        return sendAndRead(clientOptions, request, requestOptions, text -> null);
    }

    private static <T> LatticeHttpResponse<T> sendAndRead(
            ClientOptions clientOptions, Request request, RequestOptions requestOptions, Function<String, T> reader) {
        try (Response response = send(clientOptions, request, requestOptions)) {
            // The whole body is read as text before the response is closed by the try, so the
            // reader never sees a closed stream.
            return new LatticeHttpResponse<>(reader.apply(response.body().string()), response.headers().toMultimap());
        } catch (IOException e) {
            throw new LatticeException("Failed to read the response", e);
        }
    }

    /**
     * Runs a blocking call on the HTTP client's dispatcher threads; a failure completes the future
     * exceptionally.
     */
    public static <T> CompletableFuture<T> async(ClientOptions clientOptions, Supplier<T> call) {
        return CompletableFuture.supplyAsync(call, clientOptions.httpClient().dispatcher().executorService());
    }

    public static <T> T read(String json, Class<T> type) {
        try {
            return ObjectMappers.JSON_MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new LatticeException("Failed to read the response as " + type.getSimpleName(), e);
        }
    }

    /**
     * Used only for error bodies, so a body that fails to parse does not hide the status code
     * being thrown.
     */
    private static <T> T readOrNull(String json, Class<T> type) {
        try {
            return ObjectMappers.JSON_MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            return null;
        }
    }
}
