/*
 * Row data for the message list; every value is set once in the constructor and only read
 * afterwards.
 */
package com.android.sqwsxms.bean;

/**
 * 消息列表的一项：头像、名称、最后一条消息及时间
 */
public class MessageBean {

	private int id;
	private String icon;
	private String name;
	private String lasttime;
	private String lasttext;

	/**
	 * lasttime and lasttext are stored exactly as given, with no formatting.
	 */
	public MessageBean(int id, String icon, String name, String lasttime, String lasttext) {
		this.id = id;
		this.icon = icon;
		this.name = name;
		this.lasttime = lasttime;
		this.lasttext = lasttext;
	}

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getLasttime() {
		return lasttime;
	}

	public String getLasttext() {
		return lasttext;
	}
}
