/* Stand-in for the Tuya smart-home SDK: the envelope of a cloud API answer. */
package com.tuya.smart.android.network.http;

public class BusinessResponse {
    private boolean success;
    private String errorCode;
    private String errorMsg;
    private String apiName;

    public BusinessResponse(boolean success, String errorCode, String errorMsg, String apiName) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.apiName = apiName;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getApiName() {
        return apiName;
    }
}
