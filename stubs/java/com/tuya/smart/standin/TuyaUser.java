/* Stand-in for the Tuya smart-home SDK: the user API (TuyaHomeSdk.getUserInstance()). */
package com.tuya.smart.standin;

import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaUser {

    /** Signs in by uid, registering the user (and, with createHome, a home) on first use. */
    public void loginOrRegisterWithUid(String countryCode, String uid, String passwd, boolean createHome,
                                       final IUidLoginCallback callback) {
        try {
            final Object[] r = TuyaCloud.get().loginOrRegisterWithUid(countryCode, uid, createHome);
            // passwd is never passed on here, so any password signs in; the Tuya SDK rejects a
            // wrong password for an existing uid.
            TuyaCloud.post(() -> callback.onSuccess((User) r[0], (Long) r[1]));
        } catch (TuyaCloud.CloudError e) {
            TuyaCloud.post(() -> callback.onError(e.code, e.getMessage()));
        }
    }

    /** The code goes to the log (tag TuyaStandIn), as no SMS can be sent. */
    public void getValidateCode(String countryCode, String phone, final IValidateCallback callback) {
        try {
            TuyaCloud.get().getValidateCode(countryCode, phone);
            TuyaCloud.post(callback::onSuccess);
        } catch (TuyaCloud.CloudError e) {
            TuyaCloud.post(() -> callback.onError(e.code, e.getMessage()));
        }
    }

    /** Binds the phone to the signed-in user when the code matches the one last sent to it. */
    public void bindMobile(String countryCode, String phone, String code, final IResultCallback callback) {
        try {
            TuyaCloud.get().bindMobile(countryCode, phone, code);
            TuyaCloud.post(callback::onSuccess);
        } catch (TuyaCloud.CloudError e) {
            TuyaCloud.post(() -> callback.onError(e.code, e.getMessage()));
        }
    }
}
