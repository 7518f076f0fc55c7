/*
 * Declares five method names, each with a tag-and-message form and a tag-message-Throwable form,
 * all returning an int; implementations decide what each call does and what the int means.
 */
package com.android.sqwsxms.widget.imageUtils.photoview.log;

public interface Logger {

	public int v(String tag, String msg);

	public int v(String tag, String msg, Throwable tr);

	public int d(String tag, String msg);

	public int d(String tag, String msg, Throwable tr);

	public int i(String tag, String msg);

	public int i(String tag, String msg, Throwable tr);

	public int w(String tag, String msg);

	public int w(String tag, String msg, Throwable tr);

	public int e(String tag, String msg);

	public int e(String tag, String msg, Throwable tr);

}
