/*
 * Carries one ranking entry of a competition as eight string fields with plain getters and
 * setters. The fixed serialVersionUID lets serialized entries be read back while the field set
 * stays compatible.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

public class CompetitionBean implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -2492955710015336554L;
	/**
	 * Rank is text, so sorting on it compares strings: "10" sorts before "9" unless parsed first.
	 */
	private String FRANKING;//排名
	private String FICON;//头像
	private String FADDRESS;//地址
	/**
	 * The amount is kept as text; no numeric type or decimal scale is enforced.
	 */
	private String FRATE;//奖励金额
	private String FTREND;//趋势
	private String FTIMES;//累计闯关次数
	private String FACCOUNT;
	private String FNICKNAME;

	public String getFRANKING() {
		return FRANKING;
	}

	public void setFRANKING(String fRANKING) {
		FRANKING = fRANKING;
	}

	public String getFICON() {
		return FICON;
	}

	public void setFICON(String fICON) {
		FICON = fICON;
	}

	public String getFADDRESS() {
		return FADDRESS;
	}

	public void setFADDRESS(String fADDRESS) {
		FADDRESS = fADDRESS;
	}

	public String getFRATE() {
		return FRATE;
	}

	public void setFRATE(String fRATE) {
		FRATE = fRATE;
	}

	public String getFTREND() {
		return FTREND;
	}

	public void setFTREND(String fTREND) {
		FTREND = fTREND;
	}

	public String getFTIMES() {
		return FTIMES;
	}

	public void setFTIMES(String fTIMES) {
		FTIMES = fTIMES;
	}

	public String getFACCOUNT() {
		return FACCOUNT;
	}

	public void setFACCOUNT(String fACCOUNT) {
		FACCOUNT = fACCOUNT;
	}

	public String getFNICKNAME() {
		return FNICKNAME;
	}

	public void setFNICKNAME(String fNICKNAME) {
		FNICKNAME = fNICKNAME;
	}
	
	
	
}
