/* Stand-in for the Tuya smart-home SDK: one page of lock records. */
package com.tuya.smart.optimus.lock.api.bean;

import java.util.List;

public class Record {
    public List<DataBean> datas;
    public int totalCount;
    public boolean hasNext;

    public static class DataBean {
        public UnlockRelation unlockRelation;
        /** ms */
        public long createTime;
        public String userName;
        public String devId;
    }
}
