/*
 * Serializable bean of eleven String fields. Each field has a getter and setter that store or
 * return it unchanged.
 */
package com.weldevel.mjsq.vo;

import java.io.Serializable;

/**
 * The upper-case field names are the keys a field-name-based mapper would match, so renaming a
 * field changes which key fills it.
 */
public class LinkageDetailVo implements Serializable {

	/**
	 * Every value, even those named as ids, states or times, stays a raw string. Nothing here
	 * parses, trims or validates it, so callers must convert and check values themselves.
	 */
	private String SRCCELLNAME;
	private String EXECELLNAME;
	private String TYPE;
	private String SRCCELLID;
	private String EXECELLID;
	private String SRCSTATE;
	private String EXESTATE;
	private String TIME;
	private String EXETYPE;
	private String WENDU;
	private String WENDUTYPE;

	public String getWENDU() {
		return WENDU;
	}

	public String getWENDUTYPE() {
		return WENDUTYPE;
	}

	public void setWENDUTYPE(String WENDUTYPE) {
		this.WENDUTYPE = WENDUTYPE;
	}

	public void setWENDU(String wendu) {
		this.WENDU = wendu;
	}

	public String getSRCCELLNAME() {
		return SRCCELLNAME;
	}

	public void setSRCCELLNAME(String srccellname) {
		this.SRCCELLNAME = srccellname;
	}

	public String getEXECELLNAME() {
		return EXECELLNAME;
	}

	public void setEXECELLNAME(String execellname) {
		this.EXECELLNAME = execellname;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String type) {
		this.TYPE = type;
	}

	public String getSRCCELLID() {
		return SRCCELLID;
	}

	public void setSRCCELLID(String srccellid) {
		this.SRCCELLID = srccellid;
	}

	public String getSRCSTATE() {
		return SRCSTATE;
	}

	public void setSRCSTATE(String srcstate) {
		this.SRCSTATE = srcstate;
	}

	public String getEXECELLID() {
		return EXECELLID;
	}

	public void setEXECELLID(String execellid) {
		this.EXECELLID = execellid;
	}

	public String getEXESTATE() {
		return EXESTATE;
	}

	public void setEXESTATE(String exestate) {
		this.EXESTATE = exestate;
	}

	public String getTIME() {
		return TIME;
	}

	public void setTIME(String time) {
		this.TIME = time;
	}

	public String getEXETYPE() {
		return EXETYPE;
	}

	public void setEXETYPE(String exetype) {
		this.EXETYPE = exetype;
	}
}
