/*
 * Plain bean for one grid entry: a numeric id, a display name, and imgResId, an int identifying
 * the entry's icon.
 */
package com.weldevel.mjsq.vo;

/**
 * 物业服务/更多 九宫格的一项 (名称、图标)
 */
public class WyfwDetail {

	private int id;
	private String name;
	private int imgResId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImgResId() {
		return imgResId;
	}

	public void setImgResId(int imgResId) {
		this.imgResId = imgResId;
	}
}
