/* Stand-in for the Tuya smart-home SDK: one cloud API call: name, version and post data. */
package com.tuya.smart.android.base;

import com.alibaba.fastjson.JSONObject;

public class ApiParams {
    private final String apiName;
    private final String apiVersion;
    private JSONObject postData = new JSONObject();
    private boolean sessionRequire;

    public ApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public void setPostData(JSONObject postData) {
        this.postData = postData == null ? new JSONObject() : postData;
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public JSONObject getPostData() {
        return postData;
    }

    public boolean isSessionRequire() {
        return sessionRequire;
    }
}
