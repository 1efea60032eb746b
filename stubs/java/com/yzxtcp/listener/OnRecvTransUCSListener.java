/* Stand-in for the yzx VoIP cloud SDK: receives the transparent (data) messages other clients send. */
package com.yzxtcp.listener;

public interface OnRecvTransUCSListener {
    void onRecvTranslate(String fromId, String data);
}
