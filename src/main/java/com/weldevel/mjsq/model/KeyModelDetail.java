package com.weldevel.mjsq.model;

/**
 * 遥控器按键的详细信息（按键表的值类型）
 */
public class KeyModelDetail {
}
