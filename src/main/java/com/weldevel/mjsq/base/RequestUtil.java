/*
 * Sends HTTP requests through OkHttp while callers keep using the xUtils RequestParams and
 * RequestCallBack types. Both public entry points hand off to send. send turns the method, URL and
 * params into an OkHttp Request, enqueues it on OkHttp's threads and posts every outcome back to
 * the main looper. GET puts text params into the query string; every other method sends a POST
 * body from buildBody. The single shared client keeps cookies per host in memory, so later calls
 * to a host carry the cookies set by earlier responses.
 */
package com.weldevel.mjsq.base;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 接口请求：在后台线程发送（POST 为表单，带文件时为 multipart），结果在主线程回调；同一会话的 Cookie 会被保留
 */
public class RequestUtil {

    // 不保留空闲连接：每个请求按当前代理设置重新建立连接
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS))
            .cookieJar(new CookieJar() {
                // Keyed by host name only, so every path and port on one host shares one cookie
                // list. The map lives as long as the process.
                private final Map<String, List<Cookie>> store = new HashMap<String, List<Cookie>>();

                @Override
                public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    List<Cookie> list = store.get(url.host());
                    if (list == null) {
                        list = new ArrayList<Cookie>();
                        store.put(url.host(), list);
                    }
                    for (Cookie cookie : cookies) {
                        // Scans backwards so that removing index i does not shift entries that are
                        // still to be checked.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            if (list.get(i).name().equals(cookie.name())) {
                                list.remove(i);
                            }
                        }
                        list.add(cookie);
                    }
                }

                @Override
                public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> list = store.get(url.host());
                    // Returns a copy, so OkHttp reads a snapshot while other responses may change
                    // the stored list.
                    return list == null ? new ArrayList<Cookie>() : new ArrayList<Cookie>(list);
                }
            })
            .build();

    /**
     * Behaves exactly like request1: both go straight to send, and the shared client carries
     * cookies for either.
     */
    public static void requestOnSession(HttpRequest.HttpMethod method, String url, RequestParams params,
                                        RequestCallBack<String> callBack) {
        send(method, url, params, callBack);
    }

    public static void request1(HttpRequest.HttpMethod method, String url, RequestParams params,
                                RequestCallBack<String> callBack) {
        send(method, url, params, callBack);
    }

    /**
     * Build errors such as a bad URL reach callBack.onFailure on the main thread instead of being
     * thrown to the caller. callBack must not be null.
     */
    private static void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                             final RequestCallBack<String> callBack) {
        // Bound to the main looper so every callback runs on the UI thread, whichever thread
        // called send.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Request request;
        try {
            // HttpUrl 会对地址中的中文、空格等字符做百分号编码
            HttpUrl httpUrl = HttpUrl.parse(url == null ? "" : url.trim());
            // parse returns null for an address it cannot read, including a missing scheme or the
            // empty string used for a null url. Throwing here sends that case into the failure
            // path below.
            if (httpUrl == null) {
                throw new IllegalArgumentException("请求地址错误:" + url);
            }
            Request.Builder builder = new Request.Builder();
            // Any method other than GET, such as PUT or DELETE, goes out as POST.
            if (method == HttpRequest.HttpMethod.GET) {
                if (params != null) {
                    HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                    for (RequestParams.Part part : params.getBodyParams()) {
                        // File parts cannot travel in a query string, so GET drops them. A null
                        // value becomes an empty parameter, for example a=.
                        if (part.file == null) {
                            urlBuilder.addQueryParameter(part.name, part.value == null ? "" : part.value);
                        }
                    }
                    httpUrl = urlBuilder.build();
                }
                builder.url(httpUrl).get();
            } else {
                builder.url(httpUrl).post(buildBody(params));
            }
            request = builder.build();
        } catch (final Exception e) {
            // Posted rather than called directly, so build failures arrive on the main thread just
            // like network results.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
                }
            });
            return;
        }

        // enqueue runs the call on OkHttp's dispatcher threads. The Callback methods below run
        // there, so each one hops back through mainHandler before touching callBack.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Captured before the response is closed, because the posted Runnable runs later.
                final int code = response.code();
                String body;
                try {
                    // The whole body is read into a string on the worker thread; a missing body
                    // counts as empty text.
                    body = response.body() == null ? "" : response.body().string();
                } catch (final IOException e) {
                    // A read failure goes through the same path as a network error, so the caller
                    // gets a single onFailure.
                    onFailure(call, e);
                    return;
                } finally {
                    // Closing in finally releases the connection even when reading fails.
                    response.close();
                }
                final String result = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any status of 300 or above is a failure, and the body text is passed as
                        // the message; for example, 404 gives an HttpException labelled HTTP 404.
                        // Lower codes go to onSuccess.
                        if (code >= 300) {
                            callBack.onFailure(new HttpException(code, "HTTP " + code), result);
                        } else {
                            callBack.onSuccess(new ResponseInfo<String>(result, code));
                        }
                    }
                });
            }
        });
    }

    /**
     * Null params still produce an empty form body, because OkHttp requires a body for POST.
     */
    private static RequestBody buildBody(RequestParams params) {
        if (params == null) {
            return new FormBody.Builder().build();
        }
        // A single file part switches the whole body to multipart form data, and text parts are
        // sent as plain fields beside the files.
        if (params.hasFile()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (RequestParams.Part part : params.getBodyParams()) {
                if (part.file != null) {
                    // A part without a MIME type is sent as generic binary, and the file's own
                    // name becomes the upload filename.
                    MediaType type = MediaType.parse(part.mimeType == null ? "application/octet-stream" : part.mimeType);
                    multipart.addFormDataPart(part.name, part.file.getName(), RequestBody.create(type, part.file));
                } else {
                    multipart.addFormDataPart(part.name, part.value == null ? "" : part.value);
                }
            }
            return multipart.build();
        }
        // Without files, every part becomes a URL-encoded form field, and parts sharing a name are
        // all sent.
        FormBody.Builder form = new FormBody.Builder();
        for (RequestParams.Part part : params.getBodyParams()) {
            form.add(part.name, part.value == null ? "" : part.value);
        }
        return form.build();
    }
}
