/*
 * Shows two notification switches, one for sound and one for vibration, and flips each one when
 * its checked text view is tapped. initData makes both rows visible and routes their clicks to
 * updateNewMsgNotification, with 0 for sound and 1 for shake. That method toggles the item and
 * logs its new checked state. The back button finishes the activity.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.utils.TLog;
import com.android.sqwsxms.widget.SettingItem;

public class MessageWarnActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "Patient.MessageWarnActivity";

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    //提示音开关
    @BindView(R.id.settings_new_msg_sound)
    SettingItem mSettingSound;


    //震动开关
    @BindView(R.id.settings_new_msg_shake)
    SettingItem mSettingShake;


    @Override
    protected int getContentView() {
        return R.layout.activity_message_warn;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        btn_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        tv_title.setText(R.string.setting_tixing);

        initNewMsgNotificationSound();
        initNewMsgNotificationShake();

        // The listener is attached to the row's checked text view, so only taps on that view
        // toggle the setting.
        mSettingSound.getCheckedTextView()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateNewMsgNotification(0);
                    }
                });

        mSettingShake.getCheckedTextView()
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateNewMsgNotification(1);
                    }
                });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }


    private void initNewMsgNotificationSound() {
        if (mSettingSound == null) {
            return;
        }
        mSettingSound.setVisibility(View.VISIBLE);
    }


    private void initNewMsgNotificationShake() {
        if (mSettingShake == null) {
            return;
        }
        mSettingShake.setVisibility(View.VISIBLE);
    }


    /**
     * A type of 0 toggles sound and 1 toggles shake. Any other value does nothing, and a null item
     * returns quietly.
     */
    protected void updateNewMsgNotification(int type) {
        if (type == 0) {
            if (mSettingSound == null) {
                return;
            }
            mSettingSound.toggle();

            // isChecked is read after toggle, so the log shows the new state.
            TLog.d(TAG, "com.yuntongxun.ecdemo_new_msg_sound " + mSettingSound.isChecked());
        }
        else if (type == 1) {
            if (mSettingShake == null) {
                return;
            }
            mSettingShake.toggle();

            TLog.d(TAG, "com.yuntongxun.ecdemo_new_msg_sound " + mSettingShake.isChecked());
        }
    }

}
