/*
 * Pairs a city name and id with its own District list, which every instance creates empty and
 * exposes for direct editing.
 */
package com.android.sqwsxms.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class City implements Serializable {

	private static final long serialVersionUID = -3289013227578881111L;

	public String name;//城市名
	
	public String id;
	
	
	public ArrayList<District> districtList = new ArrayList<>();
	
	
	public City(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public City() {
		
	}
	
}
