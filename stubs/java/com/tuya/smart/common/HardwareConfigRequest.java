/* Stand-in for the Tuya smart-home SDK: a local-network config frame. */
package com.tuya.smart.common;

public class HardwareConfigRequest {
    private String devId;
    private Object data;
    private String localKey;
    private String version;
    private int type;

    public HardwareConfigRequest setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public HardwareConfigRequest setData(Object data) {
        this.data = data;
        return this;
    }

    public HardwareConfigRequest setLocalKey(String localKey) {
        this.localKey = localKey;
        return this;
    }

    public HardwareConfigRequest setVersion(String version) {
        this.version = version;
        return this;
    }

    public HardwareConfigRequest setType(int type) {
        this.type = type;
        return this;
    }
}
