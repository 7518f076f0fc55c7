/*
 * Shows system notice categories above the chat conversations on the message tab. On each resume
 * it rebuilds the notice list from ChatToolsUtils with unread counts and shows it. It then asks
 * the server for the latest message of each type and copies each body into the matching notice
 * before refreshing the adapter. The conversation layout is refreshed on resume as well. Tapping a
 * notice opens the screen that its id maps to.
 */
package com.android.sqwsxms.mvp.view.message.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.base.BaseFragment;
import com.android.sqwsxms.http.api.SystemNoticeServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.SystemNoticeAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.SystemNoticeBean;
import com.android.sqwsxms.mvp.model.SystemMessage.Message;
import com.android.sqwsxms.mvp.view.chat.ChatToolsUtils;
import com.android.sqwsxms.mvp.view.chat.conversation.ConversationLayoutPatient;
import com.android.sqwsxms.mvp.view.friend.ContactActivity;
import com.android.sqwsxms.mvp.view.friend.ContactFamilyActivity;
import com.android.sqwsxms.mvp.view.message.SystemMessageActivity;
import com.android.sqwsxms.mvp.view.message.UnDealTaskActivity;
import com.android.sqwsxms.mvp.view.message.WarningRecordActivity;

import java.util.List;

/**
 * 消息页（首页第二个标签）：上方为系统通知，下方为聊天会话
 */
public class PatientMessageFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.conversation_layout)
    ConversationLayoutPatient conversation_layout;

    /**
     * Looked up with findViewById in initWidget rather than bound by annotation.
     */
    private ListView lv_system_msg;
    /**
     * Replaced on every resume. The server callback and item clicks read whichever list is current
     * when they run.
     */
    private List<SystemNoticeBean> sys_list;
    private SystemNoticeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_message;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        lv_system_msg = root.findViewById(R.id.lv_system_msg);
        lv_system_msg.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        doRefreshSystemNotice();
        conversation_layout.refresh();
    }

    /**
     * 刷新系统通知及其未读数
     */
    private void doRefreshSystemNotice() {
        sys_list = ChatToolsUtils.getSystemNotices();
        for (SystemNoticeBean notice : sys_list) {
            // The unread count is worked out per notice before the adapter is built, so the first
            // draw already shows it.
            notice.setUnreadCount(ChatToolsUtils.getNoticeUnreadNum(notice));
        }
        // A new adapter is built on each refresh instead of updating the old one.
        adapter = new SystemNoticeAdapter(sys_list, getActivity());
        lv_system_msg.setAdapter(adapter);
        // The last-message request runs after the list is shown, so notices first appear without
        // their latest text.
        doGetThreeTypeLastMessage();
    }

    /**
     * 各类系统通知显示其最后一条消息
     */
    private void doGetThreeTypeLastMessage() {
        OnSuccessAndFaultListener<BaseResultBean<List<Message>>> listener = new OnSuccessAndFaultListener<BaseResultBean<List<Message>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<Message>> result) {
                // A code other than 1, or a null entity, leaves the notices as built, without
                // their last message text.
                if (result.code != 1 || result.entity == null) {
                    return;
                }
                for (Message message : result.entity) {
                    for (SystemNoticeBean notice : sys_list) {
                        // A message's body goes to each notice whose type equals the message's
                        // type. If two messages share a type, the later one in the list wins.
                        if (notice.getMsgType().equals(message.getFmessageType())) {
                            notice.setMsgContent(message.getFmessageBody());
                        }
                    }
                }
                // Needed because the notice objects were changed in place after the adapter was
                // set.
                adapter.notifyDataSetChanged();
            }
        };
        // The user id selects whose latest messages are returned.
        SystemNoticeServiceApi.getThreeTypeLastMessage(new OnSuccessAndFaultSub(listener), AppManager.getUserId());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Each listed notice id opens its own screen. Any other id returns without starting
        // anything.
        switch (sys_list.get(position).getMsgId()) {
            case "msg01"://监测预警
                intent = new Intent(mContext, WarningRecordActivity.class);
                break;
            case "msg02"://系统通知
                intent = new Intent(mContext, SystemMessageActivity.class);
                break;
            case "msg04"://家人
                intent = new Intent(mContext, ContactFamilyActivity.class);
                break;
            case "msg05"://好友
                intent = new Intent(mContext, ContactActivity.class);
                break;
            case "msg06"://健康待办
                intent = new Intent(mContext, UnDealTaskActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
