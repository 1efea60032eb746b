/*
 * Holds one shop's entry in the shopping cart: the shop id and name, delivery-fee texts, a
 * select-all flag, a total, and the list of goods with a selection flag and quantity for each. It
 * is a plain bean with no logic, so any total or selection rule lives with its callers. Both
 * classes are Serializable, which lets the whole nested list be written out together.
 */
package com.weldevel.mjsq.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车: 一个商家及其商品
 */
public class ShoppingCarListBean implements Serializable {

    private int shopid;
    private String shopName;
    /**
     * Fee and price values are kept as strings exactly as received; nothing here parses or sums
     * them.
     */
    private String detailsExpenses;
    private String detailsExpensesFree;
    /**
     * This class does not keep it in step with the goods' selected flags, so whoever toggles one
     * must update the other.
     */
    private boolean selectAllGoods;
    private String totalPrice;
    /**
     * Starts as an empty list so a fresh bean can be iterated without a null check; setCarLists
     * can still replace it with null.
     */
    private List<Goods> carLists = new ArrayList<>();

    public int getShopid() {
        return shopid;
    }

    public void setShopid(int shopid) {
        this.shopid = shopid;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getDetailsExpenses() {
        return detailsExpenses;
    }

    public void setDetailsExpenses(String detailsExpenses) {
        this.detailsExpenses = detailsExpenses;
    }

    public String getDetailsExpensesFree() {
        return detailsExpensesFree;
    }

    public void setDetailsExpensesFree(String detailsExpensesFree) {
        this.detailsExpensesFree = detailsExpensesFree;
    }

    public boolean isSelectAllGoods() {
        return selectAllGoods;
    }

    public void setSelectAllGoods(boolean selectAllGoods) {
        this.selectAllGoods = selectAllGoods;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<Goods> getCarLists() {
        return carLists;
    }

    public void setCarLists(List<Goods> carLists) {
        this.carLists = carLists;
    }

    public static class Goods implements Serializable {
        private int rid;
        private String goodName;
        private String goodImg;
        /**
         * Quantity of this item; no bound is enforced here.
         */
        private int num;
        private String price;
        private boolean selected;

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public String getGoodName() {
            return goodName;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public String getGoodImg() {
            return goodImg;
        }

        public void setGoodImg(String goodImg) {
            this.goodImg = goodImg;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
