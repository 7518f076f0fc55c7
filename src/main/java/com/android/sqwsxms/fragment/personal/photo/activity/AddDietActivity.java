/*
 * Reuses the check record screen for diet records, changing only the four meal category names, the
 * title word and the save or update endpoint.
 */
package com.android.sqwsxms.fragment.personal.photo.activity;

/**
 * 添加/修改饮食记录，界面与化验检查相同，类别为用餐类别
 */
public class AddDietActivity extends AddCheckActivity {

	@Override
	protected String[] getTypeNames() {
		return new String[] {"早餐", "午餐", "晚餐", "加餐"};
	}

	@Override
	protected String getRecordName() {
		return "饮食记录";
	}

	@Override
	protected String getUrl() {
		return "http://www.clinic.example/drp/patient/" + (isUpdate ? "updateMyDietAPI" : "saveMyDietAPI");
	}
}
