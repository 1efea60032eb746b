/*
 * Serializable pair of one LinkageMasterVo and an ArrayList of LinkageDetailVo entries. Both are
 * stored and returned by reference, and each stays null until its setter is called.
 */
package com.weldevel.mjsq.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class LinkageMaster implements Serializable {


    private LinkageMasterVo master;
    private ArrayList<LinkageDetailVo> detail;

    public ArrayList<LinkageDetailVo> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<LinkageDetailVo> detail) {
        this.detail = detail;
    }

    public LinkageMasterVo getMaster() {
        return master;
    }

    public void setMaster(LinkageMasterVo master) {
        this.master = master;
    }
}
