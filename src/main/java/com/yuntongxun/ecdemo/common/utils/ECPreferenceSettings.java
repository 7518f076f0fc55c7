/*
 * Each constant pairs a preference key with a default value. The default's type (Boolean or
 * String) is the only type ECPreferences.savePreference will accept for that key.
 */
package com.yuntongxun.ecdemo.common.utils;

/**
 * 旧版IM的设置项：键名和默认值
 */
public enum ECPreferenceSettings {

	/** 新消息声音提醒 */
	SETTINGS_NEW_MSG_SOUND("com.yuntongxun.ecdemo_new_msg_sound", Boolean.TRUE),
	/** 新消息震动提醒 */
	SETTINGS_NEW_MSG_SHAKE("com.yuntongxun.ecdemo_new_msg_shake", Boolean.TRUE),
	/** 当前正在聊天的联系人 */
	SETTING_CHATTING_CONTACTID("com.yuntongxun.ecdemo_chatting_contactid", "");

	private final String mId;
	/**
	 * Its runtime class is checked when a value is saved, so it must never be null.
	 */
	private final Object mDefaultValue;

	ECPreferenceSettings(String id, Object defaultValue) {
		mId = id;
		mDefaultValue = defaultValue;
	}

	public String getId() {
		return mId;
	}

	public Object getDefaultValue() {
		return mDefaultValue;
	}
}
