/*
 * Turns each object-store call into an OkHttp request under api/v1/objects and hands it to
 * HttpCalls to send and decode. Short overloads fill in an empty request object or a null
 * RequestOptions and forward until the longest overload does the work. Listing decodes one
 * ListResponse page and wraps it in a SyncPagingIterable whose supplier calls listObjects again
 * with the next page token. Downloads hand back the unread body stream, and stream uploads are
 * buffered into a byte array before the POST. Delete and metadata requests use sendEmpty and
 * return headers only.
 */
package com.galvino.resources.objects;

import com.galvino.core.ClientOptions;
import com.galvino.core.HttpCalls;
import com.galvino.core.LatticeException;
import com.galvino.core.LatticeHttpResponse;
import com.galvino.core.RequestOptions;
import com.galvino.core.pagination.SyncPagingIterable;
import com.galvino.resources.objects.requests.DeleteObjectRequest;
import com.galvino.resources.objects.requests.GetObjectMetadataRequest;
import com.galvino.resources.objects.requests.GetObjectRequest;
import com.galvino.resources.objects.requests.ListObjectsRequest;
import com.galvino.types.ListResponse;
import com.galvino.types.PathMetadata;

import java.io.IOException;
import java.io.InputStream;
import java.time.format.DateTimeFormatter;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;

/**
 * The object store over HTTP. Every call returns the body with the response headers; a non-2xx
 * answer throws LatticeApiException.
 */
