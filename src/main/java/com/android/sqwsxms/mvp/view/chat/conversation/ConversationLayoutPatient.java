package com.android.sqwsxms.mvp.view.chat.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 聊天会话列表：名称、最后一条消息、时间和未读数，点击进入聊天
 */
public class ConversationLayoutPatient extends LinearLayout implements AdapterView.OnItemClickListener {

    private ListView lv_conversation;
    private final List<V2TIMConversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;

    public ConversationLayoutPatient(Context context) {
        this(context, null);
    }

    public ConversationLayoutPatient(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        lv_conversation = new ListView(context);
        addView(lv_conversation, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter = new ConversationAdapter();
        lv_conversation.setAdapter(adapter);
        lv_conversation.setOnItemClickListener(this);
    }

    /**
     * 重新加载会话列表
     */
    public void refresh() {
        conversations.clear();
        for (V2TIMConversation conversation : ConversationManagerKit.getInstance().getConversationList()) {
            if (isListed(conversation)) {
                conversations.add(conversation);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 会话是否显示在列表中
     */
    protected boolean isListed(V2TIMConversation conversation) {
        return true;
    }

    private static String getTargetId(V2TIMConversation conversation) {
        return conversation.getType() == V2TIMConversation.V2TIM_GROUP ? conversation.getGroupID() : conversation.getUserID();
    }

    private static String getShowName(V2TIMConversation conversation) {
        if (!TextUtils.isEmpty(conversation.getShowName())) {
            return conversation.getShowName();
        }
        return AppManager.getContactNick(getTargetId(conversation));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        V2TIMConversation conversation = conversations.get(position);
        AppManager.startChattingAction(getTargetId(conversation), getShowName(conversation),
                conversation.getType() == V2TIMConversation.V2TIM_GROUP);
    }

    private class ConversationAdapter extends BaseAdapter {
        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public V2TIMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_conversation_layout, parent, false);
            }
            V2TIMConversation conversation = getItem(position);
            TextView tv_conversation_name = convertView.findViewById(R.id.tv_conversation_name);
            TextView tv_conversation_msg = convertView.findViewById(R.id.tv_conversation_msg);
            TextView tv_conversation_time = convertView.findViewById(R.id.tv_conversation_time);
            TextView tv_conversation_unread = convertView.findViewById(R.id.tv_conversation_unread);
            tv_conversation_name.setText(getShowName(conversation));
            V2TIMMessage lastMessage = conversation.getLastMessage();
            tv_conversation_msg.setText(lastMessage == null ? "" : lastMessage.getText());
            tv_conversation_time.setText(lastMessage == null ? "" : format.format(new Date(lastMessage.getTimestamp() * 1000)));
            int unread = conversation.getUnreadCount();
            tv_conversation_unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            tv_conversation_unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            return convertView;
        }
    }
}
