/* Stand-in for the Tuya smart-home SDK: a local-network command frame. */
package com.tuya.smart.common;

public class DeviceCommandRequest {
    private Object data;
    private String dpId;
    private String gwId;
    private int timeout;
    private String devId;
    private String localKey;
    private String protocolVersion;
    private String cryptoKey;
    private int timestamp;

    public DeviceCommandRequest setData(Object data) {
        this.data = data;
        return this;
    }

    public DeviceCommandRequest setDpId(String dpId) {
        this.dpId = dpId;
        return this;
    }

    public DeviceCommandRequest setGwId(String gwId) {
        this.gwId = gwId;
        return this;
    }

    public DeviceCommandRequest setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public DeviceCommandRequest setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public DeviceCommandRequest setLocalKey(String localKey) {
        this.localKey = localKey;
        return this;
    }

    public DeviceCommandRequest setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
        return this;
    }

    public DeviceCommandRequest setCryptoKey(String cryptoKey) {
        this.cryptoKey = cryptoKey;
        return this;
    }

    public DeviceCommandRequest setTimestamp(int timestamp) {
        this.timestamp = timestamp;
        return this;
    }
}
