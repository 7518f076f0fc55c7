package com.android.sqwsxms.mvp.view.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.database.ContactSqlManager;
import com.android.sqwsxms.http.service.RequestImStatistics;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 聊天页面，由 AppManager.startChattingAction 打开，extra "chatInfo" 为聊天对象
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout btn_back;
    private TextView tv_title;
    private ListView lv_chat_message;
    private EditText et_chat_input;
    private Button btn_chat_send;

    private ChatInfo mChatInfo;
    private List<V2TIMMessage> msg_list = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_chat;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        return mChatInfo != null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        btn_back = findViewById(R.id.btn_back);
        tv_title = findViewById(R.id.tv_title);
        lv_chat_message = findViewById(R.id.lv_chat_message);
        et_chat_input = findViewById(R.id.et_chat_input);
        btn_chat_send = findViewById(R.id.btn_chat_send);
        btn_back.setOnClickListener(this);
        btn_chat_send.setOnClickListener(this);
        adapter = new MessageAdapter();
        lv_chat_message.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        String title = mChatInfo.getChatName();
        if (TextUtils.isEmpty(title)) {
            title = AppManager.getContactNick(mChatInfo.getId());
        }
        tv_title.setText(title);
        refreshMessages();
        //进入聊天即为已读
        ConversationManagerKit.getInstance().setReadMessage(mChatInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_chat_send:
                doSendMessage();
                break;
        }
    }

    private void refreshMessages() {
        msg_list = ConversationManagerKit.getInstance().getMessages(mChatInfo);
        adapter.notifyDataSetChanged();
        lv_chat_message.setSelection(msg_list.size() - 1);
    }

    /**
     * 发送文字消息，成功后上报文字咨询统计
     */
    private void doSendMessage() {
        final String content = et_chat_input.getText().toString().trim();
        if (StringUtils.isTrimEmpty(content)) {
            return;
        }
        ConversationManagerKit.getInstance().sendTextMessage(mChatInfo, content, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                et_chat_input.setText("");
                refreshMessages();
                RequestImStatistics.doSendCallWordRecord(ChatActivity.this, AppManager.getUserAccount(),
                        mChatInfo.getId(), content, isDutyDoctor() ? "1" : "0");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                showToast(getString(R.string.chat_send_fail));
            }
        });
    }

    /**
     * 聊天对象是否是值班医生
     */
    private boolean isDutyDoctor() {
        ContactBean contact = ContactSqlManager.getContact(AppManager.getUserAccount(), mChatInfo.getId());
        return contact != null && "1".equals(contact.getIs_duty());
    }

    private class MessageAdapter extends BaseAdapter {
        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            return msg_list.size();
        }

        @Override
        public V2TIMMessage getItem(int position) {
            return msg_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_chat_message, parent, false);
            }
            V2TIMMessage message = getItem(position);
            ((LinearLayout) convertView).setGravity(message.isSelf() ? Gravity.END : Gravity.START);
            TextView tv_chat_time = convertView.findViewById(R.id.tv_chat_time);
            TextView tv_chat_content = convertView.findViewById(R.id.tv_chat_content);
            tv_chat_time.setText(format.format(new Date(message.getTimestamp() * 1000)));
            tv_chat_content.setText(message.getText());
            return convertView;
        }
    }
}
