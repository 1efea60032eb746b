/*
 * Plain holder for one product entry: an int id, a value, a count and a barcode string, each with
 * a getter and setter.
 */
package com.weldevel.mjsq.vo;

public class Detail {

    private int prodId;
    private double val;
    /**
     * The count is a double, so fractional amounts such as 0.5 are kept.
     */
    private double count;
    private String barcode;

    public int getProdId() {
        return prodId;
    }

    public void setProdId(int prodId) {
        this.prodId = prodId;
    }

    public double getVal() {
        return val;
    }

    public void setVal(double val) {
        this.val = val;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
