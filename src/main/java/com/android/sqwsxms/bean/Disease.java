/*
 * Describes one entry of a disease list with string fields such as FNAME, FCODE, FDEPT, FTYPE,
 * FORDER and the parent reference FPARENT. Each field is public and also wrapped by a getter and
 * setter, and a static getter exposes the fixed serialVersionUID.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

public class Disease implements Serializable{

	/**
	 * 疾病列表
	 */
	private static final long serialVersionUID = 4006947018545793363L;
	/**
	 * Public fields and accessors reach the same storage, so a write through either one is seen by
	 * the other.
	 */
	public String FNAME;
	public String FST;
	public String FPARENT;//父节点
	public String FNUM;
	public String FDEPTNAME;
	public String FDEPT;
	public String FCODE;
	public String FID;
	public String FTYPE;
	public String FORDER;
	public String getFPARENT() {
		return FPARENT;
	}
	public void setFPARENT(String fPARENT) {
		FPARENT = fPARENT;
	}
	public String getFID() {
		return FID;
	}
	public void setFID(String fID) {
		FID = fID;
	}
	public String getFNUM() {
		return FNUM;
	}
	public void setFNUM(String fNUM) {
		FNUM = fNUM;
	}
	public String getFNAME() {
		return FNAME;
	}
	public void setFNAME(String fNAME) {
		FNAME = fNAME;
	}
	public String getFST() {
		return FST;
	}
	public void setFST(String fST) {
		FST = fST;
	}
	public String getFDEPTNAME() {
		return FDEPTNAME;
	}
	public void setFDEPTNAME(String fDEPTNAME) {
		FDEPTNAME = fDEPTNAME;
	}
	public String getFDEPT() {
		return FDEPT;
	}
	public void setFDEPT(String fDEPT) {
		FDEPT = fDEPT;
	}
	public String getFCODE() {
		return FCODE;
	}
	public void setFCODE(String fCODE) {
		FCODE = fCODE;
	}
	public String getFTYPE() {
		return FTYPE;
	}
	public void setFTYPE(String fTYPE) {
		FTYPE = fTYPE;
	}
	public String getFORDER() {
		return FORDER;
	}
	public void setFORDER(String fORDER) {
		FORDER = fORDER;
	}
	/**
	 * Returns the class constant and reads no instance state, so it can be called without an
	 * object.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
