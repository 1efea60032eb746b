/*
 * Wraps the notice list as Msg items, and setData lets code fill it directly.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 通知公告列表 (getNotice.do)
 */
public class RsMsg extends BaseModel {

	List<Msg> data;

	public List<Msg> getData() {
		return data;
	}

	public void setData(List<Msg> data) {
		this.data = data;
	}
}
