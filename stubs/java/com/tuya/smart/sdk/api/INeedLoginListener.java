/* Stand-in for the Tuya smart-home SDK: told when the cloud session is lost. */
package com.tuya.smart.sdk.api;

import android.content.Context;

public interface INeedLoginListener {
    void onNeedLogin(Context context);
}
