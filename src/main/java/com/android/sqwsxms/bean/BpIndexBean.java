/*
 * Carries one blood-pressure reading, with both pressures, heart rate and temperature plus
 * account, device, source and date fields, all as strings behind plain upper-case getters and
 * setters. Unlike the blood-fat, uric-acid and GPS beans it has no getFtime or getFdateAndFtime,
 * so a combined date-time string has to be built from getFDATE and getFTIME.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

public class BpIndexBean implements Serializable{
	
	 /**
	  * Every field starts null and keeps exactly the string a setter or deserialization supplies;
	  * nothing is trimmed or validated.
	  */
	 private String FID;
	 private String FACCOUNT;//账号
	 private String FSBBM;
	 private String FDATE;//日期
	 private String FCDATE;//时间戳
	 private String FFLAG;//设备是否停用
	 /**
	  * The four readings are text and never parsed here, so range checks need a parse first;
	  * compared as strings, "90" sorts after "120".
	  */
	 private String FSZY;//舒张压
	 private String FSSY;//收缩压
	 private String FXL;//心率
	 private String FTW;//体温
	 private String FINUSE;//来源
	 private String FDATA;//数据用于返回明细采集数据
	 private String FSB_TYPE;//设备型号
	 private String FSB_NO;//设备号
	 private String FTIME;//时间

	public String getFTIME() {
		return FTIME;
	}
	public void setFTIME(String fTIME) {
		FTIME = fTIME;
	}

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
	public String getFSZY() {
		return FSZY;
	}
	public void setFSZY(String fSZY) {
		FSZY = fSZY;
	}
	public String getFSSY() {
		return FSSY;
	}
	public void setFSSY(String fSSY) {
		FSSY = fSSY;
	}
	public String getFXL() {
		return FXL;
	}
	public void setFXL(String fXL) {
		FXL = fXL;
	}
	public String getFTW() {
		return FTW;
	}
	public void setFTW(String fTW) {
		FTW = fTW;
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
	 
}