public class RawObjectsClient {
    /**
     * Parsed once and used as the content type of every upload, whatever the object's actual
     * format.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    protected final ClientOptions clientOptions;

    public RawObjectsClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
    }

    public LatticeHttpResponse<SyncPagingIterable<PathMetadata>> listObjects() {
        // An empty request adds no query parameters, so the listing starts at the first page with
        // no filter.
        return listObjects(ListObjectsRequest.builder().build());
    }

    public LatticeHttpResponse<SyncPagingIterable<PathMetadata>> listObjects(RequestOptions requestOptions) {
        return listObjects(ListObjectsRequest.builder().build(), requestOptions);
    }

    public LatticeHttpResponse<SyncPagingIterable<PathMetadata>> listObjects(ListObjectsRequest request) {
        return listObjects(request, null);
    }

    /**
     * One page per call; the returned iterable asks for the following pages with next_page_token
     * when it reaches them.
     */
    public LatticeHttpResponse<SyncPagingIterable<PathMetadata>> listObjects(
            ListObjectsRequest request, RequestOptions requestOptions) {
        // Each query parameter is added only when its Optional holds a value, so an empty request
        // yields the bare objects URL.
        HttpUrl.Builder url = HttpCalls.url(clientOptions, "api/v1/objects");
        request.getPrefix().ifPresent(value -> url.addQueryParameter("prefix", value));
        // The timestamp is written in ISO-8601 form with its offset, and addQueryParameter encodes
        // it as one query value.
        request.getSinceTimestamp().ifPresent(value ->
                url.addQueryParameter("sinceTimestamp", value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)));
        request.getPageToken().ifPresent(value -> url.addQueryParameter("pageToken", value));
        // Boolean and integer values are sent in their toString forms, such as true or 50.
        request.getAllObjectsInMesh()
                .ifPresent(value -> url.addQueryParameter("allObjectsInMesh", value.toString()));
        request.getMaxPageSize().ifPresent(value -> url.addQueryParameter("maxPageSize", value.toString()));
        Request okhttpRequest = HttpCalls.request(clientOptions, url.build(), requestOptions).get().build();
        LatticeHttpResponse<ListResponse> page =
                HttpCalls.sendJson(clientOptions, okhttpRequest, requestOptions, ListResponse.class);
        ListResponse body = page.body();
        // A missing token and an empty one both end paging: an empty token gives false, and a
        // token "abc" gives true.
        boolean hasNext = body.getNextPageToken().filter(token -> !token.isEmpty()).isPresent();
        // Starts from the caller's request via from and sets the token returned with this page; it
        // is built even when hasNext is false.
        ListObjectsRequest nextRequest = ListObjectsRequest.builder()
                .from(request)
                .pageToken(body.getNextPageToken())
                .build();
        // Each later page is a full listObjects call with the same requestOptions, and only its
        // body is kept. Through this recursion, each page carries the supplier for the page after
        // it.
        SyncPagingIterable<PathMetadata> items = new SyncPagingIterable<>(
                hasNext, body.getPathMetadatas(), () -> listObjects(nextRequest, requestOptions).body());
        // The headers returned are those of this first page only.
        return new LatticeHttpResponse<>(items, page.headers());
    }

    public LatticeHttpResponse<InputStream> getObject(String objectPath) {
        return getObject(objectPath, GetObjectRequest.builder().build());
    }

    public LatticeHttpResponse<InputStream> getObject(String objectPath, RequestOptions requestOptions) {
        return getObject(objectPath, GetObjectRequest.builder().build(), requestOptions);
    }

    public LatticeHttpResponse<InputStream> getObject(String objectPath, GetObjectRequest request) {
        return getObject(objectPath, request, null);
    }

    /**
     * The body stays open for the caller to read; closing the stream releases the response.
     */
    public LatticeHttpResponse<InputStream> getObject(
            String objectPath, GetObjectRequest request, RequestOptions requestOptions) {
        Request.Builder okhttpRequest = HttpCalls.request(clientOptions, objectUrl(objectPath), requestOptions).get();
        request.getAcceptEncoding().ifPresent(value -> okhttpRequest.header("Accept-Encoding", value.toString()));
        request.getPriority().ifPresent(value -> okhttpRequest.header("Priority", value));
        Response response = HttpCalls.send(clientOptions, okhttpRequest.build(), requestOptions);
        // The body stream is returned unread. toMultimap keeps every value of a repeated header
        // under its lower-cased name.
        return new LatticeHttpResponse<>(response.body().byteStream(), response.headers().toMultimap());
    }

    public LatticeHttpResponse<PathMetadata> uploadObject(String objectPath, InputStream request) {
        return uploadObject(objectPath, request, null);
    }

    /**
     * The stream is read to its end first, so that a retried request can send the bytes again.
     */
    public LatticeHttpResponse<PathMetadata> uploadObject(
            String objectPath, InputStream request, RequestOptions requestOptions) {
        byte[] bytes;
        try {
            // Loads the whole object into memory; the stream is read to its end but is not closed
            // here.
            bytes = Okio.buffer(Okio.source(request)).readByteArray();
        } catch (IOException e) {
            // Wrapping the IOException in LatticeException lets the method fail without declaring
            // IOException.
            throw new LatticeException("Failed to read the object to upload", e);
        }
        return uploadObject(objectPath, bytes, requestOptions);
    }

    public LatticeHttpResponse<PathMetadata> uploadObject(String objectPath, byte[] request) {
        return uploadObject(objectPath, request, null);
    }

    public LatticeHttpResponse<PathMetadata> uploadObject(
            String objectPath, byte[] request, RequestOptions requestOptions) {
        // The bytes go as a POST body typed application/octet-stream, and the reply is decoded as
        // PathMetadata.
        Request okhttpRequest = HttpCalls.request(clientOptions, objectUrl(objectPath), requestOptions)
                .post(RequestBody.create(request, OCTET_STREAM))
                .build();
        return HttpCalls.sendJson(clientOptions, okhttpRequest, requestOptions, PathMetadata.class);
    }

    public LatticeHttpResponse<Void> deleteObject(String objectPath) {
        return deleteObject(objectPath, DeleteObjectRequest.builder().build());
    }

    public LatticeHttpResponse<Void> deleteObject(String objectPath, RequestOptions requestOptions) {
        return deleteObject(objectPath, DeleteObjectRequest.builder().build(), requestOptions);
    }

    public LatticeHttpResponse<Void> deleteObject(String objectPath, DeleteObjectRequest request) {
        return deleteObject(objectPath, request, null);
    }

    public LatticeHttpResponse<Void> deleteObject(
            String objectPath, DeleteObjectRequest request, RequestOptions requestOptions) {
        // delete() sends a DELETE with no body, and sendEmpty yields a response whose body is
        // Void.
        Request okhttpRequest = HttpCalls.request(clientOptions, objectUrl(objectPath), requestOptions)
                .delete()
                .build();
        return HttpCalls.sendEmpty(clientOptions, okhttpRequest, requestOptions);
    }

    public LatticeHttpResponse<Void> getObjectMetadata(String objectPath) {
        return getObjectMetadata(objectPath, GetObjectMetadataRequest.builder().build());
    }

    public LatticeHttpResponse<Void> getObjectMetadata(String objectPath, RequestOptions requestOptions) {
        return getObjectMetadata(objectPath, GetObjectMetadataRequest.builder().build(), requestOptions);
    }

    public LatticeHttpResponse<Void> getObjectMetadata(String objectPath, GetObjectMetadataRequest request) {
        return getObjectMetadata(objectPath, request, null);
    }

    /**
     * A HEAD request: the metadata is in the response headers.
     */
    public LatticeHttpResponse<Void> getObjectMetadata(
            String objectPath, GetObjectMetadataRequest request, RequestOptions requestOptions) {
        Request okhttpRequest = HttpCalls.request(clientOptions, objectUrl(objectPath), requestOptions)
                .head()
                .build();
        return HttpCalls.sendEmpty(clientOptions, okhttpRequest, requestOptions);
    }

    private HttpUrl objectUrl(String objectPath) {
        // addPathSegments splits objectPath on slashes and encodes each segment, so "dir/a b.bin"
        // becomes api/v1/objects/dir/a%20b.bin.
        return HttpCalls.url(clientOptions, "api/v1/objects").addPathSegments(objectPath).build();
    }
}
