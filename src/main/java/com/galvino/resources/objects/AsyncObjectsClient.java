/*
 * Wraps each object operation (listing, download, upload, delete and metadata lookup) in an
 * asynchronous call that hands back only the response body. Every public method forwards its
 * arguments unchanged to one shared AsyncRawObjectsClient and maps the resulting future with
 * thenApply to the raw response's body. Overloads of one operation differ only in whether a
 * request object and RequestOptions are passed on. Callers that need headers or status use
 * withRawResponse() to reach the same raw client directly.
 */
package com.galvino.resources.objects;

import com.galvino.core.ClientOptions;
import com.galvino.core.RequestOptions;
import com.galvino.core.pagination.SyncPagingIterable;
import com.galvino.resources.objects.requests.DeleteObjectRequest;
import com.galvino.resources.objects.requests.GetObjectMetadataRequest;
import com.galvino.resources.objects.requests.GetObjectRequest;
import com.galvino.resources.objects.requests.ListObjectsRequest;
import com.galvino.types.PathMetadata;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

public class AsyncObjectsClient {
    /**
     * Kept so subclasses can read the configuration; this class's methods use it only to build the
     * raw client.
     */
    protected final ClientOptions clientOptions;

    /**
     * Created once in the constructor and shared by every call, so all requests from this instance
     * go through the same raw client and options.
     */
    private final AsyncRawObjectsClient rawClient;

    public AsyncObjectsClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
        this.rawClient = new AsyncRawObjectsClient(clientOptions);
    }

    /**
     * Get responses with HTTP metadata like headers.
     */
    public AsyncRawObjectsClient withRawResponse() {
        // Returns the shared instance rather than a new one, so raw and body-only calls use
        // identical configuration.
        return this.rawClient;
    }

    public CompletableFuture<SyncPagingIterable<PathMetadata>> listObjects() {
        // If the raw future fails, thenApply skips the lambda and the returned future completes
        // exceptionally too, so errors reach the caller unchanged in kind.
        return this.rawClient.listObjects().thenApply(response -> response.body());
    }

    public CompletableFuture<SyncPagingIterable<PathMetadata>> listObjects(RequestOptions requestOptions) {
        return this.rawClient.listObjects(requestOptions).thenApply(response -> response.body());
    }

    public CompletableFuture<SyncPagingIterable<PathMetadata>> listObjects(ListObjectsRequest request) {
        return this.rawClient.listObjects(request).thenApply(response -> response.body());
    }

    /**
     * The most general listing overload; the three above it are this call with one or both
     * optional arguments left out.
     */
    public CompletableFuture<SyncPagingIterable<PathMetadata>> listObjects(
            ListObjectsRequest request, RequestOptions requestOptions) {
        return this.rawClient.listObjects(request, requestOptions).thenApply(response -> response.body());
    }

    /**
     * The body stream is passed through without being read or closed here, so consuming and
     * closing it falls to whoever receives it.
     */
    public CompletableFuture<InputStream> getObject(String objectPath) {
        return this.rawClient.getObject(objectPath).thenApply(response -> response.body());
    }

    public CompletableFuture<InputStream> getObject(String objectPath, RequestOptions requestOptions) {
        return this.rawClient.getObject(objectPath, requestOptions).thenApply(response -> response.body());
    }

    public CompletableFuture<InputStream> getObject(String objectPath, GetObjectRequest request) {
        return this.rawClient.getObject(objectPath, request).thenApply(response -> response.body());
    }

    public CompletableFuture<InputStream> getObject(
            String objectPath, GetObjectRequest request, RequestOptions requestOptions) {
        return this.rawClient.getObject(objectPath, request, requestOptions).thenApply(response -> response.body());
    }

    /**
     * The stream is forwarded as the upload body untouched; this method neither reads nor closes
     * it.
     */
    public CompletableFuture<PathMetadata> uploadObject(String objectPath, InputStream request) {
        return this.rawClient.uploadObject(objectPath, request).thenApply(response -> response.body());
    }

    public CompletableFuture<PathMetadata> uploadObject(
            String objectPath, InputStream request, RequestOptions requestOptions) {
        return this.rawClient
                .uploadObject(objectPath, request, requestOptions)
                .thenApply(response -> response.body());
    }

    /**
     * Same upload as the stream form, but the payload is an in-memory byte array.
     */
    public CompletableFuture<PathMetadata> uploadObject(String objectPath, byte[] request) {
        return this.rawClient.uploadObject(objectPath, request).thenApply(response -> response.body());
    }

    public CompletableFuture<PathMetadata> uploadObject(
            String objectPath, byte[] request, RequestOptions requestOptions) {
        return this.rawClient
                .uploadObject(objectPath, request, requestOptions)
                .thenApply(response -> response.body());
    }

    /**
     * Void has only the value null, so success is signalled by normal completion and failure by
     * exceptional completion.
     */
    public CompletableFuture<Void> deleteObject(String objectPath) {
        return this.rawClient.deleteObject(objectPath).thenApply(response -> response.body());
    }

    public CompletableFuture<Void> deleteObject(String objectPath, RequestOptions requestOptions) {
        return this.rawClient.deleteObject(objectPath, requestOptions).thenApply(response -> response.body());
    }

    public CompletableFuture<Void> deleteObject(String objectPath, DeleteObjectRequest request) {
        return this.rawClient.deleteObject(objectPath, request).thenApply(response -> response.body());
    }

    public CompletableFuture<Void> deleteObject(
            String objectPath, DeleteObjectRequest request, RequestOptions requestOptions) {
        return this.rawClient.deleteObject(objectPath, request, requestOptions).thenApply(response -> response.body());
    }

    /**
     * The body type is Void, so to look at anything in the response beyond its body, use
     * withRawResponse() instead.
     */
    public CompletableFuture<Void> getObjectMetadata(String objectPath) {
        return this.rawClient.getObjectMetadata(objectPath).thenApply(response -> response.body());
    }

    public CompletableFuture<Void> getObjectMetadata(String objectPath, RequestOptions requestOptions) {
        return this.rawClient.getObjectMetadata(objectPath, requestOptions).thenApply(response -> response.body());
    }

    public CompletableFuture<Void> getObjectMetadata(String objectPath, GetObjectMetadataRequest request) {
        return this.rawClient.getObjectMetadata(objectPath, request).thenApply(response -> response.body());
    }

    public CompletableFuture<Void> getObjectMetadata(
            String objectPath, GetObjectMetadataRequest request, RequestOptions requestOptions) {
        // Last of the four metadata overloads; it passes both the request and per-call options
        // through.
        return this.rawClient
                .getObjectMetadata(objectPath, request, requestOptions)
                .thenApply(response -> response.body());
    }
}
