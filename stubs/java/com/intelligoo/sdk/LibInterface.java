/* Stand-in for the intelligoo BLE door-lock SDK: the callback interfaces the app passes to LibDevModel. */
package com.intelligoo.sdk;

import android.os.Bundle;

public class LibInterface {

    public interface ManagerCallback {
        void setResult(int result, Bundle bundle);
    }
}
