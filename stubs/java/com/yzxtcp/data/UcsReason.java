/* Stand-in for the yzx VoIP cloud SDK: the reason code and text that come with a login or call event. */
package com.yzxtcp.data;

public class UcsReason {

    private int reason;
    private String msg;

    public UcsReason() {
    }

    public UcsReason(int reason, String msg) {
        this.reason = reason;
        this.msg = msg;
    }

    public int getReason() {
        return reason;
    }

    public String getMsg() {
        return msg;
    }
}
