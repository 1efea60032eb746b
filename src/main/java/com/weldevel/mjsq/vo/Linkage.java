/*
 * A mutable row for the linkage editor; the three string fields start as empty strings and the two
 * int indexes start at 0.
 */
package com.weldevel.mjsq.vo;

/**
 * 联动编辑页面的一行：equipmentStr1 触发设备序号, value1 触发条件, equipmentStr2 执行设备/情景序号,
 * value2 执行动作("开"/"关"), date 定时时间
 */
public class Linkage {

	private int equipmentStr1;
	private int equipmentStr2;
	/**
	 * Because of the empty-string defaults, the getters return "" rather than null unless a setter
	 * stores null.
	 */
	private String value1 = "";
	private String value2 = "";
	private String date = "";

	public int getEquipmentStr1() {
		return equipmentStr1;
	}

	public void setEquipmentStr1(int equipmentStr1) {
		this.equipmentStr1 = equipmentStr1;
	}

	public int getEquipmentStr2() {
		return equipmentStr2;
	}

	public void setEquipmentStr2(int equipmentStr2) {
		this.equipmentStr2 = equipmentStr2;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
