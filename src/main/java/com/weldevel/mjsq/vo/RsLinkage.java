/*
 * Wraps the linkage rule list. The private data field has a getter only.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 联动列表返回 {"code","msg","data":[LinkageMaster]}
 */
public class RsLinkage extends BaseModel {

	private List<LinkageMaster> data;

	public List<LinkageMaster> getData() {
		return data;
	}
}
