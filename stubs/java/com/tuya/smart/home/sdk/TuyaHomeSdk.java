/* Stand-in for the Tuya smart-home SDK: the SDK entry point; every call is answered by the in-memory TuyaCloud. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.sdk.api.INeedLoginListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.standin.TuyaActivators;
import com.tuya.smart.standin.TuyaCloud;
import com.tuya.smart.standin.TuyaData;
import com.tuya.smart.standin.TuyaDevice;
import com.tuya.smart.standin.TuyaGateway;
import com.tuya.smart.standin.TuyaHome;
import com.tuya.smart.standin.TuyaUser;

public class TuyaHomeSdk {

    public static TuyaUser getUserInstance() {
        return new TuyaUser();
    }

    public static void setOnNeedLoginListener(INeedLoginListener listener) {
        TuyaCloud.get().setNeedLoginListener(listener);
    }

    public static TuyaHome newHomeInstance(long homeId) {
        return new TuyaHome(homeId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new TuyaDevice(devId);
    }

    public static TuyaGateway newGatewayInstance(String devId) {
        return new TuyaGateway(devId);
    }

    public static TuyaActivators getActivatorInstance() {
        return new TuyaActivators();
    }

    public static TuyaData getDataInstance() {
        return new TuyaData();
    }
}
