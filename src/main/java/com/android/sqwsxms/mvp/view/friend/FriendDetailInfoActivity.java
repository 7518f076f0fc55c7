/*
 * Shows another person's profile and lets the user add them as a friend, delete them, chat with
 * them or open their QR card. initData fills the views from two optional Intent extras:
 * "pationInfo", a UserPatientInfo profile, and "pationInfo2", a ContactBean; when a profile is
 * given, the local contact table decides whether the person is already a friend. pationInfo2 is
 * the state that the delete path reads, and the chat and QR paths can also use it. Adding and
 * deleting both go through doRequestFriend, which sends state "1" (apply) or "0" (delete) to the
 * friend service and closes the screen on success. Delete first waits for the confirm button of an
 * AlertView, whose clicks arrive in onItemClick.
 */
package com.android.sqwsxms.mvp.view.friend;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.database.ContactSqlManager;
import com.android.sqwsxms.http.api.FriendServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.UserModel.UserPatientInfo;
import com.android.sqwsxms.mvp.view.mine.MyQrCodeCardActivity;
import com.android.sqwsxms.mvp.view.mine.PersonalInfoActivity;
import com.android.sqwsxms.utils.CommonUtils;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.dialog.ConformDialog;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.blankj.utilcode.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Acts as the click listener for its own buttons and as the item-click and dismiss listener for
 * the AlertView it shows.
 */
