package com.galvino.resources.tasks;

import com.galvino.core.ClientOptions;
import com.galvino.core.RequestOptions;
import com.galvino.resources.tasks.requests.AgentListener;
import com.galvino.resources.tasks.requests.AgentStreamRequest;
import com.galvino.resources.tasks.requests.GetTaskRequest;
import com.galvino.resources.tasks.requests.TaskCancellation;
import com.galvino.resources.tasks.requests.TaskCreation;
import com.galvino.resources.tasks.requests.TaskQuery;
import com.galvino.resources.tasks.requests.TaskStatusUpdate;
import com.galvino.resources.tasks.requests.TaskStreamRequest;
import com.galvino.resources.tasks.types.StreamAsAgentResponse;
import com.galvino.resources.tasks.types.StreamTasksResponse;
import com.galvino.types.AgentRequest;
import com.galvino.types.Task;
import com.galvino.types.TaskQueryResults;

import java.util.concurrent.CompletableFuture;

/**
 * Future-returning facade over AsyncRawTasksClient. Each method passes its arguments unchanged to
 * the raw overload of the same name and maps the completed response to its body. Both clients hold
 * the same ClientOptions reference.
 */
public class AsyncTasksClient {
    protected final ClientOptions clientOptions;

    private final AsyncRawTasksClient rawClient;

