/*
 * Extends BaseModel with a list of city report entries. Each entry holds an image string, user
 * name, title, int id, memo and a long creation value, all read and written through plain getters
 * and setters.
 */
package com.weldevel.mjsq.vo;

import java.io.Serializable;
import java.util.List;

public class CityBeatify extends BaseModel {

    /**
     * This field is public and is also exposed by the getter and setter, with no copy made. It
     * stays null until set.
     */
    public List<CityReportVo> data;

    public List<CityReportVo> getData() {
        return data;
    }

    public void setData(List<CityReportVo> data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so creating one directly needs an enclosing CityBeatify
     * instance.
     */
    public class CityReportVo implements Serializable{
        /**
         * Upper-case field names match the keys of the data this is filled from.
         */
        String IMAGE;
        String USERNAME;
        String TITLE;
        int RID;
        String MEMO;
        /**
         * Kept as a raw long. Nothing here converts or checks it.
         */
        long CREDATE;

        public String getIMAGE() {
            return IMAGE;
        }

        public void setIMAGE(String IMAGE) {
            this.IMAGE = IMAGE;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public String getMEMO() {
            return MEMO;
        }

        public void setMEMO(String MEMO) {
            this.MEMO = MEMO;
        }

        public long getCREDATE() {
            return CREDATE;
        }

        public void setCREDATE(long CREDATE) {
            this.CREDATE = CREDATE;
        }
    }
}
