/*
 * Serializable value holder for one disease entry (id, code, name and weight), compared by value
 * across all four fields. equals and hashCode read the same four getters, so two equal objects
 * always share a hash. toString prints that hash along with the raw fields.
 */
package com.android.sqwsxms.mvp.model;

import java.io.Serializable;

public class Diseasestate implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer fid;

	private String fdisCode;

	private String fdisName;

	private Integer fweight;

	public Integer getFid() {
		return fid;
	}

	public void setFid(Integer fid) {
		this.fid = fid;
	}

	public String getFdisCode() {
		return fdisCode;
	}

	public void setFdisCode(String fdisCode) {
		this.fdisCode = fdisCode;
	}

	public String getFdisName() {
		return fdisName;
	}

	public void setFdisName(String fdisName) {
		this.fdisName = fdisName;
	}

	public Integer getFweight() {
		return fweight;
	}

	public void setFweight(Integer fweight) {
		this.fweight = fweight;
	}

	/**
	 * Uses getClass rather than instanceof, so a subclass instance never equals a plain
	 * Diseasestate. Each field matches when both sides are null or when equals returns true.
	 */
	@Override
	public boolean equals(Object that) {
		if (this == that) {
			return true;
		}
		if (that == null) {
			return false;
		}
		if (getClass() != that.getClass()) {
			return false;
		}
		Diseasestate other = (Diseasestate) that;
		return (this.getFid() == null ? other.getFid() == null : this.getFid()
				.equals(other.getFid()))
				&& (this.getFdisCode() == null ? other.getFdisCode() == null
						: this.getFdisCode().equals(other.getFdisCode()))
				&& (this.getFdisName() == null ? other.getFdisName() == null
						: this.getFdisName().equals(other.getFdisName()))
				&& (this.getFweight() == null ? other.getFweight() == null
						: this.getFweight().equals(other.getFweight()));
	}

	/**
	 * Folds the four fields with multiplier 31, starting from 1 and using 0 for a null field. With
	 * all four null, 1 becomes 31, 961, 29791 and then 923521.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getFid() == null) ? 0 : getFid().hashCode());
		result = prime * result + ((getFdisCode() == null) ? 0 : getFdisCode().hashCode());
		result = prime * result + ((getFdisName() == null) ? 0 : getFdisName().hashCode());
		result = prime * result + ((getFweight() == null) ? 0 : getFweight().hashCode());
		return result;
	}

	/**
	 * The output changes whenever any field changes, because it includes hashCode(); it also
	 * prints the constant serialVersionUID.
	 */
	@Override
	public String toString() {
		return getClass().getSimpleName() + " [Hash = " + hashCode()
				+ ", fid=" + fid + ", fdisCode=" + fdisCode + ", fdisName="
				+ fdisName + ", fweight=" + fweight + ", serialVersionUID="
				+ serialVersionUID + "]";
	}



}
