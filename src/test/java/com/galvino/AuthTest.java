/*
 * Tests client authentication against a local StubServer started once for the class. Each test
 * builds a Lattice client with a fixed token or with client credentials, often routing it through
 * a Recorder's HTTP client, and then checks the recorded requests: the Authorization header, extra
 * headers, read timeouts and how many calls went to the token endpoint. Clients with wrong secrets
 * use the default HTTP client and are expected to fail with UnauthorizedError. One test runs its
 * own server with a short token lifetime so the shared server keeps its settings.
 */
package com.galvino;

import com.galvino.core.ClientOptions;
import com.galvino.core.UnauthorizedError;
import com.galvino.resources.entities.EntitiesClient;
import com.galvino.resources.oauth.requests.GetTokenRequest;
import com.galvino.resources.oauth.types.GetTokenResponse;
import com.galvino.resources.tasks.requests.TaskCreation;

import java.lang.reflect.Field;

import okhttp3.Request;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AuthTest {
    /**
     * Counting requests to this path shows how many times a credentials client fetched a token.
     */
    private static final String TOKEN_PATH = "/api/v1/oauth/token";

    /**
     * Shared by every test except the expiry test; it is started before the first test and closed
     * after the last.
     */
    private static StubServer server;

    @BeforeAll
    static void start() throws Exception {
        server = new StubServer();
    }

    @AfterAll
    static void stop() {
        server.close();
    }

    private static Request lastTaskRequest(Recorder recorder) {
        // Takes the newest recorded request and fails unless it went to the tasks endpoint; with
        // nothing recorded, get(-1) throws IndexOutOfBoundsException.
        Request last = recorder.requests.get(recorder.requests.size() - 1);
        assertEquals("/api/v1/tasks", last.url().encodedPath());
        return last;
    }

    @Test
    void tokenClientSendsBearerTokenAndAWrongOneIs401() {
        Recorder recorder = new Recorder(false);
        Lattice lattice = Lattice.withToken(StubServer.TOKEN).url(server.url()).httpClient(recorder.client()).build();

        lattice.tasks().createTask(TaskCreation.builder().build());
        // The token client sends the configured token unchanged after the Bearer prefix.
        assertEquals("Bearer " + StubServer.TOKEN, lastTaskRequest(recorder).header("Authorization"));

        Lattice wrong = Lattice.withToken("wrong-token").url(server.url()).build();
        UnauthorizedError e = assertThrows(UnauthorizedError.class, () -> wrong.tasks().getTask("any"));
        // The stub answers an unknown bearer token with 401 and the error code invalid_token in
        // its body.
        assertEquals(401, e.statusCode());
        assertEquals("invalid_token", e.body().getError());
    }

    @Test
    void credentialsClientSignsInAndAWrongSecretIs401() {
        Recorder recorder = new Recorder(false);
        Lattice lattice = Lattice.withCredentials(StubServer.CLIENT_ID, StubServer.CLIENT_SECRET)
                .url(server.url())
                .httpClient(recorder.client())
                .build();

        lattice.tasks().createTask(TaskCreation.builder().build());
        String authorization = lastTaskRequest(recorder).header("Authorization");
        // The credentials client must send a token issued at sign-in, which the test expects to
        // differ from the fixed StubServer.TOKEN.
        assertTrue(authorization.startsWith("Bearer ") && !authorization.contains(StubServer.TOKEN), authorization);

        Lattice wrong = Lattice.withCredentials(StubServer.CLIENT_ID, "wrong-secret").url(server.url()).build();
        UnauthorizedError e = assertThrows(UnauthorizedError.class, () -> wrong.tasks().getTask("any"));
        // A wrong secret fails at sign-in with invalid_client, not invalid_token, and the body
        // must carry a description.
        assertEquals("invalid_client", e.body().getError());
        assertTrue(e.body().getErrorDescription().isPresent());
    }

    @Test
    void tokenIsReusedWhileValidAndFetchedAgainAfterExpiry() throws Exception {
        // The extra argument sets a 2-second token lifetime; try-with-resources closes this server
        // even if an assertion fails.
        try (StubServer shortLived = new StubServer("--token-lifetime=2")) {
            Recorder recorder = new Recorder(false);
            Lattice lattice = Lattice.withCredentials(StubServer.CLIENT_ID, StubServer.CLIENT_SECRET)
                    .url(shortLived.url())
                    .httpClient(recorder.client())
                    .build();

            lattice.tasks().createTask(TaskCreation.builder().build());
            lattice.tasks().createTask(TaskCreation.builder().build());
            // The second call reuses the cached token, so the token endpoint has been hit only
            // once.
            assertEquals(1, recorder.count(TOKEN_PATH));

            // A 2 s token is renewed after 1 s, before the server lets it expire.
            Thread.sleep(1100);
            lattice.tasks().createTask(TaskCreation.builder().build());
            // The call after the wait triggers exactly one new token fetch.
            assertEquals(2, recorder.count(TOKEN_PATH));
        }
    }

    @Test
    void baseBuilderSettingsReachTokenAndCredentialsClients() {
        // Runs the same checks for a token client and a credentials client built from one base
        // builder, with a fresh Recorder each time so counts do not carry over.
        for (boolean credentials : new boolean[] {false, true}) {
            Recorder recorder = new Recorder(false);
            LatticeBuilder._Builder base = Lattice.builder()
                    .url(server.url())
                    .timeout(7)
                    .maxRetries(0)
                    .httpClient(recorder.client())
                    .addHeader("X-Team", "blue");
            Lattice lattice = credentials
                    ? base.credentials(StubServer.CLIENT_ID, StubServer.CLIENT_SECRET).build()
                    : base.token(StubServer.TOKEN).build();

            lattice.tasks().createTask(TaskCreation.builder().build());

            Request sent = lastTaskRequest(recorder);
            assertEquals("blue", sent.header("X-Team"));
            assertTrue(sent.header("Authorization").startsWith("Bearer "));
            // timeout(7) is given in seconds and shows up as a 7000 ms read timeout on the
            // recorded client.
            assertEquals(7000, recorder.readTimeouts.get(recorder.readTimeouts.size() - 1));
            // Only the credentials client calls the token endpoint: one fetch for credentials,
            // none for a fixed token.
            assertEquals(credentials ? 1 : 0, recorder.count(TOKEN_PATH));
        }
    }

    @Test
    void oauthClientGetsATokenThatTheServerAccepts() {
        Lattice lattice = Lattice.withToken(StubServer.TOKEN).url(server.url()).build();

        GetTokenResponse token = lattice.oauth().getToken(
                GetTokenRequest.builder().clientId(StubServer.CLIENT_ID).clientSecret(StubServer.CLIENT_SECRET).build());

        // The stub issues tokens with a 3600-second lifetime.
        assertEquals(3600, token.getExpiresIn().get());
        Lattice withIt = Lattice.withToken(token.getAccessToken()).url(server.url()).build();
        // A version in the response shows the server accepted the fetched token.
        assertTrue(withIt.tasks().createTask(TaskCreation.builder().build()).getVersion().isPresent());
    }

    @Test
    void asyncBuildersAuthenticate() throws Exception {
        AsyncLattice withCredentials = AsyncLatticeBuilder.withCredentials(StubServer.CLIENT_ID, StubServer.CLIENT_SECRET)
                .url(server.url())
                .build();
        AsyncLattice fromBase = AsyncLatticeBuilder.builder().url(server.url()).token(StubServer.TOKEN).build();

        // get() waits for each asynchronous call to finish before its result is checked.
        assertTrue(withCredentials.tasks().createTask(TaskCreation.builder().build()).get().getVersion().isPresent());
        assertTrue(fromBase.tasks().createTask(TaskCreation.builder().build()).get().getVersion().isPresent());
    }

    @Test
    void entitiesClientIsBuiltFromTheSameOptions() throws Exception {
        Lattice lattice = Lattice.withToken(StubServer.TOKEN).url(server.url()).build();

        // Reads the private field by name, so renaming it in EntitiesClient makes this lookup
        // throw NoSuchFieldException.
        Field options = EntitiesClient.class.getDeclaredField("clientOptions");
        options.setAccessible(true);
        ClientOptions entitiesOptions = (ClientOptions) options.get(lattice.entities());

        // assertSame requires the very same ClientOptions instance, not just an equal one.
        assertSame(lattice.clientOptions, entitiesOptions);
    }
}
