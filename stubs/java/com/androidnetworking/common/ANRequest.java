// Stand-in for Fast Android Networking (not served by any registry here): a request built by
// AndroidNetworking.get/post/put and run on the given OkHttp client.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns the builder into an OkHttp request, enqueues it, and parses the body as a JSON object,
 * posting either the result or an ANError to the main thread. Unlike the library, which runs
 * requests on its own executor ordered by priority, this stub sends every call straight to
 * OkHttp's dispatcher, and the priority is never read.
 */
public class ANRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient defaultClient;

    private final Builder builder;

    private ANRequest(Builder builder) {
        this.builder = builder;
    }

    /**
     * Enqueues the call. A 2xx response whose body is a JSON object goes to onResponse; anything
     * else goes to onError. The listener always runs on the main thread.
     */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        Request.Builder request = new Request.Builder().url(builder.url).tag(builder.tag);
        for (Map.Entry<String, String> header : builder.headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        if ("GET".equals(builder.method)) {
            request.get();
        } else {
            RequestBody body = builder.jsonBody != null
                    ? RequestBody.create(JSON, builder.jsonBody.toString())
                    : new FormBody.Builder().build();
            request.method(builder.method, body);
        }

        final Handler mainHandler = new Handler(Looper.getMainLooper());
        client().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(mainHandler, listener, new ANError(0, null, "connectionError", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String text;
                try {
                    ResponseBody body = response.body();
                    text = body != null ? body.string() : null;
                } catch (IOException e) {
                    deliverError(mainHandler, listener, new ANError(code, null, "connectionError", e));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    deliverError(mainHandler, listener,
                            new ANError(code, text, "responseFromServerError", null));
                    return;
                }
                final JSONObject json;
                try {
                    json = new JSONObject(text == null ? "" : text);
                } catch (JSONException e) {
                    deliverError(mainHandler, listener, new ANError(code, text, "parseError", e));
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(json);
                    }
                });
            }
        });
    }

    /**
     * Without a client set on the builder, one plain OkHttpClient is created on first use and
     * shared by every later request.
     */
    private OkHttpClient client() {
        if (builder.okHttpClient != null) {
            return builder.okHttpClient;
        }
        synchronized (ANRequest.class) {
            if (defaultClient == null) {
                defaultClient = new OkHttpClient();
            }
            return defaultClient;
        }
    }

    private static void deliverError(Handler mainHandler, final JSONObjectRequestListener listener,
                                     final ANError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    public static class Builder {
        private final String method;
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private JSONObject jsonBody;
        private Object tag;
        private Priority priority = Priority.MEDIUM;
        private OkHttpClient okHttpClient;

        public Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        /** Sent as application/json; without it a POST or PUT sends an empty form body. */
        public Builder addJSONObjectBody(JSONObject json) {
            this.jsonBody = json;
            return this;
        }

        /** A null value leaves the header out (OkHttp refuses null header values). */
        public Builder addHeaders(String name, String value) {
            if (value != null) {
                headers.put(name, value);
            }
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
