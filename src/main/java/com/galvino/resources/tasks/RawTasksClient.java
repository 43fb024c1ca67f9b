/*
 * Sends each task and agent operation as one OkHttp request, built from the ClientOptions given at
 * construction and an optional per-call RequestOptions. Each operation is a chain of overloads,
 * and every chain ends in the form that takes both a request and RequestOptions. That full form
 * builds the URL, picks the HTTP verb, attaches the request serialized by HttpCalls.json where
 * there is one, and hands the result to HttpCalls.sendJson with the class to decode into. The two
 * stream operations go instead through the private stream helper. It posts the request and wraps
 * the undecoded response in a Stream with a parser that turns each event name and data string into
 * a typed item. The ClientOptions field is the only state, and every call reads it.
 */
package com.galvino.resources.tasks;

import com.galvino.core.ClientOptions;
import com.galvino.core.HttpCalls;
import com.galvino.core.LatticeHttpResponse;
import com.galvino.core.RequestOptions;
import com.galvino.core.Stream;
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
import com.galvino.types.AgentStreamEvent;
import com.galvino.types.Task;
import com.galvino.types.TaskEventData;
import com.galvino.types.TaskQueryResults;

import java.util.function.BiFunction;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tasks and agents over HTTP. Every call returns the body with the response headers; a non-2xx
 * answer throws LatticeApiException. The two streams are server-sent events read while the caller
 * iterates.
 */
public class RawTasksClient {
    /**
     * Base settings that every URL and request here is built from; final, so every call made
     * through one client uses the same options.
     */
    protected final ClientOptions clientOptions;

