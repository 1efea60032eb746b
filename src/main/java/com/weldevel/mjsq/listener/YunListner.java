/*
 * Holds two callback interfaces, each reporting a single boolean outcome.
 */
package com.weldevel.mjsq.listener;

public class YunListner {

    /**
     * 涂鸦账号手机号验证结果
     */
    public interface IVerifyMobile {
        void verTuyaMobRes(boolean success);
    }

    /**
     * 设备指令下发结果
     */
    public interface ISendDps {
        void sendSuccess(boolean success);
    }
}
