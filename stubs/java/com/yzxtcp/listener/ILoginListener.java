/* Stand-in for the yzx VoIP cloud SDK: told when UCSManager.connect has logged in (reason 0) or failed. */
package com.yzxtcp.listener;

import com.yzxtcp.data.UcsReason;

public interface ILoginListener {
    void onLogin(UcsReason reason);
}
