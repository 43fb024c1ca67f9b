package com.galvino;

import platform.PlatformStub;

import java.io.IOException;

/**
 * Starts the stand-in platform server on a free port for one test class.
 */
final class StubServer implements AutoCloseable {
    static final String CLIENT_ID = "test-client";

    static final String CLIENT_SECRET = "test-secret";

    static final String TOKEN = "fixed-test-token";

    private final PlatformStub stub;

    StubServer(String... extraArgs) throws IOException {
        String[] args = new String[] {"--port=0", "--client-id=" + CLIENT_ID, "--client-secret=" + CLIENT_SECRET,
            "--token=" + TOKEN, "--heartbeat-ms=200", "--listen-wait-ms=1000"};
        String[] all = new String[args.length + extraArgs.length];
        java.lang.System.arraycopy(args, 0, all, 0, args.length);
        java.lang.System.arraycopy(extraArgs, 0, all, args.length, extraArgs.length);
        this.stub = PlatformStub.start(all);
    }

    String url() {
        return "http://127.0.0.1:" + stub.port();
    }

    @Override
    public void close() {
        stub.stop();
    }
}
