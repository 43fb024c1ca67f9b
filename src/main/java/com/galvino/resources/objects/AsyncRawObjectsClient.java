/*
 * Gives each RawObjectsClient overload a CompletableFuture counterpart: every method passes
 * HttpCalls.async the shared options and a lambda that makes the blocking call with the same
 * arguments. Nothing is checked, copied or defaulted here. The lambda holds references to the
 * caller's arguments, and the raw client applies its defaults when the lambda runs. The result
 * type inside each future matches the raw method's, so paging, open download streams and
 * header-only replies behave as they do on the blocking client.
 */
package com.galvino.resources.objects;

import com.galvino.core.ClientOptions;
import com.galvino.core.HttpCalls;
import com.galvino.core.LatticeHttpResponse;
import com.galvino.core.RequestOptions;
import com.galvino.core.pagination.SyncPagingIterable;
import com.galvino.resources.objects.requests.DeleteObjectRequest;
import com.galvino.resources.objects.requests.GetObjectMetadataRequest;
import com.galvino.resources.objects.requests.GetObjectRequest;
import com.galvino.resources.objects.requests.ListObjectsRequest;
import com.galvino.types.PathMetadata;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

/**
 * The object store over HTTP, each call run on the HTTP client's dispatcher threads. A failure
 * completes the future exceptionally with the exception RawObjectsClient throws.
 */
public class AsyncRawObjectsClient {
    /**
     * Passed to HttpCalls.async on every call and to the raw client, so both run under one
     * configuration.
     */
    protected final ClientOptions clientOptions;

    /**
     * Created once in the constructor and shared by every method; it builds the URLs, sends the
     * requests and raises the errors.
     */
    private final RawObjectsClient rawClient;

    public AsyncRawObjectsClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
        this.rawClient = new RawObjectsClient(clientOptions);
    }

    /**
     * Resolves with the first page only. When the SyncPagingIterable inside is iterated, it
     * fetches later pages through the blocking raw listObjects, outside this future.
     */
    public CompletableFuture<LatticeHttpResponse<SyncPagingIterable<PathMetadata>>> listObjects() {
        return HttpCalls.async(clientOptions, () -> rawClient.listObjects());
    }

    public CompletableFuture<LatticeHttpResponse<SyncPagingIterable<PathMetadata>>> listObjects(
            RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.listObjects(requestOptions));
    }

    public CompletableFuture<LatticeHttpResponse<SyncPagingIterable<PathMetadata>>> listObjects(
            ListObjectsRequest request) {
        return HttpCalls.async(clientOptions, () -> rawClient.listObjects(request));
    }

    public CompletableFuture<LatticeHttpResponse<SyncPagingIterable<PathMetadata>>> listObjects(
            ListObjectsRequest request, RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.listObjects(request, requestOptions));
    }

    /**
     * Completion does not mean the object has been read: the InputStream in the response is still
     * open, and the caller must read and close it.
     */
    public CompletableFuture<LatticeHttpResponse<InputStream>> getObject(String objectPath) {
        return HttpCalls.async(clientOptions, () -> rawClient.getObject(objectPath));
    }

    public CompletableFuture<LatticeHttpResponse<InputStream>> getObject(
            String objectPath, RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.getObject(objectPath, requestOptions));
    }

    public CompletableFuture<LatticeHttpResponse<InputStream>> getObject(
            String objectPath, GetObjectRequest request) {
        return HttpCalls.async(clientOptions, () -> rawClient.getObject(objectPath, request));
    }

    public CompletableFuture<LatticeHttpResponse<InputStream>> getObject(
            String objectPath, GetObjectRequest request, RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.getObject(objectPath, request, requestOptions));
    }

    /**
     * The stream is read when the task runs, not during this call, so it has to stay open until
     * the future completes.
     */
    public CompletableFuture<LatticeHttpResponse<PathMetadata>> uploadObject(
            String objectPath, InputStream request) {
        return HttpCalls.async(clientOptions, () -> rawClient.uploadObject(objectPath, request));
    }

    public CompletableFuture<LatticeHttpResponse<PathMetadata>> uploadObject(
            String objectPath, InputStream request, RequestOptions requestOptions) {
        return HttpCalls.async(
                clientOptions, () -> rawClient.uploadObject(objectPath, request, requestOptions));
    }

    /**
     * The lambda keeps the array itself, so a change made to it before the task runs changes what
     * is uploaded.
     */
    public CompletableFuture<LatticeHttpResponse<PathMetadata>> uploadObject(
            String objectPath, byte[] request) {
        return HttpCalls.async(clientOptions, () -> rawClient.uploadObject(objectPath, request));
    }

    public CompletableFuture<LatticeHttpResponse<PathMetadata>> uploadObject(
            String objectPath, byte[] request, RequestOptions requestOptions) {
        return HttpCalls.async(
                clientOptions, () -> rawClient.uploadObject(objectPath, request, requestOptions));
    }

    /**
     * The body is Void; the useful result is normal completion together with the response headers.
     */
    public CompletableFuture<LatticeHttpResponse<Void>> deleteObject(String objectPath) {
        return HttpCalls.async(clientOptions, () -> rawClient.deleteObject(objectPath));
    }

    public CompletableFuture<LatticeHttpResponse<Void>> deleteObject(
            String objectPath, RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.deleteObject(objectPath, requestOptions));
    }

    public CompletableFuture<LatticeHttpResponse<Void>> deleteObject(
            String objectPath, DeleteObjectRequest request) {
        return HttpCalls.async(clientOptions, () -> rawClient.deleteObject(objectPath, request));
    }

    public CompletableFuture<LatticeHttpResponse<Void>> deleteObject(
            String objectPath, DeleteObjectRequest request, RequestOptions requestOptions) {
        return HttpCalls.async(
                clientOptions, () -> rawClient.deleteObject(objectPath, request, requestOptions));
    }

    /**
     * Issued as a HEAD request, so the metadata arrives only in the headers of the response.
     */
    public CompletableFuture<LatticeHttpResponse<Void>> getObjectMetadata(String objectPath) {
        return HttpCalls.async(clientOptions, () -> rawClient.getObjectMetadata(objectPath));
    }

    public CompletableFuture<LatticeHttpResponse<Void>> getObjectMetadata(
            String objectPath, RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.getObjectMetadata(objectPath, requestOptions));
    }

    public CompletableFuture<LatticeHttpResponse<Void>> getObjectMetadata(
            String objectPath, GetObjectMetadataRequest request) {
        return HttpCalls.async(clientOptions, () -> rawClient.getObjectMetadata(objectPath, request));
    }

    public CompletableFuture<LatticeHttpResponse<Void>> getObjectMetadata(
            String objectPath, GetObjectMetadataRequest request, RequestOptions requestOptions) {
        return HttpCalls.async(
                clientOptions, () -> rawClient.getObjectMetadata(objectPath, request, requestOptions));
    }
}
