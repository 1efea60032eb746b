/*
 * Pairs a brand name with a list of index strings, both fixed in the constructor.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

public class IRBrand {
	
	private String brandName;
	private List<String> indexList;
	
	public IRBrand(String name, List<String> list) {
		super();
		brandName = name;
		// The list is kept by reference, not copied, so later changes by the caller show through
		// getIndexList.
		indexList = list;
	}
	
	public String getBrandName() {
		return brandName;
	}
	public List<String> getIndexList() {
		return indexList;
	}

}
