/*
 * Response model for the user's car list: a BaseModel whose data holds one Car per entry, each
 * carrying the CARNO and PARKNAME strings.
 */
package com.weldevel.mjsq.model;

import com.weldevel.mjsq.vo.BaseModel;

import java.util.List;

/**
 * 我的车辆 (apppark/myCarList.do)
 */
public class MyCar extends BaseModel {

    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<Car> data;

    public List<Car> getData() {
        return data;
    }

    public void setData(List<Car> data) {
        this.data = data;
    }

    public static class Car {
        private String CARNO;
        private String PARKNAME;

        public String getCARNO() {
            return CARNO;
        }

        public void setCARNO(String CARNO) {
            this.CARNO = CARNO;
        }

        public String getPARKNAME() {
            return PARKNAME;
        }

        public void setPARKNAME(String PARKNAME) {
            this.PARKNAME = PARKNAME;
        }
    }
}
