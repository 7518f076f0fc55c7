// Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean (Tencent TUIKit, not published).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

/**
 * 离线推送携带的消息信息
 */
public class OfflineMessageBean {
    /** 1 单聊，2 群聊 */
    public int chatType = 1;
    /** 发送者（群聊时为群 ID） */
    public String sender = "";
    public String nickname = "";
}
