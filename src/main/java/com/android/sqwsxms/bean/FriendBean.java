/*
 * Holds one contact's profile as fifteen string fields, from FNICKNAME, FSID and FSTOKEN through
 * FVOIP, FICON and FMOTTO to FREGION. Accessors come in two naming styles, mixed case such as
 * getFnickname and upper case such as getFTYPE, and a caller must use the exact name each field
 * has.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

public class FriendBean implements Serializable{
	
	private String FNICKNAME;
	private String FSID;
	/**
	 * Kept as plain text in memory and written out by Java serialization like every other field.
	 */
	private String FSTOKEN;
	/**
	 * No getter or setter reads or writes this field.
	 */
	private String ROWNUM_;
	private String FACCOUNT;
	private String FVOIP;
	private String FVTOKEN;
	private String FNAME;
	private String FICON;
	private String FTYPE;
	private String FMOTTO;
	private String FADDRESS;
	private String FSEX;
	private String FNOTENAME;
	private String FREGION;
	/**
	 * Setters store the given reference unchanged, so null or empty text passes straight through.
	 */
	public String getFnickname() {
		return FNICKNAME;
	}
	public void setFnickname(String fnickname) {
		this.FNICKNAME = fnickname;
	}
	public String getFsid() {
		return FSID;
	}
	public void setFsid(String fsid) {
		this.FSID = fsid;
	}
	public String getFstoken() {
		return FSTOKEN;
	}
	public void setFstoken(String fstoken) {
		this.FSTOKEN = fstoken;
	}
	public String getFaccount() {
		return FACCOUNT;
	}
	public void setFaccount(String faccount) {
		this.FACCOUNT = faccount;
	}
	public String getFvoip() {
		return FVOIP;
	}
	public void setFvoip(String fvoip) {
		this.FVOIP = fvoip;
	}
	public String getFvtoken() {
		return FVTOKEN;
	}
	public void setFvtoken(String fvtoken) {
		this.FVTOKEN = fvtoken;
	}
	public String getFname() {
		return FNAME;
	}
	public void setFname(String fname) {
		this.FNAME = fname;
	}
	public String getFicon() {
		return FICON;
	}
	public void setFicon(String ficon) {
		this.FICON = ficon;
	}
	public String getFTYPE() {
		return FTYPE;
	}
	public void setFTYPE(String fTYPE) {
		FTYPE = fTYPE;
	}
	public String getFMOTTO() {
		return FMOTTO;
	}
	public void setFMOTTO(String fMOTTO) {
		FMOTTO = fMOTTO;
	}
	public String getFADDRESS() {
		return FADDRESS;
	}
	public void setFADDRESS(String fADDRESS) {
		FADDRESS = fADDRESS;
	}
	public String getFSEX() {
		return FSEX;
	}
	public void setFSEX(String fSEX) {
		FSEX = fSEX;
	}
	/**
	 * This is a mixed-case pair, unlike the upper-case FREGION accessors that follow.
	 */
	public String getFnotename() {
		return FNOTENAME;
	}
	public void setFnotename(String fnotename) {
		this.FNOTENAME = fnotename;
	}
	public String getFREGION() {
		return FREGION;
	}
	public void setFREGION(String fREGION) {
		FREGION = fREGION;
	}
	
}
