/* Stand-in for the indoor unit: the household's smart-home controller (switches, sensors, scenes,
   linkages and the infrared transponder's remotes) that the app reaches over its "smart.control"
   channel (com.weldevel.mjsq.service.MainService). A plain device model kept in memory: it applies
   each command to its own state and answers with the new state. It talks to nothing outside.
   A device it has not heard of yet starts in the state the caller last knew (the cloud's copy),
   or "0". Tests may play device events through report(...) and take the unit off line. */
package com.homeunit;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class IndoorUnit {

    // keys of the air-conditioner remote (DeviceKnowAirActivity)
    public static final int AIR_POWER = 49153;
    public static final int AIR_MODE = 49154;
    public static final int AIR_SPEED = 49155;
    public static final int AIR_SWING_HAND = 49156;
    public static final int AIR_SWING_AUTO = 49157;
    public static final int AIR_TEMP_UP = 49158;
    public static final int AIR_TEMP_DOWN = 49159;

    // keys of the TV remote (DeviceKnowTVActivity)
    public static final int TV_POWER = 57345;
    public static final int TV_VOLUME_UP = 57346;
    public static final int TV_VOLUME_DOWN = 57347;
    public static final int TV_CHANNEL_UP = 57348;
    public static final int TV_CHANNEL_DOWN = 57349;
    public static final int TV_MUTE = 57350;

    public static final String ARM = "布防";
    public static final String DISARM = "撤防";

    private static IndoorUnit sUnit;

    public static synchronized IndoorUnit get() {
        if (sUnit == null) {
            sUnit = new IndoorUnit();
        }
        return sUnit;
    }

    /** Forgets everything (a new unit). */
    public static synchronized void reset() {
        sUnit = new IndoorUnit();
    }

    private boolean online = true;
    private boolean armed = false;
    private int linkageChanges = 0;
    // uid -> "1" on / triggered, "0" off / normal
    private final Map<String, String> states = new HashMap<>();
    // uid -> a reading, e.g. temperature and humidity
    private final Map<String, String> values = new HashMap<>();
    // scene name -> (uid -> state)
    private final Map<String, Map<String, String>> scenes = new LinkedHashMap<>();
    // remote uid -> air-con {power, mode, speed, swing, autoSwing, temperature}
    private final Map<String, int[]> airs = new HashMap<>();
    // remote uid -> TV {power, channel, volume, mute}
    private final Map<String, int[]> tvs = new HashMap<>();

    public synchronized boolean isOnline() {
        return online;
    }

    public synchronized void setOnline(boolean online) {
        this.online = online;
    }

    /** Switches a device; answers its new state. */
    public synchronized String switchDevice(String uid, int status) {
        String state = status == 1 ? "1" : "0";
        states.put(uid, state);
        return state;
    }

    /** The device's state; a device not heard of yet takes the caller's last known state. */
    public synchronized String state(String uid, String known) {
        if (!states.containsKey(uid)) {
            states.put(uid, "1".equals(known) ? "1" : "0");
        }
        return states.get(uid);
    }

    /** The device's reading, or "" when it has none. */
    public synchronized String value(String uid) {
        String v = values.get(uid);
        return v == null ? "" : v;
    }

    /** A device event: a sensor trips or clears, a reading comes in. */
    public synchronized void report(String uid, String state, String value) {
        if (state != null) {
            states.put(uid, state);
        }
        if (value != null) {
            values.put(uid, value);
        }
    }

    /** Stores (or replaces) a scene: the state each device takes when it runs. */
    public synchronized void saveScene(String name, Map<String, String> uidStates) {
        scenes.put(name, new LinkedHashMap<>(uidStates));
    }

    /** Runs a scene; answers the states it set, or null when the unit has no such scene. */
    public synchronized Map<String, String> runScene(String name) {
        Map<String, String> scene = scenes.get(name);
        if (scene == null) {
            return null;
        }
        states.putAll(scene);
        if (ARM.equals(name)) {
            armed = true;
        } else if (DISARM.equals(name)) {
            armed = false;
        }
        return new LinkedHashMap<>(scene);
    }

    public synchronized boolean isArmed() {
        return armed;
    }

    /** The linkages were changed in the cloud; the unit reloads them. */
    public synchronized void linkagesChanged() {
        linkageChanges++;
    }

    public synchronized int getLinkageChanges() {
        return linkageChanges;
    }

    /**
     * Sends one infrared key of a remote through the transponder. Air-con keys answer the
     * temperature; TV keys answer "power,channel,volume,mute"; an unknown key answers null.
     */
    public synchronized String pressKey(String cellId, String uid, int key) {
        if (key >= AIR_POWER && key <= AIR_TEMP_DOWN) {
            int[] air = airs.get(uid);
            if (air == null) {
                air = new int[]{0, 0, 1, 1, 0, 25};
                airs.put(uid, air);
            }
            switch (key) {
                case AIR_POWER:
                    air[0] = air[0] == 1 ? 0 : 1;
                    break;
                case AIR_MODE:
                    air[1] = (air[1] + 1) % 5;
                    break;
                case AIR_SPEED:
                    air[2] = (air[2] + 1) % 4;
                    break;
                case AIR_SWING_HAND:
                    air[4] = 0;
                    air[3] = air[3] % 4 + 1;
                    break;
                case AIR_SWING_AUTO:
                    air[4] = air[4] == 1 ? 0 : 1;
                    break;
                case AIR_TEMP_UP:
                    if (air[5] < 30) {
                        air[5]++;
                    }
                    break;
                case AIR_TEMP_DOWN:
                    if (air[5] > 16) {
                        air[5]--;
                    }
                    break;
            }
            return String.valueOf(air[5]);
        }
        if (key >= TV_POWER && key <= TV_MUTE) {
            int[] tv = tvs.get(uid);
            if (tv == null) {
                tv = new int[]{0, 1, 20, 0};
                tvs.put(uid, tv);
            }
            switch (key) {
                case TV_POWER:
                    tv[0] = tv[0] == 1 ? 0 : 1;
                    break;
                case TV_CHANNEL_UP:
                    tv[1] = tv[1] >= 99 ? 1 : tv[1] + 1;
                    break;
                case TV_CHANNEL_DOWN:
                    tv[1] = tv[1] <= 1 ? 99 : tv[1] - 1;
                    break;
                case TV_VOLUME_UP:
                    tv[3] = 0;
                    tv[2] = Math.min(100, tv[2] + 1);
                    break;
                case TV_VOLUME_DOWN:
                    tv[3] = 0;
                    tv[2] = Math.max(0, tv[2] - 1);
                    break;
                case TV_MUTE:
                    tv[3] = tv[3] == 1 ? 0 : 1;
                    break;
            }
            return tv[0] + "," + tv[1] + "," + tv[2] + "," + tv[3];
        }
        return null;
    }

    /** The air-con's {power, mode, speed, swing, autoSwing, temperature}, or null. */
    public synchronized int[] air(String uid) {
        int[] air = airs.get(uid);
        return air == null ? null : air.clone();
    }
}
