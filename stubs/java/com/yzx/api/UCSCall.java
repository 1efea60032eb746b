/*
 * Stand-in for the yzx VoIP cloud SDK: audio / video calls. No media flows. A call needs the connection
 * (UCSManager.connect); it rings at once, is answered when the callee is online in CloudPeers and ends
 * unanswered otherwise after NO_ANSWER_MS. Events come on the main thread.
 */
package com.yzx.api;

import android.os.Handler;
import android.os.Looper;

import com.yzx.listener.CallStateListener;
import com.yzxtcp.CloudPeers;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;

public class UCSCall {

    public static final int CALL_AUDIO = 1;
    public static final int CALL_VIDEO = 2;

    static final long RING_MS = 200;
    static final long ANSWER_MS = 1000;
    public static final long NO_ANSWER_MS = 3000;

    private static CallStateListener listener;
    private static String currentCallId;
    private static String currentCallee;
    private static String currentUserData;
    private static boolean answered;
    private static int callCount = 0;

    public static synchronized void setCallStateListener(CallStateListener l) {
        listener = l;
    }

    /** Places a call carrying the caller's userData (shown to the callee); answers the call id. */
    public static String dial(int callType, final String calledId, String userData) {
        final String callId;
        synchronized (UCSCall.class) {
            callId = "call" + (++callCount);
            if (!UCSManager.isConnected()) {
                post(new Event() {
                    void fire(CallStateListener l) {
                        l.onDialFailed(callId, new UcsReason(300221, "未连接云平台"));
                    }
                }, callId, RING_MS, false);
                return callId;
            }
            currentCallId = callId;
            currentCallee = calledId;
            currentUserData = userData;
            answered = false;
        }
        post(new Event() {
            void fire(CallStateListener l) {
                l.onAlerting(callId);
            }
        }, callId, RING_MS, true);
        if (CloudPeers.isOnline(calledId)) {
            post(new Event() {
                void fire(CallStateListener l) {
                    synchronized (UCSCall.class) {
                        answered = true;
                    }
                    l.onAnswer(callId);
                }
            }, callId, ANSWER_MS, true);
        } else {
            post(new Event() {
                void fire(CallStateListener l) {
                    synchronized (UCSCall.class) {
                        currentCallId = null;
                        currentCallee = null;
                    }
                    l.onHangUp(callId, new UcsReason(300220, "对方无应答"));
                }
            }, callId, NO_ANSWER_MS, true);
        }
        return callId;
    }

    /** Ends the current call on this side; no event follows. */
    public static synchronized void hangUp(String callId) {
        if (callId == null || callId.equals(currentCallId)) {
            currentCallId = null;
            currentCallee = null;
            answered = false;
        }
    }

    /** Who the current call goes to, or null when there is no call. */
    public static synchronized String currentCallee() {
        return currentCallee;
    }

    public static synchronized String currentUserData() {
        return currentCallee == null ? null : currentUserData;
    }

    public static synchronized boolean isAnswered() {
        return currentCallee != null && answered;
    }

    private abstract static class Event {
        abstract void fire(CallStateListener l);
    }

    // fires the event later, unless the call has ended by then (when onlyIfCurrent)
    private static void post(final Event event, final String callId, long delay, final boolean onlyIfCurrent) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                CallStateListener l;
                synchronized (UCSCall.class) {
                    if (onlyIfCurrent && !callId.equals(currentCallId)) {
                        return;
                    }
                    l = listener;
                }
                if (l != null) {
                    event.fire(l);
                }
            }
        }, delay);
    }
}
