/* Stand-in for the Tuya smart-home SDK: a signed storage upload address. */
package com.tuya.sdk.user.bean;

import java.util.Map;

public class StorageSign {
    public String url;
    public Map<String, String> headers;

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