    public RawTasksClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
    }

    /**
     * The shorter overloads fill in defaults and delegate: a missing request becomes an empty one
     * from its builder, and missing options are passed on as null, so all behaviour lives in the
     * full form.
     */
    public LatticeHttpResponse<Task> createTask() {
        return createTask(TaskCreation.builder().build());
    }

    public LatticeHttpResponse<Task> createTask(RequestOptions requestOptions) {
        return createTask(TaskCreation.builder().build(), requestOptions);
    }

    public LatticeHttpResponse<Task> createTask(TaskCreation request) {
        return createTask(request, null);
    }

    /**
     * Posts the creation as JSON to the tasks collection and decodes the reply into Task; the
     * request comes from the private post helper, which queryTasks and listenAsAgent also use.
     */
    public LatticeHttpResponse<Task> createTask(TaskCreation request, RequestOptions requestOptions) {
        Request okhttpRequest = post("api/v1/tasks", request, requestOptions);
        return HttpCalls.sendJson(clientOptions, okhttpRequest, requestOptions, Task.class);
    }

    public LatticeHttpResponse<Task> getTask(String taskId) {
        return getTask(taskId, GetTaskRequest.builder().build());
    }

    public LatticeHttpResponse<Task> getTask(String taskId, RequestOptions requestOptions) {
        return getTask(taskId, GetTaskRequest.builder().build(), requestOptions);
    }

    public LatticeHttpResponse<Task> getTask(String taskId, GetTaskRequest request) {
        return getTask(taskId, request, null);
    }

    public LatticeHttpResponse<Task> getTask(String taskId, GetTaskRequest request, RequestOptions requestOptions) {
        // addPathSegment percent-encodes the id, so it always stays one segment: an id of a/b
        // becomes tasks/a%2Fb, not two segments. The GET carries no body.
        HttpUrl url = HttpCalls.url(clientOptions, "api/v1/tasks").addPathSegment(taskId).build();
        Request okhttpRequest = HttpCalls.request(clientOptions, url, requestOptions).get().build();
        return HttpCalls.sendJson(clientOptions, okhttpRequest, requestOptions, Task.class);
    }

    public LatticeHttpResponse<Task> updateTaskStatus(String taskId) {
        return updateTaskStatus(taskId, TaskStatusUpdate.builder().build());
    }

    public LatticeHttpResponse<Task> updateTaskStatus(String taskId, RequestOptions requestOptions) {
        return updateTaskStatus(taskId, TaskStatusUpdate.builder().build(), requestOptions);
    }

    public LatticeHttpResponse<Task> updateTaskStatus(String taskId, TaskStatusUpdate request) {
        return updateTaskStatus(taskId, request, null);
    }

    public LatticeHttpResponse<Task> updateTaskStatus(
            String taskId, TaskStatusUpdate request, RequestOptions requestOptions) {
        // Builds tasks/{taskId}/status, with the id encoded as a single segment in the same way as
        // getTask.
        HttpUrl url = HttpCalls.url(clientOptions, "api/v1/tasks")
                .addPathSegment(taskId)
                .addPathSegment("status")
                .build();
        // The status change is sent as a PUT with a JSON body, while every other write in this
        // class is a POST.
        Request okhttpRequest = HttpCalls.request(clientOptions, url, requestOptions)
                .put(HttpCalls.json(request))
                .build();
        return HttpCalls.sendJson(clientOptions, okhttpRequest, requestOptions, Task.class);
    }

    public LatticeHttpResponse<Task> cancelTask(String taskId) {
        return cancelTask(taskId, TaskCancellation.builder().build());
    }

    public LatticeHttpResponse<Task> cancelTask(String taskId, RequestOptions requestOptions) {
        return cancelTask(taskId, TaskCancellation.builder().build(), requestOptions);
    }

    public LatticeHttpResponse<Task> cancelTask(String taskId, TaskCancellation request) {
        return cancelTask(taskId, request, null);
    }

    public LatticeHttpResponse<Task> cancelTask(
            String taskId, TaskCancellation request, RequestOptions requestOptions) {
        // Uses the tasks/{taskId}/cancel sub-path, and the TaskCancellation is still serialized
        // and posted when it carries no properties.
        HttpUrl url = HttpCalls.url(clientOptions, "api/v1/tasks")
                .addPathSegment(taskId)
                .addPathSegment("cancel")
                .build();
        Request okhttpRequest = HttpCalls.request(clientOptions, url, requestOptions)
                .post(HttpCalls.json(request))
                .build();
        return HttpCalls.sendJson(clientOptions, okhttpRequest, requestOptions, Task.class);
    }

    public LatticeHttpResponse<TaskQueryResults> queryTasks() {
        return queryTasks(TaskQuery.builder().build());
    }

    public LatticeHttpResponse<TaskQueryResults> queryTasks(RequestOptions requestOptions) {
        return queryTasks(TaskQuery.builder().build(), requestOptions);
    }

    public LatticeHttpResponse<TaskQueryResults> queryTasks(TaskQuery request) {
        return queryTasks(request, null);
    }

    public LatticeHttpResponse<TaskQueryResults> queryTasks(TaskQuery request, RequestOptions requestOptions) {
        // The query goes in the JSON body of a POST rather than in URL parameters, and the reply
        // decodes into TaskQueryResults.
        Request okhttpRequest = post("api/v1/tasks/query", request, requestOptions);
        return HttpCalls.sendJson(clientOptions, okhttpRequest, requestOptions, TaskQueryResults.class);
    }

    public LatticeHttpResponse<Iterable<StreamTasksResponse>> streamTasks() {
        return streamTasks(TaskStreamRequest.builder().build());
    }

    public LatticeHttpResponse<Iterable<StreamTasksResponse>> streamTasks(RequestOptions requestOptions) {
        return streamTasks(TaskStreamRequest.builder().build(), requestOptions);
    }

    public LatticeHttpResponse<Iterable<StreamTasksResponse>> streamTasks(TaskStreamRequest request) {
        return streamTasks(request, null);
    }

    /**
     * The iterable is a Stream: close it to stop before the server ends the stream.
     */
    public LatticeHttpResponse<Iterable<StreamTasksResponse>> streamTasks(
            TaskStreamRequest request, RequestOptions requestOptions) {
        // The parser gets each event's name and data: the name heartbeat yields a heartbeat item
        // and ignores the data, while any other name, null included, has its data read as
        // TaskEventData. Calling equals on the literal means a null name does not throw.
        return stream("api/v1/tasks/stream", request, requestOptions, (event, data) -> "heartbeat".equals(event)
                ? StreamTasksResponse.heartbeat()
                : StreamTasksResponse.taskEvent(HttpCalls.read(data, TaskEventData.class)));
    }

    public LatticeHttpResponse<AgentRequest> listenAsAgent() {
        return listenAsAgent(AgentListener.builder().build());
    }

    public LatticeHttpResponse<AgentRequest> listenAsAgent(RequestOptions requestOptions) {
        return listenAsAgent(AgentListener.builder().build(), requestOptions);
    }

    public LatticeHttpResponse<AgentRequest> listenAsAgent(AgentListener request) {
        return listenAsAgent(request, null);
    }

    /**
     * The server answers with the next request for one of the listener's entities, or an empty
     * request when none came within its wait.
     */
    public LatticeHttpResponse<AgentRequest> listenAsAgent(AgentListener request, RequestOptions requestOptions) {
        // Returns one AgentRequest per call, decoded from a single POST reply, whereas
        // streamAsAgent yields many items from one response.
        Request okhttpRequest = post("api/v1/agent/listen", request, requestOptions);
        return HttpCalls.sendJson(clientOptions, okhttpRequest, requestOptions, AgentRequest.class);
    }

    public LatticeHttpResponse<Iterable<StreamAsAgentResponse>> streamAsAgent() {
        return streamAsAgent(AgentStreamRequest.builder().build());
    }

    public LatticeHttpResponse<Iterable<StreamAsAgentResponse>> streamAsAgent(RequestOptions requestOptions) {
        return streamAsAgent(AgentStreamRequest.builder().build(), requestOptions);
    }

    public LatticeHttpResponse<Iterable<StreamAsAgentResponse>> streamAsAgent(AgentStreamRequest request) {
        return streamAsAgent(request, null);
    }

    /**
     * The iterable is a Stream: close it to stop before the server ends the stream.
     */
    public LatticeHttpResponse<Iterable<StreamAsAgentResponse>> streamAsAgent(
            AgentStreamRequest request, RequestOptions requestOptions) {
        // Splits events the same way as streamTasks, but non-heartbeat data is read as
        // AgentStreamEvent and wrapped by StreamAsAgentResponse.agentRequest.
        return stream("api/v1/agent/stream", request, requestOptions, (event, data) -> "heartbeat".equals(event)
                ? StreamAsAgentResponse.heartbeat()
                : StreamAsAgentResponse.agentRequest(HttpCalls.read(data, AgentStreamEvent.class)));
    }

    /**
     * Builds a POST to a path relative to the configured base, with the body as JSON and
     * RequestOptions applied through HttpCalls.request. The path is passed whole, as in
     * api/v1/tasks/query, not split into segments.
     */
    private Request post(String path, Object body, RequestOptions requestOptions) {
        return HttpCalls.request(clientOptions, HttpCalls.url(clientOptions, path).build(), requestOptions)
                .post(HttpCalls.json(body))
                .build();
    }

    /**
     * Unlike the JSON calls, this does not decode the reply: parsing is left to the Stream, and
     * the type parameter T lets one helper serve both stream kinds.
     */
    private <T> LatticeHttpResponse<Iterable<T>> stream(
            String path, Object body, RequestOptions requestOptions, BiFunction<String, String, T> parser) {
        // send returns the raw OkHttp response rather than a decoded body; the Stream reads that
        // body as the caller iterates.
        Response response = HttpCalls.send(clientOptions, post(path, body, requestOptions), requestOptions);
        // Headers are copied at once into a map from each name to all of its values, so they can
        // be read before any event is.
        return new LatticeHttpResponse<>(new Stream<>(response, parser), response.headers().toMultimap());
    }
}
