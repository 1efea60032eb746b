/*
 * Read-only holder for one row of the msg table: a record id and a title.
 */
package com.weldevel.mjsq.base.db.entity;

/**
 * 消息 (表 msg 的一行)
 */
public class MsgPo {
    private int rid;
    private String title;

    public MsgPo(int rid, String title) {
        this.rid = rid;
        this.title = title;
    }

    public int getRid() {
        return rid;
    }

    public String getTitle() {
        return title;
    }
}
