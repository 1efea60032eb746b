package com.weldevel.mjsq.base.db.entity;

/**
 * 商家 (表 shops 的一行): 商家 id 与其商品数量
 */
public class Shops {
    private int rid;
    private int num;

    /**
     * The fields mirror the rid and num columns of shops and are never changed after construction.
     */
    public Shops(int rid, int num) {
        this.rid = rid;
        this.num = num;
    }

    public int getRid() {
        return rid;
    }

    public int getNum() {
        return num;
    }
}
