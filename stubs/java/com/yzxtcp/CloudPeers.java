/*
 * Stand-in for the far ends on the yzx VoIP cloud: the door stations (addressed by their MAC without ':')
 * and other residents' phones (addressed by their user id). The run sets which of them are online
 * (setOnline, or the system property "yzx.online"). An online door station answers the transparent
 * message "<userId>/openDoor" with "<userId>/openDoorSuccess" and counts the opening; an online peer
 * answers a call. Offline ones stay silent.
 */
package com.yzxtcp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CloudPeers {

    private static final Set<String> online = new HashSet<String>();
    private static final Map<String, Integer> openings = new HashMap<String, Integer>();

    // a run may also name the online peers in the system property "yzx.online", e.g. "AABBCCDDEEFF,1002"
    static {
        for (String id : System.getProperty("yzx.online", "").split(",")) {
            if (id.trim().length() > 0) {
                online.add(key(id.trim()));
            }
        }
    }

    public static synchronized void setOnline(String id, boolean isOnline) {
        if (isOnline) {
            online.add(key(id));
        } else {
            online.remove(key(id));
        }
    }

    public static synchronized boolean isOnline(String id) {
        return online.contains(key(id));
    }

    /** How many times the door station has opened on a transparent message. */
    public static synchronized int openCount(String id) {
        Integer n = openings.get(key(id));
        return n == null ? 0 : n;
    }

    public static synchronized void reset() {
        online.clear();
        openings.clear();
    }

    /** A transparent message reaches the peer; answers its reply, or null when it does not answer. */
    static synchronized String receiveTrans(String fromId, String toId, String data) {
        if (!online.contains(key(toId)) || data == null) {
            return null;
        }
        if (data.endsWith("/openDoor")) {
            Integer n = openings.get(key(toId));
            openings.put(key(toId), n == null ? 1 : n + 1);
            return data + "Success";
        }
        return null;
    }

    private static String key(String id) {
        return id == null ? "" : id.toUpperCase();
    }
}
