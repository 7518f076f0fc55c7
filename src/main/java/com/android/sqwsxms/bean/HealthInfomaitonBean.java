/*
 * Holds one record of ten string fields, among them FTITLE, FCONTENT, FIMG, FURL and FDATE, each
 * with an upper-case getter and setter. Unlike the other beans it does not implement Serializable,
 * so it cannot go through Java serialization or be passed where a Serializable is required.
 */
package com.android.sqwsxms.bean;

public class HealthInfomaitonBean{

	private String FID;
	private String FTITLE;
	private String FCONTENT;
	private String FTYPE;
	private String FST;
	private String FUSER;
	/**
	 * FIMG and FURL are plain text like the rest; nothing here checks their form.
	 */
	private String FIMG;
	private String FAUTHOR;
	private String FURL;
	private String FDATE;
	
	public String getFUSER() {
		return FUSER;
	}
	public void setFUSER(String fUSER) {
		FUSER = fUSER;
	}
	public String getFID() {
		return FID;
	}
	public void setFID(String fID) {
		FID = fID;
	}
	public String getFST() {
		return FST;
	}
	public void setFST(String fST) {
		FST = fST;
	}
	public String getFIMG() {
		return FIMG;
	}
	public void setFIMG(String fIMG) {
		FIMG = fIMG;
	}
	public String getFTITLE() {
		return FTITLE;
	}
	public void setFTITLE(String fTITLE) {
		FTITLE = fTITLE;
	}
	public String getFCONTENT() {
		return FCONTENT;
	}
	public void setFCONTENT(String fCONTENT) {
		FCONTENT = fCONTENT;
	}
	public String getFTYPE() {
		return FTYPE;
	}
	public void setFTYPE(String fTYPE) {
		FTYPE = fTYPE;
	}
	public String getFAUTHOR() {
		return FAUTHOR;
	}
	public void setFAUTHOR(String fAUTHOR) {
		FAUTHOR = fAUTHOR;
	}
	public String getFURL() {
		return FURL;
	}
	public void setFURL(String fURL) {
		FURL = fURL;
	}
	public String getFDATE() {
		return FDATE;
	}
	public void setFDATE(String fDATE) {
		FDATE = fDATE;
	}
}
