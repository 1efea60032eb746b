/*
 * Read-only value object for one cart line. It carries every shopsCart column except id. Prices
 * and fees stay as text, as in the table, where they are TEXT columns defaulting to '0'.
 */
package com.weldevel.mjsq.base.db.entity;

/**
 * 购物车中的一件商品 (表 shopsCart 的一行)
 */
public class ShopsCart {
    private int gid;
    private String name;
    private int num;
    /**
     * Text, exactly as stored in the price column.
     */
    private String price;
    /**
     * Matches the REAL ptnAddUp column.
     */
    private double ptnAddUp;
    private String barcode;
    private String gimage;
    private String shopname;
    private int sid;
    private String communityid;
    /**
     * Both fee fields keep the text form of their columns, which default to '0' when a row is
     * inserted without them.
     */
    private String detailsexpenses;
    private String detailsexpensesfree;

    /**
     * Arguments follow field order, not column order; for example, sid comes after shopname here.
     */
    public ShopsCart(int gid, String name, int num, String price, double ptnAddUp, String barcode, String gimage,
                     String shopname, int sid, String communityid, String detailsexpenses, String detailsexpensesfree) {
        this.gid = gid;
        this.name = name;
        this.num = num;
        this.price = price;
        this.ptnAddUp = ptnAddUp;
        this.barcode = barcode;
        this.gimage = gimage;
        this.shopname = shopname;
        this.sid = sid;
        this.communityid = communityid;
        this.detailsexpenses = detailsexpenses;
        this.detailsexpensesfree = detailsexpensesfree;
    }

    public int getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public double getPtnAddUp() {
        return ptnAddUp;
    }

    public String getBarcode() {
        return barcode;
    }

    /**
     * Returns gimage, although the getter name differs from the field and column name.
     */
    public String getImg() {
        return gimage;
    }

    public String getShopName() {
        return shopname;
    }

    public int getSid() {
        return sid;
    }

    public String getCommunityid() {
        return communityid;
    }

    public String getDetailsExpenses() {
        return detailsexpenses;
    }

    public String getDetailsExpensesFree() {
        return detailsexpensesfree;
    }
}
