/* Stand-in for the Tencent QQ SDK's UserInfo (com.tencent.connect): fetches the signed-in QQ user's profile. There
   is no QQ here and no outside call is made: getUserInfo declines (the listener's onCancel), so no account is handed
   back. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    /**
     * Always answers onCancel here, unlike the QQ SDK, which fetches the profile.
     */
    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
