/*
 * Holds one editable row of the scene editor.
 */
package com.weldevel.mjsq.vo;

/**
 * 情景编辑页面的一行：equipmentStr1 设备序号, value1 动作("开"/"关"), date 延时
 */
public class SencesEntiey {

	private int equipmentStr1;
	/**
	 * value1 and date start as empty strings rather than null, so reading them from a new row
	 * needs no null check.
	 */
	private String value1 = "";
	private String date = "";

	public int getEquipmentStr1() {
		return equipmentStr1;
	}

	public void setEquipmentStr1(int equipmentStr1) {
		this.equipmentStr1 = equipmentStr1;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getDate() {
		return date;
	}
}
