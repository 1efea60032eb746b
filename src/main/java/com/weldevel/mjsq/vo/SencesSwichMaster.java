/*
 * Pairs a scene switch with its bindings. It has setters only, so values go in and nothing here
 * reads them back.
 */
package com.weldevel.mjsq.vo;

import java.util.ArrayList;

/**
 * 场景开关的绑定：master 场景开关，detail 绑定的情景和设备
 */
public class SencesSwichMaster {

	private SwichMaster master;
	private ArrayList<SwichDetail> detail;

	public void setMaster(SwichMaster master) {
		this.master = master;
	}

	public void setDetail(ArrayList<SwichDetail> detail) {
		this.detail = detail;
	}
}
