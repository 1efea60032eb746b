/* Stand-in for the yzx VoIP cloud SDK: the service facade; isConnected reads UCSManager's connection state. */
package com.yzx.api;

import com.yzxtcp.UCSManager;

public class UCSService {

    public static boolean isConnected() {
        return UCSManager.isConnected();
    }
}
