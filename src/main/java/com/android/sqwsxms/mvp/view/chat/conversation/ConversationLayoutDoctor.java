package com.android.sqwsxms.mvp.view.chat.conversation;

import android.content.Context;
import android.util.AttributeSet;

import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.database.ContactSqlManager;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.tencent.imsdk.v2.V2TIMConversation;

/**
 * 与医生的聊天会话列表：只显示本地联系人中类型为医生（type "1"）的会话
 */
public class ConversationLayoutDoctor extends ConversationLayoutPatient {

    public ConversationLayoutDoctor(Context context) {
        super(context);
    }

    public ConversationLayoutDoctor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isListed(V2TIMConversation conversation) {
        ContactBean contact = ContactSqlManager.getContact(AppManager.getUserAccount(), conversation.getUserID());
        return contact != null && "1".equals(contact.getType());
    }
}
