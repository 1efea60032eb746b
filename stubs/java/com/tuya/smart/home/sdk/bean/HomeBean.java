/* Stand-in for the Tuya smart-home SDK: a home and its devices. */
package com.tuya.smart.home.sdk.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class HomeBean {
    private long homeId;
    private String name;
    private List<DeviceBean> deviceList;

    public HomeBean(long homeId, String name, List<DeviceBean> deviceList) {
        this.homeId = homeId;
        this.name = name;
        this.deviceList = deviceList;
    }

    public long getHomeId() {
        return homeId;
    }

    public String getName() {
        return name;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }
}
