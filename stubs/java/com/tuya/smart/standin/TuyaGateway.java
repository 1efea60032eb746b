/* Stand-in for the Tuya smart-home SDK: the gateway API (TuyaHomeSdk.newGatewayInstance(devId)). */
package com.tuya.smart.standin;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class TuyaGateway {
    private final String devId;

    public TuyaGateway(String devId) {
        this.devId = devId;
    }

    public void getSubDevList(final ITuyaDataCallback<List<DeviceBean>> callback) {
        try {
            final List<DeviceBean> list = TuyaCloud.get().getSubDevList(devId);
            TuyaCloud.post(() -> callback.onSuccess(list));
        } catch (TuyaCloud.CloudError e) {
            TuyaCloud.post(() -> callback.onError(e.code, e.getMessage()));
        }
    }
}
