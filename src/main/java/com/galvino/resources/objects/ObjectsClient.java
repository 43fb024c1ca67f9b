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

/**
 * Thin facade over RawObjectsClient. Every method forwards its arguments unchanged and returns
 * only the response body, dropping status and headers.
 */
public class ObjectsClient {
    protected final ClientOptions clientOptions;

    private final RawObjectsClient rawClient;

    public ObjectsClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
        // The raw client is built once from the same options, so both views of the API share one
        // configuration.
        this.rawClient = new RawObjectsClient(clientOptions);
    }

    /**
     * Get responses with HTTP metadata like headers
     */
    public RawObjectsClient withRawResponse() {
        // Returns the single instance created in the constructor, not a new client per call.
        return this.rawClient;
    }

    public SyncPagingIterable<PathMetadata> listObjects() {
        // Overloads that omit request or requestOptions leave those values to the raw client's own
        // overloads.
        return this.rawClient.listObjects().body();
    }

    public SyncPagingIterable<PathMetadata> listObjects(RequestOptions requestOptions) {
        return this.rawClient.listObjects(requestOptions).body();
    }

    public SyncPagingIterable<PathMetadata> listObjects(ListObjectsRequest request) {
        return this.rawClient.listObjects(request).body();
    }

    public SyncPagingIterable<PathMetadata> listObjects(ListObjectsRequest request, RequestOptions requestOptions) {
        return this.rawClient.listObjects(request, requestOptions).body();
    }

    /**
     * Download a file.<br>Use the required parameter `objectPath` to specify the object location.
     */
    public InputStream getObject(String objectPath) {
        // The stream goes to the caller exactly as the raw client returned it; this class neither
        // reads nor closes it.
        return this.rawClient.getObject(objectPath).body();
    }

    /**
     * Download a file.<br>Use the required parameter `objectPath` to specify the object location.
     */
    public InputStream getObject(String objectPath, RequestOptions requestOptions) {
        return this.rawClient.getObject(objectPath, requestOptions).body();
    }

    /**
     * Download a file.<br>Use the required parameter `objectPath` to specify the object location.
     */
    public InputStream getObject(String objectPath, GetObjectRequest request) {
        return this.rawClient.getObject(objectPath, request).body();
    }

    /**
     * Download a file.<br>Use the required parameter `objectPath` to specify the object location.
     */
    public InputStream getObject(String objectPath, GetObjectRequest request, RequestOptions requestOptions) {
        return this.rawClient.getObject(objectPath, request, requestOptions).body();
    }

    /**
     * Upload a file.<br>Use the required parameter `objectPath` to specify where the object is to be
     * uploaded.
     */
    public PathMetadata uploadObject(String objectPath, InputStream request) {
        // The stream and byte-array overloads forward to matching raw overloads; this class does
        // not buffer or copy the data.
        return this.rawClient.uploadObject(objectPath, request).body();
    }

    /**
     * Upload a file.<br>Use the required parameter `objectPath` to specify where the object is to be
     * uploaded.
     */
    public PathMetadata uploadObject(String objectPath, InputStream request, RequestOptions requestOptions) {
        return this.rawClient.uploadObject(objectPath, request, requestOptions).body();
    }

    /**
     * Upload a file.<br>Use the required parameter `objectPath` to specify where the object is to be
     * uploaded.
     */
    public PathMetadata uploadObject(String objectPath, byte[] request) {
        return this.rawClient.uploadObject(objectPath, request).body();
    }

    /**
     * Upload a file.<br>Use the required parameter `objectPath` to specify where the object is to be
     * uploaded.
     */
    public PathMetadata uploadObject(String objectPath, byte[] request, RequestOptions requestOptions) {
        return this.rawClient.uploadObject(objectPath, request, requestOptions).body();
    }

    /**
     * Delete an object.<br>Use the required parameter `objectPath` to specify which object to delete.
     */
    public void deleteObject(String objectPath) {
        // The body is read and discarded. Callers who need the response status or headers must go
        // through withRawResponse().
        this.rawClient.deleteObject(objectPath).body();
    }

    /**
     * Delete an object.<br>Use the required parameter `objectPath` to specify which object to delete.
     */
    public void deleteObject(String objectPath, RequestOptions requestOptions) {
        this.rawClient.deleteObject(objectPath, requestOptions).body();
    }

    /**
     * Delete an object.<br>Use the required parameter `objectPath` to specify which object to delete.
     */
    public void deleteObject(String objectPath, DeleteObjectRequest request) {
        this.rawClient.deleteObject(objectPath, request).body();
    }

    /**
     * Delete an object.<br>Use the required parameter `objectPath` to specify which object to delete.
     */
    public void deleteObject(String objectPath, DeleteObjectRequest request, RequestOptions requestOptions) {
        this.rawClient.deleteObject(objectPath, request, requestOptions).body();
    }

    /**
     * Download object metadata.<br>Use the required parameter `objectPath` to specify the object location.
     */
    public void getObjectMetadata(String objectPath) {
        // Returns nothing even though it fetches metadata, so anything the response carries can be
        // reached only through withRawResponse().
        this.rawClient.getObjectMetadata(objectPath).body();
    }

    /**
     * Download object metadata.<br>Use the required parameter `objectPath` to specify the object location.
     */
    public void getObjectMetadata(String objectPath, RequestOptions requestOptions) {
        this.rawClient.getObjectMetadata(objectPath, requestOptions).body();
    }

    /**
     * Download object metadata.<br>Use the required parameter `objectPath` to specify the object location.
     */
    public void getObjectMetadata(String objectPath, GetObjectMetadataRequest request) {
        this.rawClient.getObjectMetadata(objectPath, request).body();
    }

    /**
     * Download object metadata.<br>Use the required parameter `objectPath` to specify the object location.
     */
    public void getObjectMetadata(String objectPath, GetObjectMetadataRequest request, RequestOptions requestOptions) {
        this.rawClient.getObjectMetadata(objectPath, request, requestOptions).body();
    }
}
