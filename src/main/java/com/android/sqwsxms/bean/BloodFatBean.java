/*
 * Carries one blood-lipid reading with its account, device and date fields, all as strings behind
 * upper-case getters and setters. It also offers getFtime and getFdateAndFtime, the same
 * mixed-case names BMIBean has, so a date-time label is built the same way for either type. No
 * value is parsed or checked.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

/**
 * 血脂
 *
 */
public class BloodFatBean implements Serializable {

	 private String FID;
	 private String FACCOUNT;
	 private String FSBBM;
	 private String FDATE;//日期
	 /**
	  * getFdateAndFtime ignores this field and uses only FDATE and FTIME.
	  */
	 private String FCDATE;//测量时间
	 private String FFLAG;
	 private String FVALUE;//胆固醇TC
	 private String FINUSE;//高密度脂蛋白HDL
	 private String FDATA;//低密度脂蛋白LDL
	 private String FSB_TYPE;
	 private String FSB_NO;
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
	 * Returns the same FTIME value as getFTIME, under the mixed-case name.
	 */
	public String getFtime() {
		return FTIME;
	}
	
	/**
	 * Joins FDATE and FTIME with one space; a field still null appears as "null", e.g. only FDATE
	 * "D" set gives "D null".
	 */
	public String getFdateAndFtime() {
		return FDATE + " " + FTIME;
	}
	
}
