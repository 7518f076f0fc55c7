/*
 * Serializable record holding a hospital's FID and FNAME.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

/**
 * 医院(旧版接口)
 */
public class Hospital implements Serializable {

	private static final long serialVersionUID = 1L;

	public String FID;

	public String FNAME;
}
