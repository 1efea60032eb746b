/*
 * Holds the property office's contact list as Contact entries. Each entry pairs a department with
 * its phone number, both kept as plain Strings.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 物业联系方式 (getContact.do)
 */
public class RsContact extends BaseModel {

	/**
	 * Null on a new instance until setData is called or the field is otherwise assigned, so
	 * callers check it before iterating.
	 */
	List<Contact> data;

	public List<Contact> getData() {
		return data;
	}

	public void setData(List<Contact> data) {
		this.data = data;
	}

	public static class Contact {
		String DEPARTMENT;
		String TEL;

		public String getDEPARTMENT() {
			return DEPARTMENT;
		}

		public void setDEPARTMENT(String dEPARTMENT) {
			DEPARTMENT = dEPARTMENT;
		}

		public String getTEL() {
			return TEL;
		}

		public void setTEL(String tEL) {
			TEL = tEL;
		}
	}
}
