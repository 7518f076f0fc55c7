/*
 * Shows the doctor conversation layout and refreshes it each time the fragment resumes.
 */
package com.android.sqwsxms.mvp.view.message.fragment;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseFragment;
import com.android.sqwsxms.mvp.view.chat.conversation.ConversationLayoutDoctor;

/**
 * 与医生的聊天会话页
 */
public class DoctorMessageFragment extends BaseFragment {

    @BindView(R.id.conversation_layout)
    ConversationLayoutDoctor conversation_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor_message;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume brings in conversation changes made while another screen was
        // showing.
        conversation_layout.refresh();
    }
}
