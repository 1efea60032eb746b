/* Stand-in for the Tuya smart-home SDK: one device (TuyaHomeSdk.newDeviceInstance(devId)). */
package com.tuya.smart.standin;

import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class TuyaDevice implements ITuyaDevice {
    private final String devId;
    private IDevListener listener;

    public TuyaDevice(String devId) {
        this.devId = devId;
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        unRegisterDevListener();
        this.listener = listener;
        TuyaCloud.get().addListener(devId, listener);
    }

    @Override
    public void unRegisterDevListener() {
        if (listener != null) {
            TuyaCloud.get().removeListener(devId, listener);
            listener = null;
        }
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        Map<String, Object> byId = new LinkedHashMap<>();
        try {
            JSONObject o = new JSONObject(dps);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                byId.put(k, o.get(k));
            }
        } catch (JSONException e) {
            answer(callback, new TuyaCloud.CloudError("DPS_ILLEGAL", "指令格式错误"));
            return;
        }
        try {
            TuyaCloud.get().publish(devId, byId);
            answer(callback, null);
        } catch (TuyaCloud.CloudError e) {
            answer(callback, e);
        }
    }

    @Override
    public void publishCommands(Map<String, Object> commands, IResultCallback callback) {
        try {
            TuyaCloud.get().publish(devId, TuyaCloud.get().codesToIds(devId, commands));
            answer(callback, null);
        } catch (TuyaCloud.CloudError e) {
            answer(callback, e);
        }
    }

    @Override
    public void renameDevice(String name, IResultCallback callback) {
        try {
            TuyaCloud.get().rename(devId, name);
            answer(callback, null);
        } catch (TuyaCloud.CloudError e) {
            answer(callback, e);
        }
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        try {
            TuyaCloud.get().remove(devId);
            answer(callback, null);
        } catch (TuyaCloud.CloudError e) {
            answer(callback, e);
        }
    }

    private static void answer(final IResultCallback callback, final TuyaCloud.CloudError error) {
        if (callback == null) return;
        TuyaCloud.post(() -> {
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onError(error.code, error.getMessage());
            }
        });
    }
}
