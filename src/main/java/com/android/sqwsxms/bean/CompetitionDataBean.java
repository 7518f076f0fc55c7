/*
 * Holds one competition data record: fid, fphone and two date strings alongside the numeric fstep,
 * ftarget, fkm, fkcal and fmin. Unlike the string-only beans these numbers are primitives, so an
 * unset one reads as 0 rather than null.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

public class CompetitionDataBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fid;
	private String fphone;
	/**
	 * As int these cap at 2147483647; adding past that wraps to a negative number.
	 */
	private int fstep;
	private int ftarget;
	/**
	 * float keeps about seven significant digits, e.g. setting 3.14159265 stores 3.1415927.
	 */
	private float fkm;
	private float fkcal;
	private int fmin;
	private String fdate;
	private String frdate;
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getFphone() {
		return fphone;
	}
	public void setFphone(String fphone) {
		this.fphone = fphone;
	}
	public int getFstep() {
		return fstep;
	}
	public void setFstep(int fstep) {
		this.fstep = fstep;
	}
	public int getFtarget() {
		return ftarget;
	}
	public void setFtarget(int ftarget) {
		this.ftarget = ftarget;
	}
	public float getFkm() {
		return fkm;
	}
	public void setFkm(float fkm) {
		this.fkm = fkm;
	}
	public float getFkcal() {
		return fkcal;
	}
	public void setFkcal(float fkcal) {
		this.fkcal = fkcal;
	}
	public int getFmin() {
		return fmin;
	}
	public void setFmin(int fmin) {
		this.fmin = fmin;
	}
	public String getFdate() {
		return fdate;
	}
	public void setFdate(String fdate) {
		this.fdate = fdate;
	}
	public String getFrdate() {
		return frdate;
	}
	public void setFrdate(String frdate) {
		this.frdate = frdate;
	}

	
}
