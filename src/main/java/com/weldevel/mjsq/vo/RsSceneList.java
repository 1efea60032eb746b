/*
 * Wraps the scene list. Each SceneList pairs a scene with its devices.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 情景列表返回 {"code","msg","data":[{"master":{},"detail":[]}]}
 */
public class RsSceneList extends BaseModel {

	private List<SceneList> data;

	public List<SceneList> getData() {
		return data;
	}
}
