/*
 * Serializable name and code pair for categories such as departments or record types.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;

/**
 * 分类(科室、记录类型等)：名称 + 编码
 */
public class Category implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;

	public String id;

	public Category(String name, String id) {
		this.name = name;
		this.id = id;
	}
}
