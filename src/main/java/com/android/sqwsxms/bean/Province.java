package com.android.sqwsxms.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Province implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;//省份名

	public String id;

	/**
	 * Starts empty rather than null, so callers can add cities without a null check.
	 */
	public ArrayList<City> cityList = new ArrayList<>();
}
