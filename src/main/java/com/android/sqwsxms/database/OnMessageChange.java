/*
 * Callback that receives the ID of a message that changed.
 */
package com.android.sqwsxms.database;

public interface OnMessageChange {
    /**
     * 消息变化时回调
     */
    void onChanged(String msgID);
}
