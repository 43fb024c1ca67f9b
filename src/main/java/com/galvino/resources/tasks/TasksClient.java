/*
 * Offers blocking task operations by forwarding each call to one RawTasksClient built from the
 * same ClientOptions, and returning only body() of the response that client returns. Every
 * operation has four overloads: no extra arguments, RequestOptions only, a request object only, or
 * both. Each overload calls the raw method with the same parameter list, so behaviour for an
 * omitted request or omitted options is decided entirely by the raw client. The class keeps no
 * state beyond the options and the raw client, and its methods need no particular call order.
 */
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

public class TasksClient {
    /**
     * Kept for subclasses; it is the same object handed to the raw client, so both work from one
     * configuration.
     */
    protected final ClientOptions clientOptions;

    /**
     * Created once in the constructor and never replaced; every operation goes through it.
     */
    private final RawTasksClient rawClient;

    public TasksClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
        this.rawClient = new RawTasksClient(clientOptions);
    }

    /**
     * Returns the same instance on every call, not a copy, for callers that need the whole
     * response rather than only its body.
     */
    public RawTasksClient withRawResponse() {
        return this.rawClient;
    }

    /**
     * Overloads with fewer arguments pass fewer arguments through; no default request or options
     * are built here.
     */
    public Task createTask() {
        return this.rawClient.createTask().body();
    }

    public Task createTask(RequestOptions requestOptions) {
        return this.rawClient.createTask(requestOptions).body();
    }

    public Task createTask(TaskCreation request) {
        return this.rawClient.createTask(request).body();
    }

    public Task createTask(TaskCreation request, RequestOptions requestOptions) {
        return this.rawClient.createTask(request, requestOptions).body();
    }

    /**
     * No check is made on taskId here; the value goes through unchanged, null included.
     */
    public Task getTask(String taskId) {
        return this.rawClient.getTask(taskId).body();
    }

    public Task getTask(String taskId, RequestOptions requestOptions) {
        return this.rawClient.getTask(taskId, requestOptions).body();
    }

    public Task getTask(String taskId, GetTaskRequest request) {
        return this.rawClient.getTask(taskId, request).body();
    }

    public Task getTask(String taskId, GetTaskRequest request, RequestOptions requestOptions) {
        return this.rawClient.getTask(taskId, request, requestOptions).body();
    }

    /**
     * Returns the Task body from the raw status-update call; it does not re-fetch the task
     * afterwards.
     */
    public Task updateTaskStatus(String taskId) {
        return this.rawClient.updateTaskStatus(taskId).body();
    }

    public Task updateTaskStatus(String taskId, RequestOptions requestOptions) {
        return this.rawClient.updateTaskStatus(taskId, requestOptions).body();
    }

    public Task updateTaskStatus(String taskId, TaskStatusUpdate request) {
        return this.rawClient.updateTaskStatus(taskId, request).body();
    }

    public Task updateTaskStatus(String taskId, TaskStatusUpdate request, RequestOptions requestOptions) {
        return this.rawClient.updateTaskStatus(taskId, request, requestOptions).body();
    }

    /**
     * Cancellation results come back as the Task body, the same type getTask returns.
     */
    public Task cancelTask(String taskId) {
        return this.rawClient.cancelTask(taskId).body();
    }

    public Task cancelTask(String taskId, RequestOptions requestOptions) {
        return this.rawClient.cancelTask(taskId, requestOptions).body();
    }

    public Task cancelTask(String taskId, TaskCancellation request) {
        return this.rawClient.cancelTask(taskId, request).body();
    }

    public Task cancelTask(String taskId, TaskCancellation request, RequestOptions requestOptions) {
        return this.rawClient.cancelTask(taskId, request, requestOptions).body();
    }

    /**
     * Returns the whole TaskQueryResults body; this method does no paging or filtering of its own.
     */
    public TaskQueryResults queryTasks() {
        return this.rawClient.queryTasks().body();
    }

    public TaskQueryResults queryTasks(RequestOptions requestOptions) {
        return this.rawClient.queryTasks(requestOptions).body();
    }

    public TaskQueryResults queryTasks(TaskQuery request) {
        return this.rawClient.queryTasks(request).body();
    }

    public TaskQueryResults queryTasks(TaskQuery request, RequestOptions requestOptions) {
        return this.rawClient.queryTasks(request, requestOptions).body();
    }

    /**
     * The Iterable is returned without being iterated here, so elements are read only when the
     * caller iterates it.
     */
    public Iterable<StreamTasksResponse> streamTasks() {
        return this.rawClient.streamTasks().body();
    }

    public Iterable<StreamTasksResponse> streamTasks(RequestOptions requestOptions) {
        return this.rawClient.streamTasks(requestOptions).body();
    }

    public Iterable<StreamTasksResponse> streamTasks(TaskStreamRequest request) {
        return this.rawClient.streamTasks(request).body();
    }

    public Iterable<StreamTasksResponse> streamTasks(TaskStreamRequest request, RequestOptions requestOptions) {
        return this.rawClient.streamTasks(request, requestOptions).body();
    }

    /**
     * Unlike the two streaming operations, this returns a single AgentRequest body rather than an
     * Iterable.
     */
    public AgentRequest listenAsAgent() {
        return this.rawClient.listenAsAgent().body();
    }

    public AgentRequest listenAsAgent(RequestOptions requestOptions) {
        return this.rawClient.listenAsAgent(requestOptions).body();
    }

    public AgentRequest listenAsAgent(AgentListener request) {
        return this.rawClient.listenAsAgent(request).body();
    }

    public AgentRequest listenAsAgent(AgentListener request, RequestOptions requestOptions) {
        return this.rawClient.listenAsAgent(request, requestOptions).body();
    }

    /**
     * The Iterable body is handed back without being consumed, like streamTasks, and is read only
     * when the caller iterates it.
     */
    public Iterable<StreamAsAgentResponse> streamAsAgent() {
        return this.rawClient.streamAsAgent().body();
    }

    public Iterable<StreamAsAgentResponse> streamAsAgent(RequestOptions requestOptions) {
        return this.rawClient.streamAsAgent(requestOptions).body();
    }

    public Iterable<StreamAsAgentResponse> streamAsAgent(AgentStreamRequest request) {
        return this.rawClient.streamAsAgent(request).body();
    }

    /**
     * The full overload forwards both arguments in the same order to the raw client, and the three
     * shorter overloads above map onto it.
     */
    public Iterable<StreamAsAgentResponse> streamAsAgent(AgentStreamRequest request, RequestOptions requestOptions) {
        return this.rawClient.streamAsAgent(request, requestOptions).body();
    }
}