    public AsyncTasksClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
        // The raw client is created once here. Every method below and withRawResponse use this one
        // instance.
        this.rawClient = new AsyncRawTasksClient(clientOptions);
    }

    /**
     * Returns the same raw client the methods here delegate to, not a fresh one. Use it when more
     * than the response body is needed.
     */
    public AsyncRawTasksClient withRawResponse() {
        return this.rawClient;
    }

    /**
     * Creates a new task
     */
    public CompletableFuture<Task> createTask() {
        // thenApply runs only when the raw future completes normally. If the raw future fails, the
        // returned future fails with the same cause and body() is never called. This holds for
        // every method below.
        return this.rawClient.createTask().thenApply(response -> response.body());
    }

    /**
     * Creates a new task
     */
    public CompletableFuture<Task> createTask(RequestOptions requestOptions) {
        return this.rawClient.createTask(requestOptions).thenApply(response -> response.body());
    }

    /**
     * Creates a new task
     */
    public CompletableFuture<Task> createTask(TaskCreation request) {
        return this.rawClient.createTask(request).thenApply(response -> response.body());
    }

    /**
     * Creates a new task
     */
    public CompletableFuture<Task> createTask(TaskCreation request, RequestOptions requestOptions) {
        return this.rawClient.createTask(request, requestOptions).thenApply(response -> response.body());
    }

    /**
     * Fetch task information.
     */
    public CompletableFuture<Task> getTask(String taskId) {
        // taskId is not checked here. It is handed to the raw client exactly as given, including
        // null or empty values.
        return this.rawClient.getTask(taskId).thenApply(response -> response.body());
    }

    /**
     * Fetch task information.
     */
    public CompletableFuture<Task> getTask(String taskId, RequestOptions requestOptions) {
        return this.rawClient.getTask(taskId, requestOptions).thenApply(response -> response.body());
    }

    /**
     * Fetch task information.
     */
    public CompletableFuture<Task> getTask(String taskId, GetTaskRequest request) {
        return this.rawClient.getTask(taskId, request).thenApply(response -> response.body());
    }

    /**
     * Fetch task information.
     */
    public CompletableFuture<Task> getTask(String taskId, GetTaskRequest request, RequestOptions requestOptions) {
        return this.rawClient.getTask(taskId, request, requestOptions).thenApply(response -> response.body());
    }

    /**
     * Allows application to update an existing task.
     */
    public CompletableFuture<Task> updateTaskStatus(String taskId) {
        return this.rawClient.updateTaskStatus(taskId).thenApply(response -> response.body());
    }

    /**
     * Allows application to update an existing task.
     */
    public CompletableFuture<Task> updateTaskStatus(String taskId, RequestOptions requestOptions) {
        return this.rawClient.updateTaskStatus(taskId, requestOptions).thenApply(response -> response.body());
    }

    /**
     * Allows application to update an existing task.
     */
    public CompletableFuture<Task> updateTaskStatus(String taskId, TaskStatusUpdate request) {
        return this.rawClient.updateTaskStatus(taskId, request).thenApply(response -> response.body());
    }

    /**
     * Allows application to update an existing task.
     */
    public CompletableFuture<Task> updateTaskStatus(String taskId, TaskStatusUpdate request,
            RequestOptions requestOptions) {
        return this.rawClient.updateTaskStatus(taskId, request, requestOptions).thenApply(response -> response.body());
    }

    /**
     * Allows client to cancel an existing task.
     */
    public CompletableFuture<Task> cancelTask(String taskId) {
        return this.rawClient.cancelTask(taskId).thenApply(response -> response.body());
    }

    /**
     * Allows client to cancel an existing task.
     */
    public CompletableFuture<Task> cancelTask(String taskId, RequestOptions requestOptions) {
        return this.rawClient.cancelTask(taskId, requestOptions).thenApply(response -> response.body());
    }

    /**
     * Allows client to cancel an existing task.
     */
    public CompletableFuture<Task> cancelTask(String taskId, TaskCancellation request) {
        return this.rawClient.cancelTask(taskId, request).thenApply(response -> response.body());
    }

    /**
     * Allows client to cancel an existing task.
     */
    public CompletableFuture<Task> cancelTask(String taskId, TaskCancellation request, RequestOptions requestOptions) {
        return this.rawClient.cancelTask(taskId, request, requestOptions).thenApply(response -> response.body());
    }

    /**
     * Allows application to query for tasks.
     */
    public CompletableFuture<TaskQueryResults> queryTasks() {
        return this.rawClient.queryTasks().thenApply(response -> response.body());
    }

    /**
     * Allows application to query for tasks.
     */
    public CompletableFuture<TaskQueryResults> queryTasks(RequestOptions requestOptions) {
        return this.rawClient.queryTasks(requestOptions).thenApply(response -> response.body());
    }

    /**
     * Allows application to query for tasks.
     */
    public CompletableFuture<TaskQueryResults> queryTasks(TaskQuery request) {
        return this.rawClient.queryTasks(request).thenApply(response -> response.body());
    }

    /**
     * Allows application to query for tasks.
     */
    public CompletableFuture<TaskQueryResults> queryTasks(TaskQuery request, RequestOptions requestOptions) {
        return this.rawClient.queryTasks(request, requestOptions).thenApply(response -> response.body());
    }

    /**
     * This endpoint is used as an ongoing stream to listen for tasking.
     */
    public CompletableFuture<Iterable<StreamTasksResponse>> streamTasks() {
        // The future completes with the Iterable once the raw call completes. Iterating it happens
        // later, outside this future's chain, so an exception raised while iterating surfaces from
        // the Iterable and not from this future.
        return this.rawClient.streamTasks().thenApply(response -> response.body());
    }

    /**
     * This endpoint is used as an ongoing stream to listen for tasking.
     */
    public CompletableFuture<Iterable<StreamTasksResponse>> streamTasks(RequestOptions requestOptions) {
        return this.rawClient.streamTasks(requestOptions).thenApply(response -> response.body());
    }

    /**
     * This endpoint is used as an ongoing stream to listen for tasking.
     */
    public CompletableFuture<Iterable<StreamTasksResponse>> streamTasks(TaskStreamRequest request) {
        return this.rawClient.streamTasks(request).thenApply(response -> response.body());
    }

    /**
     * This endpoint is used as an ongoing stream to listen for tasking.
     */
    public CompletableFuture<Iterable<StreamTasksResponse>> streamTasks(TaskStreamRequest request,
            RequestOptions requestOptions) {
        return this.rawClient.streamTasks(request, requestOptions).thenApply(response -> response.body());
    }

    /**
     * This endpoint is used to listen for tasks as an agent.
     */
    public CompletableFuture<AgentRequest> listenAsAgent() {
        // Completes with a single AgentRequest rather than an Iterable, unlike streamTasks and
        // streamAsAgent.
        return this.rawClient.listenAsAgent().thenApply(response -> response.body());
    }

    /**
     * This endpoint is used to listen for tasks as an agent.
     */
    public CompletableFuture<AgentRequest> listenAsAgent(RequestOptions requestOptions) {
        return this.rawClient.listenAsAgent(requestOptions).thenApply(response -> response.body());
    }

    /**
     * This endpoint is used to listen for tasks as an agent.
     */
    public CompletableFuture<AgentRequest> listenAsAgent(AgentListener request) {
        return this.rawClient.listenAsAgent(request).thenApply(response -> response.body());
    }

    /**
     * This endpoint is used to listen for tasks as an agent.
     */
    public CompletableFuture<AgentRequest> listenAsAgent(AgentListener request, RequestOptions requestOptions) {
        return this.rawClient.listenAsAgent(request, requestOptions).thenApply(response -> response.body());
    }

    /**
     * This endpoint is used to stream as an agent.
     */
    public CompletableFuture<Iterable<StreamAsAgentResponse>> streamAsAgent() {
        // As with streamTasks, errors that occur while iterating the returned Iterable are raised
        // by the Iterable, not by this future.
        return this.rawClient.streamAsAgent().thenApply(response -> response.body());
    }

    /**
     * This endpoint is used to stream as an agent.
     */
    public CompletableFuture<Iterable<StreamAsAgentResponse>> streamAsAgent(RequestOptions requestOptions) {
        return this.rawClient.streamAsAgent(requestOptions).thenApply(response -> response.body());
    }

    /**
     * This endpoint is used to stream as an agent.
     */
    public CompletableFuture<Iterable<StreamAsAgentResponse>> streamAsAgent(AgentStreamRequest request) {
        return this.rawClient.streamAsAgent(request).thenApply(response -> response.body());
    }

    /**
     * This endpoint is used to stream as an agent.
     */
    public CompletableFuture<Iterable<StreamAsAgentResponse>> streamAsAgent(AgentStreamRequest request,
            RequestOptions requestOptions) {
        return this.rawClient.streamAsAgent(request, requestOptions).thenApply(response -> response.body());
    }
}
