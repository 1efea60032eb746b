/*
 * Pairs a scene master with its device states for saving, with setters for both parts.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 一个情景：master 情景信息，detail 情景中设备的状态
 */
public class SencesMasterAdd {

	private QijngjingMaster master;
	/**
	 * Null on a new instance until setDetail is called.
	 */
	private List<SenceDetailAdd> detail;

	public QijngjingMaster getMaster() {
		return master;
	}

	public void setMaster(QijngjingMaster master) {
		this.master = master;
	}

	public List<SenceDetailAdd> getDetail() {
		return detail;
	}

	public void setDetail(List<SenceDetailAdd> detail) {
		this.detail = detail;
	}
}
