// Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit (Tencent TUIKit, not published).
// Group conversations are kept by the ConversationManagerKit stand-in like one-to-one ones.
package com.tencent.qcloud.tim.uikit.modules.chat;

public class GroupChatManagerKit {
    private static final GroupChatManagerKit instance = new GroupChatManagerKit();

    public static GroupChatManagerKit getInstance() {
        return instance;
    }
}
