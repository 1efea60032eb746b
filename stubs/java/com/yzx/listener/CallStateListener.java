/* Stand-in for the yzx VoIP cloud SDK: the events of a call placed with UCSCall.dial. */
package com.yzx.listener;

import com.yzxtcp.data.UcsReason;

public interface CallStateListener {

    void onAlerting(String callId);

    void onAnswer(String callId);

    void onDialFailed(String callId, UcsReason reason);

    void onHangUp(String callId, UcsReason reason);
}
