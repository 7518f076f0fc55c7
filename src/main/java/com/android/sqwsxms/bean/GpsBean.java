/*
 * Carries one location reading, longitude and latitude with account, device and date fields, as
 * strings behind upper-case getters and setters. It adds getFtime and getFdateAndFtime under the
 * same names as the blood-fat and uric-acid beans.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

public class GpsBean implements Serializable {

	private String FID;//标识符
	private String  FACCOUNT;//账号
	private String  FSBBM;
	private String  FDATE;//日期
	private String  FCDATE;//时间戳
	/**
	 * Coordinates are text; Double.parseDouble throws NumberFormatException on malformed text and
	 * NullPointerException on null.
	 */
	private String  LONGITUDE;//经度
	private String  LATITUDE;//纬度
	private String  FINUSE;
	private String  FDATA;//数据用于返回明细采集数据
	private String  FSB_TYPE;//设备型号
	private String  FSB_NO;//设备号
	private String  FTIME;//时间
	
	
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
	public String getLONGITUDE() {
		return LONGITUDE;
	}
	public void setLONGITUDE(String lONGITUDE) {
		LONGITUDE = lONGITUDE;
	}
	public String getLATITUDE() {
		return LATITUDE;
	}
	public void setLATITUDE(String lATITUDE) {
		LATITUDE = lATITUDE;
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
	 * Joins FDATE and FTIME with one space; FCDATE is not used, and a null part prints as "null".
	 */
	public String getFdateAndFtime() {
		return FDATE + " " + FTIME;
	}

}
