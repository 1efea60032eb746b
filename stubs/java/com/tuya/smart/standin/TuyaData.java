/* Stand-in for the Tuya smart-home SDK: the device cache (TuyaHomeSdk.getDataInstance()). */
package com.tuya.smart.standin;

import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaData {
    /** null for an unknown device */
    public DeviceBean getDeviceBean(String devId) {
        return TuyaCloud.get().getDeviceBean(devId);
    }
}
