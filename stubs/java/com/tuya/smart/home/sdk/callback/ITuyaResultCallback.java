/* Stand-in for the Tuya smart-home SDK: generic result callback. */
package com.tuya.smart.home.sdk.callback;

public interface ITuyaResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
