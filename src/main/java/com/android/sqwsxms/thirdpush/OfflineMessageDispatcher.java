/*
 * Turns the extras of an Intent launched from a notification into an OfflineMessageBean and opens
 * the matching chat. parseOfflineMessage returns null at the first missing or malformed step, and
 * redirect expects the non-null bean it returns.
 */
package com.android.sqwsxms.thirdpush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.sqwsxms.app.AppManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

/**
 * 离线推送消息处理：点击通知启动应用时，从启动 Intent 中解析消息并打开对应聊天
 * 推送数据放在 extra "ext" 中，格式为 {"entity":{"chatType":1,"sender":"...","nickname":"..."}}
 */
public class OfflineMessageDispatcher {
    private static final String TAG = OfflineMessageDispatcher.class.getSimpleName();

    /**
     * 解析离线推送消息，没有或格式不对时返回 null
     */
    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        Bundle bundle = intent.getExtras();
        // An Intent with no extras did not come from a push notification, so there is nothing to
        // parse.
        if (bundle == null) {
            return null;
        }
        String ext = bundle.getString("ext");
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            // Malformed JSON throws here, and the catch below turns that into null.
            JsonElement root = JsonParser.parseString(ext);
            if (!root.isJsonObject()) {
                return null;
            }
            // If entity is present but not an object, the cast throws and is also caught below.
            JsonObject entity = root.getAsJsonObject().getAsJsonObject("entity");
            if (entity == null) {
                return null;
            }
            // Gson fills the bean fields by name; fields that are absent keep their default
            // values.
            OfflineMessageBean bean = new Gson().fromJson(entity, OfflineMessageBean.class);
            // Without a sender there is no chat to open, so the bean is rejected.
            if (TextUtils.isEmpty(bean.sender)) {
                return null;
            }
            return bean;
        } catch (Exception e) {
            Log.e(TAG, "parseOfflineMessage failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 打开离线消息所在的聊天
     */
    public static void redirect(OfflineMessageBean bean) {
        // Only the group constant opens a group chat; any other chatType opens a one-to-one chat
        // with the sender.
        AppManager.startChattingAction(bean.sender, bean.nickname, bean.chatType == V2TIMConversation.V2TIM_GROUP);
    }
}
