/* Stand-in for the Tuya smart-home SDK: callback of getActivatorToken. */
package com.tuya.smart.sdk.api;

public interface ITuyaActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String errorCode, String errorMsg);
}
