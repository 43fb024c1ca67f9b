package com.galvino;

import com.galvino.core.LatticeApiException;
import com.galvino.resources.tasks.requests.AgentListener;
import com.galvino.resources.tasks.requests.AgentStreamRequest;
import com.galvino.resources.tasks.requests.TaskCreation;
import com.galvino.resources.tasks.requests.TaskQuery;
import com.galvino.resources.tasks.requests.TaskStatusUpdate;
import com.galvino.resources.tasks.types.StreamAsAgentResponse;
import com.galvino.resources.tasks.types.StreamTasksResponse;
import com.galvino.types.AgentRequest;
import com.galvino.types.Principal;
import com.galvino.types.Relations;
import com.galvino.types.Task;
import com.galvino.types.TaskEventDataTaskEvent;
import com.galvino.types.TaskEventDataTaskEventEventType;
import com.galvino.types.TaskQueryResults;
import com.galvino.types.TaskStatus;
import com.galvino.types.TaskStatusStatus;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TasksTest {
    private static StubServer server;

    private static Lattice lattice;

    @BeforeAll
    static void start() throws IOException {
        server = new StubServer();
        lattice = Lattice.withToken(StubServer.TOKEN).url(server.url()).build();
    }

    @AfterAll
    static void stop() {
        server.close();
    }

    private static Task create(String name, String agentId) {
        return lattice.tasks().createTask(TaskCreation.builder()
                .displayName(name)
                .relations(Relations.builder()
                        .assignee(Principal.builder()
                                .system(com.galvino.types.System.builder().entityId(agentId).build())
                                .build())
                        .build())
                .build());
    }

    private static String id(Task task) {
        return task.getVersion().get().getTaskId().get();
    }

    private static TaskStatusUpdate status(TaskStatusStatus status) {
        return TaskStatusUpdate.builder().newStatus(TaskStatus.builder().status(status).build()).build();
    }

    @Test
    void createReturnsTheNewTaskWithItsVersion() {
        Task task = create("create", "agent-create");

        assertTrue(task.getVersion().get().getTaskId().isPresent());
        assertEquals(1, task.getVersion().get().getStatusVersion().get());
        assertEquals("create", task.getDisplayName().get());
        assertEquals(TaskStatusStatus.STATUS_CREATED, task.getStatus().get().getStatus().get());
        assertEquals("agent-create",
                task.getRelations().get().getAssignee().get().getSystem().get().getEntityId().get());
    }

    @Test
    void getReturnsTheTaskAndAnUnknownIdIs404() {
        Task task = create("get", "agent-get");

        assertEquals(task, lattice.tasks().getTask(id(task)));
        LatticeApiException e = assertThrows(LatticeApiException.class, () -> lattice.tasks().getTask("no-such-task"));
        assertEquals(404, e.statusCode());
    }

    @Test
    void updateStatusReplacesItAndRaisesTheVersion() {
        Task task = create("update", "agent-update");

        Task updated = lattice.tasks().updateTaskStatus(id(task), status(TaskStatusStatus.STATUS_EXECUTING));

        assertEquals(TaskStatusStatus.STATUS_EXECUTING, updated.getStatus().get().getStatus().get());
        assertEquals(2, updated.getVersion().get().getStatusVersion().get());
    }

    @Test
    void cancelRequestsCancellation() {
        Task task = create("cancel", "agent-cancel");

        Task cancelled = lattice.tasks().cancelTask(id(task));

        assertEquals(TaskStatusStatus.STATUS_CANCEL_REQUESTED, cancelled.getStatus().get().getStatus().get());
    }

    @Test
    void queryFiltersOnStatusAndPages() {
        Set<String> done = new HashSet<>();
        for (int i = 0; i < 11; i++) {
            Task task = create("query " + i, "agent-query");
            done.add(id(lattice.tasks().updateTaskStatus(id(task), status(TaskStatusStatus.STATUS_DONE_OK))));
        }

        Set<String> found = new HashSet<>();
        TaskQuery query = TaskQuery.builder().statusFilter(TaskStatusStatus.STATUS_DONE_OK).build();
        TaskQueryResults page = lattice.tasks().queryTasks(query);
        found.addAll(ids(page));
        assertTrue(page.getNextPageToken().isPresent());
        page = lattice.tasks().queryTasks(TaskQuery.builder().from(query).pageToken(page.getNextPageToken()).build());
        found.addAll(ids(page));

        assertEquals(done, found);
        assertFalse(page.getNextPageToken().isPresent());
    }

    private static List<String> ids(TaskQueryResults results) {
        List<String> ids = new ArrayList<>();
        for (Task task : results.getTasks().get()) {
            ids.add(id(task));
        }
        return ids;
    }

    @Test
    void taskStreamSendsExistingTasksThenChangesAndHeartbeats() throws IOException {
        String existing = id(create("before the stream", "agent-stream"));
        Iterable<StreamTasksResponse> stream = lattice.tasks().streamTasks();
        String created = null;
        boolean preexisting = false;
        boolean heartbeat = false;
        for (StreamTasksResponse message : stream) {
            if (message.isHeartbeat()) {
                assertFalse(message.getTaskEvent().isPresent());
                heartbeat = true;
                if (created == null) {
                    created = id(create("during the stream", "agent-stream"));
                }
                continue;
            }
            TaskEventDataTaskEvent event = message.getTaskEvent().get().getTaskEvent().get();
            String taskId = id(event.getTask().get());
            if (taskId.equals(existing)) {
                assertEquals(TaskEventDataTaskEventEventType.EVENT_TYPE_PREEXISTING, event.getEventType().get());
                preexisting = true;
            } else if (taskId.equals(created)) {
                assertEquals(TaskEventDataTaskEventEventType.EVENT_TYPE_CREATED, event.getEventType().get());
                break;
            }
        }
        ((Closeable) stream).close();

        assertTrue(preexisting && heartbeat && created != null);
    }

    @Test
    void agentListensForExecuteThenCancel() {
        Task task = create("listen", "agent-listen");
        AgentListener listener = AgentListener.builder().entityIds(Collections.singletonList("agent-listen")).build();

        AgentRequest execute = lattice.tasks().listenAsAgent(listener);
        lattice.tasks().cancelTask(id(task));
        AgentRequest cancel = lattice.tasks().listenAsAgent(listener);

        assertEquals(id(task), id(execute.getExecuteRequest().get().getTask().get()));
        assertEquals(id(task), cancel.getCancelRequest().get().getTaskId().get());
        assertFalse(cancel.getExecuteRequest().isPresent());
    }

    @Test
    void agentStreamSendsTheRequests() throws IOException {
        Task task = create("agent stream", "agent-streaming");

        Iterable<StreamAsAgentResponse> stream = lattice.tasks().streamAsAgent(
                AgentStreamRequest.builder().entityIds(Collections.singletonList("agent-streaming")).build());
        String executed = null;
        for (StreamAsAgentResponse message : stream) {
            if (!message.isHeartbeat()) {
                executed = id(message.getAgentRequest().get().getExecuteRequest().get().getTask().get());
                break;
            }
        }
        ((Closeable) stream).close();

        assertEquals(id(task), executed);
    }

    @Test
    void asyncTasksCompleteWithTheAnswer() throws Exception {
        AsyncLattice async = AsyncLatticeBuilder.withToken(StubServer.TOKEN).url(server.url()).build();

        Task task = async.tasks().createTask(TaskCreation.builder().displayName("async").build()).get();
        assertEquals(task, async.tasks().getTask(id(task)).get());
    }
}
