/* Stand-in for the Tuya smart-home SDK: data callback. */
package com.tuya.smart.sdk.api;

public interface ITuyaDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
