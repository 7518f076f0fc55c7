/*
 * Holds a district's id and name, kept in City's districtList and serialized along with it.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

public class District implements Serializable {

	private static final long serialVersionUID = -3693588868620584995L;

	public String id;//地区编号
	
	public String name;//地区名
}
