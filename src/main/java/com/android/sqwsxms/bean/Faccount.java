/*
 * Holds one account record as twelve string fields, among them FMONEY, FSTATE, two FMOENY_LOCK
 * fields, FPATIENT, FUSED and FRED_ENVELOPE, each with an upper-case getter and setter. No amount
 * is parsed or checked here.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

public class Faccount implements Serializable{

	private String FACCOUNT;
	/**
	 * FMONEY is text, so sums or comparisons need parsing first; "10.5" and "10.50" are unequal
	 * strings.
	 */
	private String FMONEY;
	private String FSTATE;
	/**
	 * The spelling FMOENY is shared by this field and its accessors, and likewise by the next one;
	 * a rename must change all of them together.
	 */
	private String FMOENY_LOCK_CONSULT;
	private String FMOENY_LOCK_SIGN;
	private String FPATIENT;
	private String FTYPE;
	private String FDATE;
	private String FUSED;
	private String FID;
	private String FRED_ENVELOPE;
	/**
	 * FLOCK_MONEY is stored apart from the two FMOENY_LOCK fields; nothing here derives one from
	 * the others.
	 */
	private String FLOCK_MONEY;
	public String getFACCOUNT() {
		return FACCOUNT;
	}
	public void setFACCOUNT(String fACCOUNT) {
		FACCOUNT = fACCOUNT;
	}
	public String getFMONEY() {
		return FMONEY;
	}
	public void setFMONEY(String fMONEY) {
		FMONEY = fMONEY;
	}
	public String getFSTATE() {
		return FSTATE;
	}
	public void setFSTATE(String fSTATE) {
		FSTATE = fSTATE;
	}
	public String getFMOENY_LOCK_CONSULT() {
		return FMOENY_LOCK_CONSULT;
	}
	public void setFMOENY_LOCK_CONSULT(String fMOENY_LOCK_CONSULT) {
		FMOENY_LOCK_CONSULT = fMOENY_LOCK_CONSULT;
	}
	public String getFMOENY_LOCK_SIGN() {
		return FMOENY_LOCK_SIGN;
	}
	public void setFMOENY_LOCK_SIGN(String fMOENY_LOCK_SIGN) {
		FMOENY_LOCK_SIGN = fMOENY_LOCK_SIGN;
	}
	public String getFPATIENT() {
		return FPATIENT;
	}
	public void setFPATIENT(String fPATIENT) {
		FPATIENT = fPATIENT;
	}
	public String getFTYPE() {
		return FTYPE;
	}
	public void setFTYPE(String fTYPE) {
		FTYPE = fTYPE;
	}
	public String getFDATE() {
		return FDATE;
	}
	public void setFDATE(String fDATE) {
		FDATE = fDATE;
	}
	public String getFUSED() {
		return FUSED;
	}
	public void setFUSED(String fUSED) {
		FUSED = fUSED;
	}
	public String getFID() {
		return FID;
	}
	public void setFID(String fID) {
		FID = fID;
	}
	public String getFRED_ENVELOPE() {
		return FRED_ENVELOPE;
	}
	public void setFRED_ENVELOPE(String fRED_ENVELOPE) {
		FRED_ENVELOPE = fRED_ENVELOPE;
	}
	public String getFLOCK_MONEY() {
		return FLOCK_MONEY;
	}
	public void setFLOCK_MONEY(String fLOCK_MONEY) {
		FLOCK_MONEY = fLOCK_MONEY;
	}
	
	
	
}
