/*
 * Serializable record of a device bound to a user, with a fixed serialVersionUID of 1L. It has two
 * groups of fields: the uppercase FID, FDATE, FSN and FEQU_TYPE, and the camel-case fuserId,
 * fequId and the rest. The class never copies values between the groups, so each group is filled
 * and read on its own.
 */
package com.android.sqwsxms.mvp.model;

import java.io.Serializable;

public class UserEquipmentBind implements Serializable {
	private static final long serialVersionUID = 1L;
	private String FID;
	private String FDATE;
	private String FSN; //设备号
	/**
	 * FEQU_TYPE and fequType are separate fields, and setting one leaves the other unchanged.
	 */
	private String FEQU_TYPE;
	
	private String fuserId;
	/**
	 * An Integer, unlike every other field here, so it can be null and needs care when it is
	 * unboxed or compared.
	 */
	private Integer fequId;
	private String fuserType;
	private String fequType;
	private String fstate;
	/**
	 * Its accessors keep the field's lowercase f: getfSnCode/setfSnCode.
	 */
	private String fSnCode; //绑定设备编码 二维码内容
	private String funbindDate; //解绑


	public String getFID() {
		return FID;
	}

	public void setFID(String FID) {
		this.FID = FID;
	}

	public String getFDATE() {
		return FDATE;
	}

	public void setFDATE(String FDATE) {
		this.FDATE = FDATE;
	}

	public String getFSN() {
		return FSN;
	}

	public void setFSN(String FSN) {
		this.FSN = FSN;
	}

	public String getFEQU_TYPE() {
		return FEQU_TYPE;
	}

	public void setFEQU_TYPE(String FEQU_TYPE) {
		this.FEQU_TYPE = FEQU_TYPE;
	}

	public String getFuserId() {
		return fuserId;
	}

	public void setFuserId(String fuserId) {
		this.fuserId = fuserId;
	}

	public Integer getFequId() {
		return fequId;
	}

	public void setFequId(Integer fequId) {
		this.fequId = fequId;
	}

	public String getFuserType() {
		return fuserType;
	}

	public void setFuserType(String fuserType) {
		this.fuserType = fuserType;
	}

	public String getFequType() {
		return fequType;
	}

	public void setFequType(String fequType) {
		this.fequType = fequType;
	}

	public String getFstate() {
		return fstate;
	}

	public void setFstate(String fstate) {
		this.fstate = fstate;
	}

	public String getfSnCode() {
		return fSnCode;
	}

	public void setfSnCode(String fSnCode) {
		this.fSnCode = fSnCode;
	}

	public String getFunbindDate() {
		return funbindDate;
	}

	public void setFunbindDate(String funbindDate) {
		this.funbindDate = funbindDate;
	}
}