public class FriendDetailInfoActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener, OnDismissListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.image_avatar)
    CircleImageView image_avatar;

    @BindView(R.id.et_contact_name)
    EditText et_contact_name;

    @BindView(R.id.tv_contact_sex)
    TextView tv_contact_sex;

    @BindView(R.id.qr_layout)
    LinearLayout qr_layout;

    @BindView(R.id.btn_entrance_chat)
    Button btn_entrance_chat;

    @BindView(R.id.btn_add_friend)
    Button btn_add_friend;

    @BindView(R.id.btn_delete)
    Button btn_delete;

    /**
     * Profile passed in by the caller; null when only a contact was passed. It is the first source
     * for the add request and the QR card.
     */
    private UserPatientInfo pationInfo;
    /**
     * Contact row of an existing friend, taken from the local lookup or from the "pationInfo2"
     * extra; the delete prompt and delete request read it.
     */
    private ContactBean pationInfo2;
    /**
     * IM account used to open a chat; set only when the person is found as a friend or passed as a
     * contact.
     */
    private String friendImAccount;
    private String friendName;
    /**
     * Non-empty text lists fields missing from the current user's own profile and blocks the add
     * request; empty text lets the request go ahead.
     */
    private String isInfoComplete = "";
    private AlertView mAlertView;
    private String prompt;

    @Override
    protected int getContentView() {
        return R.layout.activity_friend_info;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(9216);
        btn_back.setOnClickListener(this);
        tv_title.setText(R.string.friend_label_17);
        btn_entrance_chat.setOnClickListener(this);
        btn_add_friend.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        qr_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Without this check isInfoComplete stays "", so the add button would always send the
        // request directly.
        isInfoComplete = CommonUtils.doCheckUserInfoComplete(false);

        Intent obj_intent = getIntent();
        pationInfo = (UserPatientInfo) obj_intent.getSerializableExtra("pationInfo");
        if (pationInfo != null) {
            loadImage(image_avatar, pationInfo.getFicon(), R.mipmap.avater_user_d);
            et_contact_name.setText(pationInfo.getFname());

            // Sex code "2" shows 女 (female); any other value, including null, shows 男 (male).
            if (pationInfo.getFsex() != null && "2".equals(pationInfo.getFsex())) {
                tv_contact_sex.setText("女");
            } else {
                tv_contact_sex.setText("男");
            }
            //已经加了好友
            ContactBean bean = ContactSqlManager.getContact(AppManager.getUserAccount(), pationInfo.getFaccountId());
            // A stored contact counts as a friend only with type "2" and type_d "0"; then chat and
            // delete are shown, otherwise only add.
            if (bean != null && "2".equals(bean.getType()) && "0".equals(bean.getType_d())) {
                friendImAccount = bean.getFaccount();
                friendName = bean.getUser_name();
                pationInfo2 = bean;
                btn_entrance_chat.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.VISIBLE);
            } else {
                btn_add_friend.setVisibility(View.VISIBLE);
            }
        } else {
            btn_add_friend.setVisibility(View.VISIBLE);
        }

        // A passed contact overrides the lookup above: it replaces pationInfo2, avatar, name and
        // chat account, and always shows chat and delete while hiding add.
        if (obj_intent.hasExtra("pationInfo2")) pationInfo2 = (ContactBean) obj_intent.getSerializableExtra("pationInfo2");
        if (pationInfo2 != null) {
            loadImage(image_avatar, pationInfo2.getAvatar(), R.mipmap.avater_user_d);
            et_contact_name.setText(pationInfo2.getUser_name());
            friendImAccount = pationInfo2.getFaccount();
            friendName = pationInfo2.getUser_name();

            btn_entrance_chat.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.VISIBLE);
            btn_add_friend.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.btn_delete:
                // The prompt appends the contact's name to the delete label; confirmation is
                // handled in onItemClick.
                prompt = getString(R.string.friend_label_16) + pationInfo2.getUser_name();
                // The only button besides cancel is "commit", which onItemClick receives as
                // position 0.
                mAlertView = new AlertView(getString(R.string.label_prompt), prompt, getString(R.string.cancle), new String[]{getString(R.string.commit)}, null,
                        this, AlertView.Style.Alert, this).setCancelable(true).setOnDismissListener(this);
                mAlertView.show();
                break;
            case R.id.btn_entrance_chat:
                // A blank account means no friend was found, so the button does nothing.
                if (!StringUtils.isTrimEmpty(friendImAccount)) {
                    //跳转到聊天
                    AppManager.startChattingAction(friendImAccount, friendName, false);
                }
                break;

            case R.id.btn_add_friend:
                // An incomplete own profile shows a dialog naming the missing fields, and its
                // confirm button opens PersonalInfoActivity; only a complete profile sends apply
                // state "1" with the profile account's fid.
                if (!StringUtils.isTrimEmpty(isInfoComplete)) {
                    ConformDialog.Builder builder = new ConformDialog.Builder(this);
                    builder.setMessage(getString(R.string.label_prompt_info_input_params, isInfoComplete));
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(FriendDetailInfoActivity.this, PersonalInfoActivity.class);
                            startActivity(intent);
                        }
                    });

                    builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                } else {
                    //申请添加好友
                    doRequestFriend("1", pationInfo == null ? null : pationInfo.getUserAccount().getFid());
                }
                break;
            case R.id.qr_layout:
                // The QR card prefers the profile's name and phone, and falls back to the
                // contact's name and account; with neither, nothing happens.
                if (pationInfo != null) {
                    Intent intent = new Intent(this, MyQrCodeCardActivity.class);
                    intent.putExtra("user_name", pationInfo.getFname());
                    intent.putExtra("user_account", pationInfo.getFphone());
                    startActivity(intent);
                } else if (pationInfo2 != null) {
                    Intent intent = new Intent(this, MyQrCodeCardActivity.class);
                    intent.putExtra("user_name", pationInfo2.getUser_name());
                    intent.putExtra("user_account", pationInfo2.getFaccount());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Confirm sends delete state "0" with the contact id.
        if (position == 0) {
            doRequestFriend("0", pationInfo2.getContact_id());
        }
    }

    @Override
    public void onDismiss(Object o) {

    }

    /**
     * state "1" applies and "0" deletes. An apply needs a profile with a non-blank FaccountId, and
     * a delete needs a contact; failing these checks returns silently without a request.
     */
    private void doRequestFriend(String state, String friendId) {
        if (pationInfo == null && "1".equals(state)) {
            return;
        }

        if (pationInfo != null && StringUtils.isTrimEmpty(pationInfo.getFaccountId()) && "1".equals(state)) {
            return;
        }

        if (pationInfo2 == null && "0".equals(state)) {
            return;
        }

        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean baseResultBean) {
                    // The code is turned into a string before comparing, so only a code that
                    // prints as "1" counts; other codes end silently and the screen stays open.
                    if ("1".equals("" + baseResultBean.code)) {
                        if ("1".equals(state)) {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.friend_label_26);
                            FriendDetailInfoActivity.this.finish();
                        } else if ("0".equals(state)) {
                            // Removing the local row means a later lookup in initData no longer
                            // finds this person as a friend.
                            ContactSqlManager.deleteContact(AppManager.getUserAccount(), pationInfo2.getFaccount());

                            ToastSimple.show(DrpApplication.getInstance(), R.string.friend_label_27);

                            FriendDetailInfoActivity.this.finish();
                        }
                    }
                }
            };

            // Sends the current user's id, the target id and the state; OnSuccessAndFaultSub
            // passes the response to the listener above.
            FriendServiceApi.doRequestFriend(new OnSuccessAndFaultSub<>(listener, this), AppManager.getUserId(), friendId, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
