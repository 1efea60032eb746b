/* Stand-in for the Tuya smart-home SDK: the base of the SDK's cloud API calls. Each call is answered by API name from the in-memory TuyaCloud, then parsed into the asked type as the real base parses the server's JSON; listeners are called on the main thread. */
package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.standin.TuyaCloud;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class Business {

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    protected <T> void asyncRequest(ApiParams params, final Class<T> cls, final ResultListener<T> listener) {
        // Answered at once on the calling thread from TuyaCloud; the Tuya SDK sends an HTTP
        // request instead.
        final TuyaCloud.ApiAnswer answer = TuyaCloud.get().callApi(params);
        final String api = params.getApiName();
        final BusinessResponse response = new BusinessResponse(answer.success, answer.errorCode, answer.errorMsg, api);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (answer.success) {
                listener.onSuccess(response, JSON.parseObject(JSON.toJSONString(answer.result), cls), api);
            } else {
                listener.onFailure(response, null, api);
            }
        });
    }

    protected <T> void asyncArrayList(ApiParams params, final Class<T> cls, final ResultListener<ArrayList<T>> listener) {
        final TuyaCloud.ApiAnswer answer = TuyaCloud.get().callApi(params);
        final String api = params.getApiName();
        final BusinessResponse response = new BusinessResponse(answer.success, answer.errorCode, answer.errorMsg, api);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (answer.success) {
                listener.onSuccess(response, new ArrayList<>(JSON.parseArray(JSON.toJSONString(answer.result), cls)), api);
            } else {
                listener.onFailure(response, null, api);
            }
        });
    }
}
