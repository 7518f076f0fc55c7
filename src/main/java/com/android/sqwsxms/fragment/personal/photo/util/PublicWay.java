package com.android.sqwsxms.fragment.personal.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/*********************************
 * 
 *          Activity集合
 *          
 *********************************/
public class PublicWay {

	/**
	 * 声明一个List集合
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();

}
