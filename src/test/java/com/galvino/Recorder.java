package com.galvino;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An interceptor on a caller's own OkHttpClient: records each request as the library built it, and
 * either sends it on or answers 200 "{}" itself.
 */
final class Recorder implements Interceptor {
    final List<Request> requests = new CopyOnWriteArrayList<>();

    final List<Integer> readTimeouts = new CopyOnWriteArrayList<>();

    private final boolean answer;

    Recorder(boolean answer) {
        this.answer = answer;
    }

    OkHttpClient client() {
        return new OkHttpClient.Builder().addInterceptor(this).build();
    }

    long count(String path) {
        return requests.stream().filter(request -> request.url().encodedPath().equals(path)).count();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        requests.add(chain.request());
        readTimeouts.add(chain.readTimeoutMillis());
        if (!answer) {
            return chain.proceed(chain.request());
        }
        return new Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create("{}", MediaType.get("application/json")))
                .build();
    }
}
