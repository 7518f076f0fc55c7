/*
 * Carries one blood uric-acid reading with its account, device and date fields as strings, each
 * with an upper-case getter and setter. It adds the mixed-case getFtime and getFdateAndFtime found
 * on the other reading beans. Nothing is parsed, so the value and the status code stay text.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

/**
 *血尿酸
 *
 */
public class BloodUrciAcidBean implements Serializable{

	
	 private String FID;
	 private String FACCOUNT;
	 private String FSBBM;
	 private String FDATE;//日期
	 /**
	  * getFdateAndFtime does not use this field; it builds its string from FDATE and FTIME.
	  */
	 private String FCDATE;//时间戳
	 private String FFLAG;//设备是否停用
	 private String FVALUE;//血尿酸值
	 private String FINUSE;
	 private String FDATA;//尿酸范围状态码
	 private String FSB_TYPE;//设备类型编号
	 private String FSB_NO;//设备编号
	 private String FTIME;//时间
	
	
	public String getFID() {
		return FID;
	}
	public void setFID(String fID) {
		FID = fID;
	}
	public String getFACCOUNT() {
		return FACCOUNT;
	}
	public void setFACCOUNT(String fACCOUNT) {
		FACCOUNT = fACCOUNT;
	}
	public String getFSBBM() {
		return FSBBM;
	}
	public void setFSBBM(String fSBBM) {
		FSBBM = fSBBM;
	}
	public String getFDATE() {
		return FDATE;
	}
	public void setFDATE(String fDATE) {
		FDATE = fDATE;
	}
	public String getFCDATE() {
		return FCDATE;
	}
	public void setFCDATE(String fCDATE) {
		FCDATE = fCDATE;
	}
	public String getFFLAG() {
		return FFLAG;
	}
	public void setFFLAG(String fFLAG) {
		FFLAG = fFLAG;
	}
	public String getFVALUE() {
		return FVALUE;
	}
	public void setFVALUE(String fVALUE) {
		FVALUE = fVALUE;
	}
	public String getFINUSE() {
		return FINUSE;
	}
	public void setFINUSE(String fINUSE) {
		FINUSE = fINUSE;
	}
	public String getFDATA() {
		return FDATA;
	}
	public void setFDATA(String fDATA) {
		FDATA = fDATA;
	}
	public String getFSB_TYPE() {
		return FSB_TYPE;
	}
	public void setFSB_TYPE(String fSB_TYPE) {
		FSB_TYPE = fSB_TYPE;
	}
	public String getFSB_NO() {
		return FSB_NO;
	}
	public void setFSB_NO(String fSB_NO) {
		FSB_NO = fSB_NO;
	}
	public String getFTIME() {
		return FTIME;
	}
	public void setFTIME(String fTIME) {
		FTIME = fTIME;
	}
	/**
	 * Alias of getFTIME; both read the one FTIME field.
	 */
	public String getFtime() {
		return FTIME;
	}
	
	/**
	 * Concatenates FDATE, a space and FTIME; with neither set the result is "null null", not an
	 * empty string.
	 */
	public String getFdateAndFtime() {
		return FDATE + " " + FTIME;
	}
}
