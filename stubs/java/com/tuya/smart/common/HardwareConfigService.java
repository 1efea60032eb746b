/* Stand-in for the Tuya smart-home SDK: internal local-network config service. */
package com.tuya.smart.common;

import com.tuya.smart.sdk.api.IResultCallback;

public interface HardwareConfigService {
    ConfigManager getConfigManager();

    interface ConfigManager {
        void sendConfig(HardwareConfigRequest request, IResultCallback callback);

        void cancelConfig(String devId);
    }
}
