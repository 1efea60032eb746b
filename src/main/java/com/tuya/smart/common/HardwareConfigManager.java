/*
 * Builds device configuration frames and device commands, then hands them to services obtained
 * from ServiceFactory. activate, startApConfig and enableWifi each fill a bean and pass it with a
 * FrameTypeEnum type to sendConfig. sendConfig adds the device's local key and gateway version
 * from the device cache, then calls the config service. cancelConfig goes straight to that
 * service. sendCommand instead goes through sendRequest, which builds a DeviceCommandRequest from
 * a ConfigInfoProvider and the current time stamp. Whenever a looked-up service is null, the call
 * does nothing and the callback is never invoked.
 */
package com.tuya.smart.common;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.config.bean.APConfigBean;
import com.tuya.sdk.config.bean.ActiveBean;
import com.tuya.sdk.config.bean.EnableWifiBean;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.interior.enums.FrameTypeEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public class HardwareConfigManager {

    private static final String TAG = "TuyaHardwareConfigManager";
    /**
     * Timeout that sendCommand passes to sendRequest, whose parameter gives it in milliseconds.
     */
    public static final int DEFAULT_TIMEOUT = 200;

    public static void init() {

    }

    /**
     * Sets the uid and ecode only when a user service and a current user both exist; otherwise
     * they stay unset and the frame is still sent. The ssid argument is what sendConfig uses as
     * the device id.
     */
    public static void activate(String ssid, String passwd, String[] token, IResultCallback callback) {
        ActiveBean activeBean = new ActiveBean();
        UserService userService = ServiceFactory.getService(UserService.class);
        if (userService != null) {
            User user = userService.getUserManager().getUser();
            if (user != null) {
                activeBean.setUid(user.getUid());
                activeBean.setToken(user.getEcode());
            }
        }

        activeBean.setHttpUrl(passwd);
        // token must have at least one element or this throws ArrayIndexOutOfBoundsException, and
        // only the first element is read.
        activeBean.setMqUrl(token[0]);
        activeBean.setTimeZone(TyCommonUtil.getTimeZone());
        sendConfig(ssid, activeBean, FrameTypeEnum.ACTIVE.getType(), callback);
    }

    /**
     * The same id is used both to look up the cached device and as the request's device id.
     */
    private static void sendConfig(String id, Object json, int type, IResultCallback callback) {
        String localKey = null;
        String version = null;
        DeviceService deviceService = ServiceFactory.getService(DeviceService.class);
        if (deviceService != null) {
            DeviceBean deviceBean = deviceService.getDeviceCache().getDeviceBean(id);
            if (deviceBean != null) {
                // If the device is not cached, localKey and version stay null and the request is
                // still sent. If it is cached but has no HgwBean, only the version stays null.
                localKey = deviceBean.getLocalKey();
                if (deviceBean.getHgwBean() != null) {
                    version = deviceBean.getHgwBean().getVersion();
                }
            }
        }
        HardwareConfigRequest configRequest = new HardwareConfigRequest();
        configRequest.setDevId(id)
                .setData(json)
                .setLocalKey(localKey)
                .setVersion(version)
                .setType(type);
        HardwareConfigService configService = ServiceFactory.getService(HardwareConfigService.class);
        if (configService != null) {
            configService.getConfigManager().sendConfig(configRequest, callback);
        }
    }

    public static void startApConfig(String devId, String ssid, String passwd, IResultCallback callback) {
        APConfigBean apConfigBean = new APConfigBean();
        apConfigBean.setSsid(ssid);
        apConfigBean.setPasswd(passwd);

        sendConfig(devId, apConfigBean, FrameTypeEnum.AP_CONFIG.getType(),callback);
    }

    public static void cancelConfig(String devId) {
        HardwareConfigService configService = ServiceFactory.getService(HardwareConfigService.class);
        if (configService != null) {
            configService.getConfigManager().cancelConfig(devId);
        }
    }

    public static void enableWifi(String devId, int enable, IResultCallback callback) {
        EnableWifiBean enableWifiBean = new EnableWifiBean();
        // The type is always 0 here. Only the time field carries the caller's value.
        enableWifiBean.setType(0);
        // The int is narrowed to short, so values above 32767 wrap; for example 70000 becomes
        // 4464.
        enableWifiBean.setTime((short) enable);
        sendConfig(devId, enableWifiBean, FrameTypeEnum.ENABLE_WIFI.getType(), callback);
    }

    public static void sendCommand(String devId, String gwId, String dpId, JSONObject jsonObject, ConfigInfoProvider configInfoProvider, IResultCallback callback) {
        sendRequest(devId, gwId, dpId, jsonObject, configInfoProvider, DEFAULT_TIMEOUT, callback);
    }

    /**
     * configInfoProvider is dereferenced without a null check, so it must not be null. Its local
     * key fills both the local key and the crypto key fields.
     */
    private static void sendRequest(String devId, String gwId, String dpId, Object requestData, ConfigInfoProvider configInfoProvider, int timeoutMs, IResultCallback callback) {
        DeviceCommandRequest request = new DeviceCommandRequest();
        request.setData(requestData)
                .setDpId(dpId)
                .setGwId(gwId)
                .setTimeout(timeoutMs)
                .setDevId(devId)
                .setLocalKey(configInfoProvider.getLocalKey())
                .setProtocolVersion(configInfoProvider.getProtocolVersion())
                .setCryptoKey(configInfoProvider.getLocalKey())
                .setTimestamp((int) TimeStampManager.instance().getCurrentTimeStamp());

        DeviceCommandService deviceCommandService = ServiceFactory.getService(DeviceCommandService.class);
        if (deviceCommandService != null) {
            deviceCommandService.getCommandSender().send(request, callback);
        }
    }

}
