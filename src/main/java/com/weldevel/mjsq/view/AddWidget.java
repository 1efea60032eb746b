package com.weldevel.mjsq.view;

/**
 * 商品数量加减控件；目前只用到其点击回调接口
 */
public class AddWidget {

    /**
     * 加号点击回调
     */
    public interface OnAddClick {
    }
}
