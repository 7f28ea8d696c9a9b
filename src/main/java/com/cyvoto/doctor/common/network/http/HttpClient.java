/*
 * One lazily created instance holds one OkHttpClient, its cache and a main-thread Handler. get and
 * post queue their calls with a ReplyCallback. postFile uses its own callback, which also reports
 * onFinish and onError, and wraps the file in a ProgressBody. OkHttp runs these callbacks on its
 * worker threads, where the whole body is read into a string; only then is the work posted to
 * mainHandler, where deliver opens the envelope and picks onSuccess or onFailed. The HTTP status
 * never decides the outcome; it only becomes the code when the reply cannot be read.
 */
package com.cyvoto.doctor.common.network.http;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.utils.Utils;
import com.cyvoto.doctor.common.callback.ProgressCallback;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends the requests built by the Api classes with OkHttp and hands the replies to their callbacks
 * on the main thread.
 * <p>
 * Every reply is a JSON envelope {"code": "0", "msg": "...", "data": ...}: code "0" is success and
 * data is parsed into the callback's type (TypedCallback.mType; a raw callback gets Gson's plain
 * maps and lists) and passed as onSuccess(data, code, msg); any other code calls
 * onFailed(code, msg, msg), the message being what the screens show. A transport failure or a reply
 * that is no envelope also ends in onFailed (for uploads: onError).
 * <p>
 * GET replies go through an OkHttp cache in the app's cache dir, steered by CacheInterceptor
 * (fresh from the network while online, from the cache while offline).
 */
public class HttpClient {

    private static final String CODE_SUCCESS = "0";
    /**
     * Shown with code "-1" when no reply arrived or its body could not be read.
     */
    private static final String MSG_NETWORK = "网络连接失败，请稍后重试";
    /**
     * Shown with the HTTP status as the code when the reply is no envelope.
     */
    private static final String MSG_BAD_REPLY = "服务器数据异常";
    /**
     * 10 * 1024 * 1024 = 10485760 bytes, the cache's upper bound on disk.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static HttpClient instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    /**
     * The first getinstance call builds the client from the cache dir of Utils.getContext(), so
     * Utils must hold a context by then.
     */
    private HttpClient() {
        CacheInterceptor cacheInterceptor = new CacheInterceptor();
        client = new OkHttpClient.Builder()
                .cache(new Cache(new File(Utils.getContext().getCacheDir(), "http"), CACHE_SIZE))
                // As an application interceptor it picks network or cache for the request; as a
                // network interceptor it sets the Cache-Control of the reply that is stored.
                .addInterceptor(cacheInterceptor)
                .addNetworkInterceptor(cacheInterceptor)
                .build();
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance and a single
     * cache.
     */
    public static synchronized HttpClient getinstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void get(String url, TypedCallback callback) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new ReplyCallback(callback));
    }

    public void post(String url, Map<String, String> params, TypedCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are dropped, e.g. {a=1, b=null} sends only a=1.
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        client.newCall(request).enqueue(new ReplyCallback(callback));
    }

    /**
     * Multipart upload: each parameter as a form field, then the file as the field "file".
     */
    public void postFile(String url, File file, Map<String, String> params, final ProgressCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        // The body streams the file from disk, and its length is the file's size, which
        // ProgressBody takes as the 100% mark.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // Only the file part is wrapped, so the percentages count the file's bytes and not the
        // form fields.
        body.addFormDataPart("file", file.getName(), new ProgressBody(fileBody, callback));
        Request request = new Request.Builder().url(url).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int status = response.code();
                final String text;
                // The body is read here on OkHttp's thread because reading it is network I/O. A
                // failed read is handled like a transport failure.
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onFinish comes first, then onSuccess or onFailed from deliver, which
                        // takes the ProgressCallback as a TypedCallback.
                        callback.onFinish();
                        deliver(callback, status, text);
                    }
                });
            }
        });
    }

    private class ReplyCallback implements Callback {
        private final TypedCallback callback;

        ReplyCallback(TypedCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // "-1" marks that no server code exists.
                    callback.onFailed("-1", MSG_NETWORK, MSG_NETWORK);
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            final int status = response.code();
            final String text;
            try {
                text = response.body().string();
            } catch (IOException e) {
                onFailure(call, e);
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(callback, status, text);
                }
            });
        }
    }

    /**
     * Opens the envelope and calls back; runs on the main thread.
     */
    private void deliver(TypedCallback callback, int status, String text) {
        // E.g. {"code":"0","data":{"fullpath":"…"}} with mType UploadResponse.class gives
        // onSuccess(object, "0", ""), since the missing msg becomes "". {"code":"5","msg":"x"}
        // gives onFailed("5", "x", "x").
        String code;
        String msg;
        Object result;
        try {
            JsonObject envelope = new JsonParser().parse(text).getAsJsonObject();
            code = envelope.get("code").getAsString();
            JsonElement msgElement = envelope.get("msg");
            msg = msgElement == null || msgElement.isJsonNull() ? "" : msgElement.getAsString();
            // Data is parsed only on success, so the data of a failure reply is never read and
            // cannot make the call fail.
            result = CODE_SUCCESS.equals(code) ? parse(envelope.get("data"), callback.mType) : null;
        } catch (RuntimeException e) {
            callback.onFailed(String.valueOf(status), MSG_BAD_REPLY, MSG_BAD_REPLY);
            return;
        }
        // The outcome is decided after the try, so an exception thrown by the callbacks themselves
        // is not mistaken for a bad reply.
        if (CODE_SUCCESS.equals(code)) {
            callback.onSuccess(result, code, msg);
        } else {
            callback.onFailed(code, msg, msg);
        }
    }

    private Object parse(JsonElement data, Type type) {
        // Missing or null data gives a null result, even on success.
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (type == null) {
            // Without a type, Gson returns its plain maps, lists, strings and doubles, e.g.
            // {"n":1} becomes a map with n = 1.0.
            return gson.fromJson(data, Object.class);
        }
        if (type == String.class) {
            // A String type takes primitives as their text and anything else as its JSON, e.g. 42
            // gives "42" and {"a":1} gives "{\"a\":1}".
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        return gson.fromJson(data, type);
    }

    /**
     * Counts the bytes of the wrapped body as they are written and reports the percentage on the
     * main thread whenever it changes.
     */
    private class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressCallback callback;

        ProgressBody(RequestBody delegate, ProgressCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            // Each writeTo builds a fresh counter, so a repeated write starts again from 0.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long done;
                private int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes are counted after the write, so the percentage never runs ahead of the
                    // bytes passed on.
                    super.write(source, byteCount);
                    done += byteCount;
                    // E.g. 8192 of 204800 bytes gives 4. An unknown or zero length reports 0
                    // throughout.
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posting only on change limits each write to at most 101 main-thread posts,
                    // for 0 to 100.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        // current is copied because done keeps changing after the post.
                        final long current = done;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgressUpdate(percent, current, total);
                            }
                        });
                    }
                }
            });
            delegate.writeTo(counting);
            // Flushing pushes the last buffered bytes into the counting sink; without it they
            // would never reach the request or the count.
            counting.flush();
        }
    }
}
