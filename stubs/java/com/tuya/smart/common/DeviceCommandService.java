/* Stand-in for the Tuya smart-home SDK: internal local-network command service. */
package com.tuya.smart.common;

import com.tuya.smart.sdk.api.IResultCallback;

public interface DeviceCommandService {
    CommandSender getCommandSender();

    interface CommandSender {
        void send(DeviceCommandRequest request, IResultCallback callback);
    }
}
