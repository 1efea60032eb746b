/* Stand-in for the Tuya smart-home SDK: the home API (TuyaHomeSdk.newHomeInstance(homeId)). */
package com.tuya.smart.standin;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

public class TuyaHome {
    private final long homeId;

    public TuyaHome(long homeId) {
        this.homeId = homeId;
    }

    /** The home with all its devices (sub-devices of gateways included); onError for an unknown home. */
    public void getHomeDetail(final ITuyaHomeResultCallback callback) {
        try {
            final HomeBean bean = TuyaCloud.get().getHomeDetail(homeId);
            TuyaCloud.post(() -> callback.onSuccess(bean));
        } catch (TuyaCloud.CloudError e) {
            TuyaCloud.post(() -> callback.onError(e.code, e.getMessage()));
        }
    }
}
