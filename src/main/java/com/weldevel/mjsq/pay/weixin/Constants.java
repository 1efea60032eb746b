package com.weldevel.mjsq.pay.weixin;

/**
 * 支付与定位用到的常量和全局变量
 */
public class Constants {

    /** 微信开放平台 APP_ID */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /** 最近一次定位的纬度、经度 (故障上报) */
    public static double Lat, lng;

    /** 网页页面状态 */
    public static int htmlstatus;
}
