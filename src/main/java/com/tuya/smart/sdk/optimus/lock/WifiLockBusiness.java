/*
 * Makes the cloud API calls for lock passwords, lock users and history, and uploads an avatar
 * image. Most methods follow one pattern: build ApiParams from an API name and version, post the
 * arguments, require a session and pass the listener to asyncRequest or asyncArrayList from
 * Business. uploadAvatar chains two steps: getUploadSign asks the API for a signed storage URL and
 * headers, and on success uploadToStorage PUTs the file there with the shared OkHttp client and
 * reports the stored path to an ITuyaResultCallback. A failed sign request, a network failure and
 * a non-2xx status all reach that callback's onError.
 */
package com.tuya.smart.sdk.optimus.lock;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.user.bean.StorageSign;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.sdk.optimus.lock.bean.AddUserBean;
import com.tuya.smart.sdk.optimus.lock.bean.AddUserResultBean;
import com.tuya.smart.sdk.optimus.lock.bean.DynamicPasswordBean;
import com.tuya.smart.sdk.optimus.lock.bean.TempPasswordRequestBean;
import com.tuya.smart.sdk.optimus.lock.bean.TempPasswordResultBean;
import com.tuya.smart.sdk.optimus.lock.bean.UpdateUserRequestBean;
import com.tuya.smart.sdk.optimus.lock.bean.WifiLockUserResultBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WifiLockBusiness extends Business {

    public void getDynamicPassword(String devId, ResultListener<DynamicPasswordBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.lock.dynapwd.get", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, DynamicPasswordBean.class, listener);
    }

    public void listTempPasswords(String devId, ResultListener<ArrayList<TempPasswordResultBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.lock.temppwd.list", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, TempPasswordResultBean.class, listener);
    }

    public void createTempPassword(TempPasswordRequestBean passwordBean, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.lock.temppwd.create", "3.0");
        // The bean is serialized with fastjson and parsed back into a JSONObject, so every field
        // it serializes becomes a post field; the device id and all other values come only from
        // the bean.
        apiParams.setPostData(JSONObject.parseObject(JSON.toJSONString(passwordBean)));
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void deleteTempPassword(String devId, int tempId, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.lock.temppwd.del", "2.0");
        apiParams.putPostData("devId", devId);
        // The temporary password is identified by its int id, posted under the key "id".
        apiParams.putPostData("id", tempId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void addHistoryUser(String devId, String userName, String opmode, List<String> opInfo, ResultListener<AddUserResultBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.scale.history.user.add", "1.0");
        // The whole AddUserBean goes out as one JSON string in a single "query" field rather than
        // as separate post fields; updateScaleUser posts its request bean the same way.
        apiParams.putPostData("query", JSON.toJSONString(new AddUserBean(devId, userName, opmode, opInfo)));
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, AddUserResultBean.class, listener);
    }

    public void listDoorUsers(String devId, ResultListener<WifiLockUserResultBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.scale.history.door.user.list", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, WifiLockUserResultBean.class, listener);
    }

    /**
     * Sends the same request as LockMemberBusiness.getHistoryList: opInfo goes out under "dpIds"
     * as its toString() text, so it must be non-null, and the time range and user filters are
     * fixed at 0 and empty strings.
     */
    public void getHistoryList(String devId, List<String> opInfo, int offset, int limit, ResultListener<Record> listener) {
        ApiParams apiParams = new ApiParams("m.smart.scale.history.get.list", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dpIds", opInfo.toString());
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("startTime", 0);
        apiParams.putPostData("endTime", 0);
        apiParams.putPostData("userName", "");
        apiParams.putPostData("userId", "");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Record.class, listener);
    }

    public void getHijackingRecords(String devId, List<String> opInfo, int offset, int limit, ResultListener<Record> listener) {
        // Same fixed fields and dpIds text as getHistoryList; only the API name differs.
        ApiParams apiParams = new ApiParams("tuya.m.scale.history.get.hijacking", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dpIds", opInfo.toString());
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("startTime", 0);
        apiParams.putPostData("endTime", 0);
        apiParams.putPostData("userName", "");
        apiParams.putPostData("userId", "");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Record.class, listener);
    }

    public void deleteHistoryUser(String devId, String userId, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("m.smart.scale.history.user.delete", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("userId", userId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void updateScaleUser(UpdateUserRequestBean requestBean, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.scale.history.user.update", "1.0");
        apiParams.putPostData("query", JSON.toJSONString(requestBean));
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void getUploadSign(String uploadFileName, String type, String method, String biz, ResultListener<StorageSign> listener) {
        // The StorageSign returned here supplies the URL and headers that uploadToStorage uses.
        ApiParams apiParams = new ApiParams("tuya.m.storage.upload.sign", "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uploadFileName", uploadFileName);
        apiParams.putPostData("type", type);
        apiParams.putPostData("method", method);
        apiParams.putPostData("biz", biz);
        asyncRequest(apiParams, StorageSign.class, listener);
    }

    public void uploadAvatar(String fileName, File file, ITuyaResultCallback<String> callback) {
        // The fixed "image", "PUT" and "avatar" values describe the upload to be signed; "PUT"
        // must match the HTTP method uploadToStorage uses, which is also PUT.
        getUploadSign(fileName, "image", "PUT", "avatar", new ResultListener<StorageSign>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, StorageSign storageSign, String apiName) {
                // A sign failure forwards the API's error code and message, and no upload is
                // attempted.
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, StorageSign storageSign, String apiName) {
                uploadToStorage(storageSign, file, fileName, callback);
            }
        });
    }


    private void uploadToStorage(StorageSign sign, File file, String fileName, ITuyaResultCallback<String> callback) {
        // With no headers, or below with no Content-Type header, the method returns without
        // calling the callback, so the caller receives neither success nor error.
        if (sign.getHeaders() == null) return;
        String contentType;
        // The signed Content-Type serves both as the body's media type and, through the header
        // loop below, as a request header, so the two always agree.
        if ((contentType = (String) sign.getHeaders().get("Content-Type")) != null) {
            MediaType mediaType = MediaType.parse(contentType);
            // RequestBody.create(mediaType, file) sends the file's contents as the PUT body.
            final Request.Builder builder = new Request.Builder().url(sign.getUrl()).put(RequestBody.create(mediaType, file));
            // Every header from the sign reply is added unchanged, Content-Type included.
            for (Map.Entry<String, String> entry : sign.getHeaders().entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            Request request = builder.build();
            // enqueue runs the call on OkHttp's dispatcher threads, so both callback methods below
            // are invoked off the calling thread and a caller that updates UI must switch threads
            // itself.
            TuyaSmartNetWork.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // The exception message is passed as both error code and message, and may be
                    // null when the exception carries none.
                    callback.onError(e.getMessage(), e.getMessage());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    // The path of the signed URL, not the full URL, is reported as the result; a
                    // status outside 2xx is reported as an error with the status and its message.
                    if (!response.isSuccessful()) {
                        callback.onError(String.valueOf(response.code()), response.message());
                        return;
                    }
                    // Example: for a signed URL whose path is /a/b.png followed by a query string,
                    // the callback receives "/a/b.png".
                    Uri uri = Uri.parse(sign.getUrl());
                    callback.onSuccess(uri.getPath());
                }
            });
        }
    }
}
