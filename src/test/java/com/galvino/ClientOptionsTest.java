package com.galvino;

import com.galvino.core.LatticeApiException;
import com.galvino.core.LogConfig;
import com.galvino.core.RequestOptions;
import com.galvino.resources.tasks.requests.TaskCreation;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.Request;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ClientOptionsTest {
    /**
     * A server of the test's own that answers 503 to the first `failures` requests, then a task.
     */
    private static HttpServer failingServer(int failures, AtomicInteger hits) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean fail = hits.incrementAndGet() <= failures;
            byte[] body = (fail ? "{\"error\":\"busy\"}" : "{\"displayName\":\"after retries\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(fail ? 503 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static Lattice against(HttpServer server, int maxRetries) {
        return Lattice.withToken("t")
                .url("http://127.0.0.1:" + server.getAddress().getPort())
                .maxRetries(maxRetries)
                .build();
    }

    @Test
    void a503IsRetriedUntilItSucceedsAndRetryingStopsAfterMaxRetries() throws IOException {
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = failingServer(2, hits);
        try {
            assertEquals("after retries", against(server, 2).tasks().getTask("t1").getDisplayName().get());
            assertEquals(3, hits.get());

            hits.set(0);
            LatticeApiException e =
                    assertThrows(LatticeApiException.class, () -> against(server, 1).tasks().getTask("t1"));
            assertEquals(503, e.statusCode());
            assertEquals(2, hits.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    void serverHostIsSentToOverHttps() {
        Recorder recorder = new Recorder(true);
        Lattice lattice = Lattice.withToken("t")
                .url("http://ignored.example")
                .server("platform.example.test")
                .httpClient(recorder.client())
                .build();

        lattice.tasks().getTask("t1");

        assertEquals("https://platform.example.test/api/v1/tasks/t1", recorder.requests.get(0).url().toString());
    }

    @Test
    void requestOptionsHeaderAndTimeoutReachTheRequest() {
        Recorder recorder = new Recorder(true);
        Lattice lattice = Lattice.withToken("t")
                .addHeader("X-Trace", "client")
                .addHeader("X-Request-Id", "client")
                .httpClient(recorder.client())
                .build();

        lattice.tasks().createTask(TaskCreation.builder().build(),
                RequestOptions.builder()
                        .addHeader("X-Trace", "call")
                        .addHeader("x-request-id", "call")
                        .timeout(3)
                        .build());
        lattice.tasks().createTask(TaskCreation.builder().build());

        Request first = recorder.requests.get(0);
        assertEquals("call", first.header("X-Trace"));
        assertEquals("call", first.header("X-Request-Id"));
        assertEquals("Bearer t", first.header("Authorization"));
        assertEquals(3000, recorder.readTimeouts.get(0));
        assertEquals("client", recorder.requests.get(1).header("X-Trace"));
    }

    @Test
    void loggingWritesRequestLinesAndNoHeaderValue() throws IOException {
        Logger logger = Logger.getLogger("ClientOptionsTest.logging");
        logger.setUseParentHandlers(false);
        List<String> lines = new CopyOnWriteArrayList<>();
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                lines.add(record.getMessage());
            }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        });
        HttpServer server = failingServer(0, new AtomicInteger());
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            Lattice.withToken("secret-token-value").url(url).logging(LogConfig.of(logger)).build().tasks().getTask("t1");

            String all = String.join("\n", lines);
            assertTrue(all.contains("GET " + url + "/api/v1/tasks/t1"), all);
            assertTrue(all.contains("<-- 200"), all);
            assertFalse(all.contains("secret-token-value"), all);
        } finally {
            server.stop(0);
        }
    }
}
