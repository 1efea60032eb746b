/*
 * Single-method callback that receives the order number and shop id of an order to cancel.
 */
package com.weldevel.util;

/**
 * 订单列表中“取消订单”的回调
 */
public interface CancelOrderListener {
    void cancerorder(String orderNum, int shopId);
}
