/*
 * Sends requests on a shared OkHttp client and turns each answer into one callback on the main
 * thread. HttpPost flattens a request object into form fields through Gson. send enqueues the call
 * and parses a successful body into the given class, and deliver posts the outcome through the
 * handler. A network failure, a non-2xx status, an unreadable body or a non-JSON reply leaves the
 * result null, which becomes onFailure.
 */
package com.okhttplib.network;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.okhttplib.HttpInfo;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 请求，Gson 解析应答，结果回到主线程
 */
public class HttpUtils {
    /**
     * Static, so every instance shares one client and its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    private Handler handler;

    public HttpUtils(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public <T> void HttpGet(String url, String params, Class<T> cls, GsonCallBack<T> callBack) {
        // params is appended to the URL unchanged.
        send(new Request.Builder().url(url + params).build(), cls, callBack);
    }

    // 以表单提交 request 的各个字段
    public <T> void HttpPost(String url, Object request, Class<T> cls, GsonCallBack<T> callBack) {
        FormBody.Builder body = new FormBody.Builder();
        // Gson leaves out null fields, so a request with only mobile set posts just mobile, and
        // each value is sent as a string.
        for (Map.Entry<String, JsonElement> field : gson.toJsonTree(request).getAsJsonObject().entrySet()) {
            body.add(field.getKey(), field.getValue().getAsString());
        }
        send(new Request.Builder().url(url).post(body.build()).build(), cls, callBack);
    }

    private <T> void send(Request request, final Class<T> cls, final GsonCallBack<T> callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T resp = null;
                // try-with-resources closes the response on every path.
                try (Response closed = response) {
                    if (response.isSuccessful()) {
                        // A body that parses to null, such as an empty one, is also passed on as a
                        // failure.
                        resp = gson.fromJson(response.body().string(), cls);
                    }
                } catch (IOException | JsonParseException e) {
                    // 读不到应答或不是 JSON，按失败回调
                }
                deliver(resp, callBack);
            }
        });
    }

    // resp 为 null 时回调 onFailure
    private <T> void deliver(final T resp, final GsonCallBack<T> callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (resp == null) {
                    callBack.onFailure(new HttpInfo());
                } else {
                    callBack.onSuccess(resp);
                }
            }
        });
    }
}
