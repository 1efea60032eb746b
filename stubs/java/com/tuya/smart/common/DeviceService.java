/* Stand-in for the Tuya smart-home SDK: internal device cache service. */
package com.tuya.smart.common;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface DeviceService {
    DeviceCache getDeviceCache();

    interface DeviceCache {
        DeviceBean getDeviceBean(String devId);
    }
}
