/*
 * Holds one body-measurement record as plain strings, with a getter and setter per field and one
 * method that joins date and time.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

public class BMIBean implements Serializable{
	
	private String FHEIGHT;//身高
	private String FWEIGHT;//体重
	private String FWC;//腰围
	private String FBMI;//BMI
	private String FDATE;//日期
	private String FTIME;//时间
	/**
	 * No getter or setter touches this field, so it stays null unless deserialization restores a
	 * value.
	 */
	private String ROWNUM_;
	
	public String getFheight() {
		return FHEIGHT;
	}

	public void setFheight(String fheight) {
		this.FHEIGHT = fheight;
	}

	public String getFweight() {
		return FWEIGHT;
	}

	public void setFweight(String fweight) {
		this.FWEIGHT = fweight;
	}

	public String getFwc() {
		return FWC;
	}

	public void setFwc(String fwc) {
		this.FWC = fwc;
	}

	public String getFbmi() {
		return FBMI;
	}

	public void setFbmi(String fbmi) {
		this.FBMI = fbmi;
	}


	
	public void setFdate(String fdate) {
		FDATE = fdate;
	}

	public String getFdate() {
		return FDATE;
	}
	
	public void setFtime(String ftime) {
		FTIME = ftime;
	}

	public String getFtime() {
		return FTIME;
	}
	
	/**
	 * Joins FDATE, one space and FTIME, e.g. "D" and "T" give "D T"; a null part is written as the
	 * text "null".
	 */
	public String getFdateAndFtime() {
		return FDATE + " " + FTIME;
	}
	
}
