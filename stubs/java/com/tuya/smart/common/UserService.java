/* Stand-in for the Tuya smart-home SDK: internal user service. */
package com.tuya.smart.common;

import com.tuya.smart.android.user.bean.User;

public interface UserService {
    UserManager getUserManager();

    interface UserManager {
        User getUser();
    }
}
