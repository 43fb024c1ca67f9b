/*
 * Calls the client for objects and then for tasks in a fixed order and prints each result. It
 * uploads two short notes, lists the stored objects, downloads the first note and then deletes it.
 * It then creates a task assigned to a system entity and listens as that same entity. Finally it
 * marks the task executing, queries tasks by that status and cancels the task.
 */
import com.galvino.Lattice;
import com.galvino.resources.tasks.requests.AgentListener;
import com.galvino.resources.tasks.requests.TaskCreation;
import com.galvino.resources.tasks.requests.TaskQuery;
import com.galvino.resources.tasks.requests.TaskStatusUpdate;
import com.galvino.types.AgentRequest;
import com.galvino.types.PathMetadata;
import com.galvino.types.Principal;
import com.galvino.types.Relations;
import com.galvino.types.Task;
import com.galvino.types.TaskStatus;
import com.galvino.types.TaskStatusStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Runs the library's jobs once against a server, by default the stand-in one on
 * http://localhost:8080 with its default client credentials.
 */
public class Example {
    public static void main(String[] args) throws IOException {
        // The first command-line argument, if given, replaces the base URL; with no arguments
        // every call goes to port 8080 on the local machine.
        String url = args.length > 0 ? args[0] : "http://localhost:8080";
        Lattice lattice = Lattice.withCredentials("example-client", "example-secret").url(url).build();

        byte[] first = "first note".getBytes(StandardCharsets.UTF_8);
        byte[] second = "second note".getBytes(StandardCharsets.UTF_8);
        System.out.println("uploaded " + lattice.objects().uploadObject("notes/a.txt", first));
        System.out.println("uploaded " + lattice.objects().uploadObject("notes/b.txt", second));
        for (PathMetadata object : lattice.objects().listObjects()) {
            System.out.println("listed " + object.getContentIdentifier().getPath() + ", " + object.getSizeBytes()
                    + " bytes");
        }
        try (InputStream in = lattice.objects().getObject("notes/a.txt")) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads chunks of up to 8192 bytes until read reports no more; the 10-byte body of
            // "first note" would take a single pass.
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            // The bytes are decoded once, after all of them are collected, so a multi-byte UTF-8
            // character split across two chunks still decodes correctly.
            System.out.println("downloaded notes/a.txt: " + new String(text.toByteArray(), StandardCharsets.UTF_8));
        }
        lattice.objects().deleteObject("notes/a.txt");
        System.out.println("deleted notes/a.txt");

        // The same id serves as the task's assignee and as the entity the listener below waits
        // for, so the listener asks for work on the task created here.
        String agentId = "example-agent";
        Task task = lattice.tasks().createTask(TaskCreation.builder()
                .displayName("Survey area")
                .relations(Relations.builder()
                        .assignee(Principal.builder()
                                .system(com.galvino.types.System.builder().entityId(agentId).build())
                                .build())
                        .build())
                .build());
        // The id is read from the created task's version and reused by the status update and the
        // cancel call below.
        String taskId = task.getVersion().get().getTaskId().get();
        System.out.println("created " + task);
        AgentRequest request = lattice.tasks().listenAsAgent(
                AgentListener.builder().entityIds(Collections.singletonList(agentId)).build());
        System.out.println("agent " + agentId + " got " + request);
        System.out.println("updated " + lattice.tasks().updateTaskStatus(taskId, TaskStatusUpdate.builder()
                .newStatus(TaskStatus.builder().status(TaskStatusStatus.STATUS_EXECUTING).build())
                .build()));
        // Filters on the status the update above just set.
        System.out.println("queried " + lattice.tasks().queryTasks(
                TaskQuery.builder().statusFilter(TaskStatusStatus.STATUS_EXECUTING).build()));
        System.out.println("cancelled " + lattice.tasks().cancelTask(taskId));
    }
}
