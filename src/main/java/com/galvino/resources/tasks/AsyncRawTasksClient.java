/*
 * Exposes each RawTasksClient operation as a CompletableFuture: every overload passes
 * HttpCalls.async the shared options and a lambda calling the raw overload of the same name with
 * the same arguments. No argument is checked or defaulted here. A null taskId or request reaches
 * the raw client unchanged when the lambda runs, and any default request object is chosen there.
 * The four overloads per operation differ only in whether a request object and RequestOptions are
 * given. Streaming calls resolve with an Iterable of events, which the caller consumes after
 * completion.
 */
package com.galvino.resources.tasks;

import com.galvino.core.ClientOptions;
import com.galvino.core.HttpCalls;
import com.galvino.core.LatticeHttpResponse;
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
 * Tasks and agents over HTTP, each call run on the HTTP client's dispatcher threads. A failure
 * completes the future exceptionally with the exception RawTasksClient throws.
 */
public class AsyncRawTasksClient {
    /**
     * Handed to HttpCalls.async on each call and to the raw client, so scheduling and the HTTP
     * calls share one configuration.
     */
    protected final ClientOptions clientOptions;

    /**
     * Built once from the same options in the constructor and shared by every method.
     */
    private final RawTasksClient rawClient;

    public AsyncRawTasksClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
        this.rawClient = new RawTasksClient(clientOptions);
    }

    /**
     * Neither a body nor options are given, so the raw client decides what request is sent.
     */
    public CompletableFuture<LatticeHttpResponse<Task>> createTask() {
        return HttpCalls.async(clientOptions, () -> rawClient.createTask());
    }

    public CompletableFuture<LatticeHttpResponse<Task>> createTask(RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.createTask(requestOptions));
    }

    public CompletableFuture<LatticeHttpResponse<Task>> createTask(TaskCreation request) {
        return HttpCalls.async(clientOptions, () -> rawClient.createTask(request));
    }

    public CompletableFuture<LatticeHttpResponse<Task>> createTask(
            TaskCreation request, RequestOptions requestOptions) {
        // Both arguments are captured by reference and used only when the task runs.
        return HttpCalls.async(clientOptions, () -> rawClient.createTask(request, requestOptions));
    }

    /**
     * taskId goes to the raw client as given, with no check for null or blank here.
     */
    public CompletableFuture<LatticeHttpResponse<Task>> getTask(String taskId) {
        return HttpCalls.async(clientOptions, () -> rawClient.getTask(taskId));
    }

    public CompletableFuture<LatticeHttpResponse<Task>> getTask(
            String taskId, RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.getTask(taskId, requestOptions));
    }

    public CompletableFuture<LatticeHttpResponse<Task>> getTask(String taskId, GetTaskRequest request) {
        return HttpCalls.async(clientOptions, () -> rawClient.getTask(taskId, request));
    }

    public CompletableFuture<LatticeHttpResponse<Task>> getTask(
            String taskId, GetTaskRequest request, RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.getTask(taskId, request, requestOptions));
    }

    /**
     * No status body is given, so the raw overload chooses the request it sends.
     */
    public CompletableFuture<LatticeHttpResponse<Task>> updateTaskStatus(String taskId) {
        return HttpCalls.async(clientOptions, () -> rawClient.updateTaskStatus(taskId));
    }

    public CompletableFuture<LatticeHttpResponse<Task>> updateTaskStatus(
            String taskId, RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.updateTaskStatus(taskId, requestOptions));
    }

    public CompletableFuture<LatticeHttpResponse<Task>> updateTaskStatus(
            String taskId, TaskStatusUpdate request) {
        return HttpCalls.async(clientOptions, () -> rawClient.updateTaskStatus(taskId, request));
    }

    public CompletableFuture<LatticeHttpResponse<Task>> updateTaskStatus(
            String taskId, TaskStatusUpdate request, RequestOptions requestOptions) {
        return HttpCalls.async(
                clientOptions, () -> rawClient.updateTaskStatus(taskId, request, requestOptions));
    }

    /**
     * The future resolves with a Task, the same result type as createTask and getTask.
     */
    public CompletableFuture<LatticeHttpResponse<Task>> cancelTask(String taskId) {
        return HttpCalls.async(clientOptions, () -> rawClient.cancelTask(taskId));
    }

    public CompletableFuture<LatticeHttpResponse<Task>> cancelTask(
            String taskId, RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.cancelTask(taskId, requestOptions));
    }

    public CompletableFuture<LatticeHttpResponse<Task>> cancelTask(String taskId, TaskCancellation request) {
        return HttpCalls.async(clientOptions, () -> rawClient.cancelTask(taskId, request));
    }

    public CompletableFuture<LatticeHttpResponse<Task>> cancelTask(
            String taskId, TaskCancellation request, RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.cancelTask(taskId, request, requestOptions));
    }

    /**
     * With no query given, the raw overload supplies the default; the future resolves with a
     * TaskQueryResults.
     */
    public CompletableFuture<LatticeHttpResponse<TaskQueryResults>> queryTasks() {
        return HttpCalls.async(clientOptions, () -> rawClient.queryTasks());
    }

    public CompletableFuture<LatticeHttpResponse<TaskQueryResults>> queryTasks(
            RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.queryTasks(requestOptions));
    }

    public CompletableFuture<LatticeHttpResponse<TaskQueryResults>> queryTasks(TaskQuery request) {
        return HttpCalls.async(clientOptions, () -> rawClient.queryTasks(request));
    }

    public CompletableFuture<LatticeHttpResponse<TaskQueryResults>> queryTasks(
            TaskQuery request, RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.queryTasks(request, requestOptions));
    }

    /**
     * The future resolves with an Iterable of StreamTasksResponse, which the caller iterates
     * outside this task after completion.
     */
    public CompletableFuture<LatticeHttpResponse<Iterable<StreamTasksResponse>>> streamTasks() {
        return HttpCalls.async(clientOptions, () -> rawClient.streamTasks());
    }

    public CompletableFuture<LatticeHttpResponse<Iterable<StreamTasksResponse>>> streamTasks(
            RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.streamTasks(requestOptions));
    }

    public CompletableFuture<LatticeHttpResponse<Iterable<StreamTasksResponse>>> streamTasks(
            TaskStreamRequest request) {
        return HttpCalls.async(clientOptions, () -> rawClient.streamTasks(request));
    }

    public CompletableFuture<LatticeHttpResponse<Iterable<StreamTasksResponse>>> streamTasks(
            TaskStreamRequest request, RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.streamTasks(request, requestOptions));
    }

    /**
     * Unlike streamAsAgent, this resolves with a single AgentRequest rather than an Iterable.
     */
    public CompletableFuture<LatticeHttpResponse<AgentRequest>> listenAsAgent() {
        return HttpCalls.async(clientOptions, () -> rawClient.listenAsAgent());
    }

    public CompletableFuture<LatticeHttpResponse<AgentRequest>> listenAsAgent(RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.listenAsAgent(requestOptions));
    }

    public CompletableFuture<LatticeHttpResponse<AgentRequest>> listenAsAgent(AgentListener request) {
        return HttpCalls.async(clientOptions, () -> rawClient.listenAsAgent(request));
    }

    public CompletableFuture<LatticeHttpResponse<AgentRequest>> listenAsAgent(
            AgentListener request, RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.listenAsAgent(request, requestOptions));
    }

    /**
     * Resolves with an Iterable of StreamAsAgentResponse, which the caller iterates after the
     * future completes.
     */
    public CompletableFuture<LatticeHttpResponse<Iterable<StreamAsAgentResponse>>> streamAsAgent() {
        return HttpCalls.async(clientOptions, () -> rawClient.streamAsAgent());
    }

    public CompletableFuture<LatticeHttpResponse<Iterable<StreamAsAgentResponse>>> streamAsAgent(
            RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.streamAsAgent(requestOptions));
    }

    public CompletableFuture<LatticeHttpResponse<Iterable<StreamAsAgentResponse>>> streamAsAgent(
            AgentStreamRequest request) {
        return HttpCalls.async(clientOptions, () -> rawClient.streamAsAgent(request));
    }

    /**
     * Both arguments reach the raw client unchanged when the task runs, so a null request is
     * passed on as null.
     */
    public CompletableFuture<LatticeHttpResponse<Iterable<StreamAsAgentResponse>>> streamAsAgent(
            AgentStreamRequest request, RequestOptions requestOptions) {
        return HttpCalls.async(clientOptions, () -> rawClient.streamAsAgent(request, requestOptions));
    }
}
