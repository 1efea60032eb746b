/*
 * Sends GET and multipart POST requests on a single OkHttpClient that all instances share and that
 * the first constructor call creates. Both request methods build a Request, report a malformed URL
 * through postError, and pass the request to enqueue. OkHttp runs the call on its own threads, and
 * results and errors are posted to the main thread through mainHandler, so HttpCallBack methods
 * can touch views.
 */
package com.weldevel.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 异步请求，结果在主线程回调
 */
public class OkHttpUtil {

    private static OkHttpClient client;
    /**
     * Each instance gets its own handler bound to the main looper, so callbacks run on the UI
     * thread whichever thread made the request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OkHttpUtil() {
        // Locking on the class stops constructors running on different threads from each building
        // a client.
        synchronized (OkHttpUtil.class) {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS))
                        .build();
            }
        }
    }

    public static abstract class HttpCallBack {
        public abstract void onSusscess(String result);

        /**
         * Optional override; by default errors are ignored.
         */
        public void onError(String msg) {
        }
    }

    public void getRequestJson(String url, HttpCallBack callBack) {
        Request request;
        try {
            // Request.Builder.url throws for URLs it cannot parse, and that error is still
            // delivered on the main thread.
            request = new Request.Builder().url(url.trim()).get().build();
        } catch (Exception e) {
            postError(callBack, "请求地址错误:" + url);
            return;
        }
        enqueue(request, callBack);
    }

    /**
     * 表单字段加人脸数据和人脸照片两个文件，multipart 上传
     */
    public void postMapByFile(String url, Map<String, String> params, String mobile, File faceData, File faceImg,
                              HttpCallBack callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are sent as empty strings.
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        MediaType stream = MediaType.parse("application/octet-stream");
        // Absent or nonexistent files are left out. Each uploaded file name gets mobile as a
        // prefix, e.g. mobile "u1" and face.jpg give u1_face.jpg.
        if (faceData != null && faceData.exists()) {
            builder.addFormDataPart("faceData", mobile + "_" + faceData.getName(), RequestBody.create(stream, faceData));
        }
        if (faceImg != null && faceImg.exists()) {
            builder.addFormDataPart("IMAGE", mobile + "_" + faceImg.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), faceImg));
        }
        Request request;
        try {
            request = new Request.Builder().url(url.trim()).post(builder.build()).build();
        } catch (Exception e) {
            postError(callBack, "请求地址错误:" + url);
            return;
        }
        enqueue(request, callBack);
    }

    private void enqueue(Request request, final HttpCallBack callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read on the background thread, so the main-thread runnable only
                    // receives the resulting string.
                    final String body = response.body() == null ? "" : response.body().string();
                    // Non-2xx responses go to onError with the status, e.g. "HTTP 404", and the
                    // body is discarded.
                    if (!response.isSuccessful()) {
                        postError(callBack, "HTTP " + response.code());
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onSusscess(body);
                            }
                        }
                    });
                } finally {
                    // Closing in finally releases the response on both the success and the error
                    // path.
                    response.close();
                }
            }
        });
    }

    private void postError(final HttpCallBack callBack, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onError(msg);
                }
            }
        });
    }
}
