package com.galvino;

import com.galvino.core.LatticeApiException;
import com.galvino.core.pagination.SyncPagingIterable;
import com.galvino.resources.objects.requests.GetObjectRequest;
import com.galvino.resources.objects.requests.ListObjectsRequest;
import com.galvino.resources.objects.types.GetObjectRequestAcceptEncoding;
import com.galvino.types.PathMetadata;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import okio.Okio;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ObjectsTest {
    private static StubServer server;

    private static final Recorder recorder = new Recorder(false);

    private static Lattice lattice;

    @BeforeAll
    static void start() throws IOException {
        server = new StubServer();
        lattice = Lattice.withToken(StubServer.TOKEN).url(server.url()).httpClient(recorder.client()).build();
    }

    @AfterAll
    static void stop() {
        server.close();
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    void uploadsFromStreamAndFromBytes() {
        PathMetadata fromStream =
                lattice.objects().uploadObject("upload/stream.txt", new ByteArrayInputStream(utf8("hello")));
        PathMetadata fromBytes = lattice.objects().uploadObject("upload/bytes.txt", utf8("hello"));

        assertEquals("upload/stream.txt", fromStream.getContentIdentifier().getPath());
        assertEquals(5, fromStream.getSizeBytes());
        // SHA-256 of "hello"
        assertEquals("2cf24dba5fb0a30e26e83b2ac5b9e29e1b161e5c1fa7425e73043362938b9824",
                fromBytes.getContentIdentifier().getChecksum());
        assertEquals("application/octet-stream", recorder.requests.get(recorder.requests.size() - 1)
                .body().contentType().toString());
    }

    @Test
    void listWalksEveryPageAndFetchesEachOnlyWhenReached() {
        for (String name : Arrays.asList("c", "a", "b")) {
            lattice.objects().uploadObject("list/" + name, utf8(name));
        }
        long before = recorder.count("/api/v1/objects");
        SyncPagingIterable<PathMetadata> objects =
                lattice.objects().listObjects(ListObjectsRequest.builder()
                        .prefix("list/")
                        .sinceTimestamp(OffsetDateTime.of(2020, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC))
                        .maxPageSize(2)
                        .build());
        Iterator<PathMetadata> it = objects.iterator();
        List<String> paths = new ArrayList<>();
        paths.add(it.next().getContentIdentifier().getPath());
        paths.add(it.next().getContentIdentifier().getPath());
        assertEquals(before + 1, recorder.count("/api/v1/objects"));
        while (it.hasNext()) {
            paths.add(it.next().getContentIdentifier().getPath());
        }

        assertEquals(Arrays.asList("list/a", "list/b", "list/c"), paths);
        assertEquals(before + 2, recorder.count("/api/v1/objects"));
        okhttp3.HttpUrl lastPage = recorder.requests.get(recorder.requests.size() - 1).url();
        assertEquals("2", lastPage.queryParameter("maxPageSize"));
        assertEquals("2020-01-01T00:00:00Z", lastPage.queryParameter("sinceTimestamp"));
    }

    @Test
    void downloadSendsItsHeadersAndReturnsTheBytes() throws IOException {
        lattice.objects().uploadObject("download/doc.txt", utf8("the text"));

        GetObjectRequest request = GetObjectRequest.builder()
                .acceptEncoding(GetObjectRequestAcceptEncoding.IDENTITY)
                .priority("u=1")
                .build();
        try (InputStream in = lattice.objects().getObject("download/doc.txt", request)) {
            assertEquals("the text", Okio.buffer(Okio.source(in)).readUtf8());
        }
        okhttp3.Request sent = recorder.requests.get(recorder.requests.size() - 1);
        assertEquals("identity", sent.header("Accept-Encoding"));
        assertEquals("u=1", sent.header("Priority"));
    }

    @Test
    void deletedObjectIsGoneWith404() {
        lattice.objects().uploadObject("delete/me.txt", utf8("x"));

        lattice.objects().deleteObject("delete/me.txt");

        LatticeApiException e =
                assertThrows(LatticeApiException.class, () -> lattice.objects().getObject("delete/me.txt"));
        assertEquals(404, e.statusCode());
        assertEquals(404, assertThrows(LatticeApiException.class,
                () -> lattice.objects().deleteObject("delete/me.txt")).statusCode());
    }

    @Test
    void metadataHeadersThroughRawResponse() {
        PathMetadata uploaded = lattice.objects().uploadObject("meta/file.bin", new byte[] {1, 2, 3});

        List<String> checksum =
                lattice.objects().withRawResponse().getObjectMetadata("meta/file.bin").headers().get("x-checksum");

        assertEquals(Arrays.asList(uploaded.getContentIdentifier().getChecksum()), checksum);
        assertEquals(404, assertThrows(LatticeApiException.class,
                () -> lattice.objects().getObjectMetadata("meta/none.bin")).statusCode());
    }

    @Test
    void asyncObjectsCompleteWithTheAnswerOrExceptionally() throws Exception {
        AsyncLattice async = AsyncLatticeBuilder.withToken(StubServer.TOKEN).url(server.url()).build();

        PathMetadata uploaded = async.objects().uploadObject("async/file.txt", utf8("async")).get();
        assertEquals(5, uploaded.getSizeBytes());

        ExecutionException e = assertThrows(ExecutionException.class,
                () -> async.objects().getObject("async/missing.txt").get());
        assertInstanceOf(LatticeApiException.class, e.getCause());
        assertEquals(404, ((LatticeApiException) e.getCause()).statusCode());
    }
}
