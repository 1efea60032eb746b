/* Stand-in for the Tuya smart-home SDK: control of one device. */
package com.tuya.smart.sdk.api;

import java.util.Map;

public interface ITuyaDevice {
    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    /** dps is a JSON object keyed by dp id, e.g. {"1":true}. */
    void publishDps(String dps, IResultCallback callback);

    /** Keys are dp codes; an unknown code throws IllegalArgumentException. */
    void publishCommands(Map<String, Object> commands, IResultCallback callback);

    void renameDevice(String name, IResultCallback callback);

    void removeDevice(IResultCallback callback);
}
