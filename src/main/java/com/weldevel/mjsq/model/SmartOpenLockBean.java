/*
 * Parses the reply of the remote-unlock calls: a result code and message, plus a map holding the
 * door-lock equipment code. Code and msg are strings, so callers compare them as text.
 */
package com.weldevel.mjsq.model;

/**
 * 远程开锁 (appcity/getCellIdByEquipment, appcity/longDistanceUnlocking)
 */
public class SmartOpenLockBean {

    private String code;
    private String msg;
    private MapBean map;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Only the equipment code is read from the reply's map.
     */
    public static class MapBean {
        //单元门锁设备号
        private String equipmentCode;

        public String getEquipmentCode() {
            return equipmentCode;
        }

        public void setEquipmentCode(String equipmentCode) {
            this.equipmentCode = equipmentCode;
        }
    }
}
