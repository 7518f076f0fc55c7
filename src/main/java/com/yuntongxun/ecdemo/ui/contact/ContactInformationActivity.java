/*
 * Shows one contact's profile screen and offers chat, delete, add-friend, QR card and note-name
 * editing. The screen first resolves an ECContacts record from intent extras (a stored row id, or
 * a mobile number with a display name), then fills its views from a PatientBean passed as a
 * serializable extra. The delete, add and note-name actions each post form parameters to the
 * server through an AsyncHttpClient held in one shared field, and pass the current user's account
 * from the application object. Delete and add show a cancelable loading dialog, and dismissing
 * that dialog cancels the pending requests. A successful delete or note edit updates the local
 * contact store and sets a boolean "flag" in the "contactStatus" preferences. onCreate must call
 * initView before initActivityState, because the second reads the bean that initView loads and
 * writes into the views it binds.
 */
package com.yuntongxun.ecdemo.ui.contact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.PatientBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.FunctionToolsUtils;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.QRCardActivity;
import com.android.sqwsxms.widget.MsgTools;
import com.squareup.picasso.Picasso;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.ui.ECSuperActivity;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.base.EmojiconTextView;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

/**
 * 好友信息界面
 */
public class ContactInformationActivity extends ECSuperActivity implements View.OnClickListener {

    /**
     * 联系人姓名
     */
    public final static String DISPLAY_NAME = "display_name";
    /**
     * Intent extra keys. MOBILE is read both when resolving the contact and when adding a friend.
     * RAW_ID selects a stored contact by row id, with -1 meaning absent.
     */
    public final static String MOBILE = "mobile";
    public final static String RAW_ID = "raw_id";
    /**
     * Shared by all three request methods. Each request replaces it with a new client, and the
     * loading dialogs' dismiss listeners cancel requests through whatever client the field holds
     * when they run.
     */
    private AsyncHttpClient asyncHttpClient;
    /**
     * Loading dialog created in onStart of the delete and add requests and dismissed in their
     * onFinish.
     */
    private Dialog dialog;

    private TextView mAddress;
    private TextView mUsername2;
    private EmojiconTextView mUsername;
    private TextView mFmotto;
    private TextView mRemark;
    private TextView mNumber;
    private TextView mSex;
    /**
     * Set in initActivityState. Every action listener returns early while it is null, and
     * onDestroy clears it.
     */
    private ECContacts mContacts;
    private ImageView mPhotoView;
    /**
     * Loaded from the "patientBean" extra in initView. It supplies the avatar, sex, names, account
     * and type shown on screen. When it is absent, initActivityState stops after resolving the
     * contact and leaves the views with their layout defaults.
     */
    private PatientBean patientBean;
    private LinearLayout qrLayout;// 二维码
    private EditText et_fnotename;// 好友备注姓名
    private LinearLayout lv_update_note;// 修改备注布局
    private TextView tv_update_fnotename;// 修改备注显示
    private Button entrance_addFriend;// 添加好友按钮
    /**
     * True while the note-name field is editable. The note layout's click listener toggles it.
     */
    private boolean bln_update_fnotename = false;
    /**
     * Chat button listener. It opens the chat screen for this contact and passes the contact id as
     * "recipients" and a computed display name as "contact_user". It then returns RESULT_OK to the
     * caller and closes this screen.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mContacts == null) {
                return;
            }
            Intent intent = new Intent(ContactInformationActivity.this, ChattingActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP makes Android close any activities above an already running
            // chat activity in the task instead of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("recipients", mContacts.getContactid());
            // Same getLinkmanName call with mode "2" that initActivityState uses for the title, so
            // the chat header and the profile title come from one rule.
            String appellation = FunctionToolsUtils.getLinkmanName(mContacts.getContactid(),
                    mContacts.getFnotename(), mContacts.getFname(), "2");
            intent.putExtra("contact_user", appellation);
            intent.putExtra("is_customer_service", false);
            intent.putExtra("from_flag", "friend");
            startActivity(intent);
            ContactInformationActivity.this.setResult(Activity.RESULT_OK);
            finish();
        }
    };
    /**
     * Delete button listener. It asks for confirmation, naming the friend by note name, else by
     * name, else by the generic text "此好友".
     */
    private final View.OnClickListener onDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mContacts == null) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(ContactInformationActivity.this);
            String name = "此好友";
            if (!StringUtils.isNullOrEmpty(mContacts.getFnotename())) {
                name = mContacts.getFnotename();
            } else if (!StringUtils.isNullOrEmpty(mContacts.getFname())) {
                name = mContacts.getFname();
            }
            builder.setMessage("是否要删除" + name)
                    .setCancelable(false)
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        // Sends a note-name request with ftype "2" before the delete request.
                        // updateFriendNoteName posts only when the note field differs from the
                        // bean's note, so often nothing is sent here.
                        public void onClick(DialogInterface dialog, int id) {
                            // 好友删除表示
                            updateFriendNoteName("2");
                            // Closes the confirmation dialog before the delete request opens its
                            // own loading dialog.
                            dialog.cancel();
                            postDeleteContact();// 删除好友
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    };
    // 添加好友
    private final View.OnClickListener onAddFriendeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mContacts == null) {
                return;
            }
            String mobile = getIntent().getStringExtra(MOBILE);
            postUpload(mobile);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.layout_contact_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initActivityState(savedInstanceState);
        // Back-arrow top bar with this activity as listener, so the arrow reaches onClick as
        // btn_left.
        getTopBarView().setTopBarToStatus(1,
                R.drawable.topbar_back_bt, -1, R.string.contact_contactDetail, this);
    }

    /**
     * Resolves mContacts, then fills the header from patientBean. If no contact can be found, the
     * screen shows a message and closes.
     */
    private void initActivityState(Bundle savedInstanceState) {
        // Without a raw id, the code looks up the cached contact by mobile and otherwise builds a
        // new ECContacts from the mobile and display name. That branch therefore always leaves
        // mContacts non-null.
        long raw_id = getIntent().getLongExtra(RAW_ID, -1);
        if (raw_id == -1) {
            String mobile = getIntent().getStringExtra(MOBILE);
            String displayname = getIntent().getStringExtra(DISPLAY_NAME);
            mContacts = ContactSqlManager.getCacheContact(mobile);
            if (mContacts == null) {
                mContacts = new ECContacts(mobile);
                mContacts.setNickname(displayname);
            }
        }

        // Reached only when a real raw id was passed. It loads the stored contact for that row.
        if (mContacts == null && raw_id != -1) {
            mContacts = ContactSqlManager.getContact(raw_id);
        }

        // Can only happen when a raw id was given but no stored row matched it.
        if (mContacts == null) {
            ToastUtil.showMessage(R.string.contact_none);
            finish();
            return;
        }


        // From here on, values come from the bean. Without a bean, only the contact was resolved.
        if (patientBean == null) {
            return;
        }
        String avatar = patientBean.getFICON();
        // An empty avatar falls back to the server's default image. Picasso shows default_bg while
        // loading and on error.
        if (StringUtils.isEmpty(avatar)) {
            avatar = "http://app.example/drp/upload/default.png";
        }
        Picasso.with(getContext()).load(avatar).placeholder(R.drawable.default_bg)
                .error(R.drawable.default_bg).into(mPhotoView);
        // Region and motto come from the contact record, not from the bean.
        mAddress.setText(mContacts.getFregion());
        mFmotto.setText(mContacts.getFmotto());
        // Sex accepts either the codes "1"/"2" or the characters themselves. Any other value,
        // including null, displays male.
        if ("1".equals(patientBean.getFSEX())||"男".equals(patientBean.getFSEX())) {
            mSex.setText("男");
        } else if ("2".equals(patientBean.getFSEX())||"女".equals(patientBean.getFSEX())) {
            mSex.setText("女");
        }else{
            mSex.setText("男");
        }

        // Example: note "Ann" and display name "Anna" make the secondary line read "姓名：Anna". With
        // an empty note, that line keeps its layout text.
        String friend_name = patientBean.getFNOTENAME();
        String lin = getIntent().getStringExtra(DISPLAY_NAME);
        // In add-friend mode ("showAddBtn" is "1"), the bean's own name replaces the caller's
        // display name.
        String showAddBtn = getIntent().getStringExtra("showAddBtn");
        if("1".equals(showAddBtn)){
            lin = patientBean.getFNAME();
        }

        et_fnotename.setText(friend_name);
        if (friend_name != null && !"".equals(friend_name)) {
            // Puts the cursor after the prefilled note so editing appends.
            et_fnotename.setSelection(friend_name.length());

            if(lin != null && !"".equals(lin)){
                mUsername2.setText("姓名：" + lin);
            }
        }
        // Title comes from getLinkmanName over the bean's account, note name and chosen name, with
        // mode "2".
        mUsername.setText(FunctionToolsUtils.getLinkmanName(patientBean.getFACCOUNT(), friend_name, lin, "2"));

        // A bean type of "23" hides the delete button. initView may already have hidden it in add
        // mode.
        if(patientBean.getFTYPE() != null && "23".equals(patientBean.getFTYPE())){
            ((Button)findViewById(R.id.delete_contact)).setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views and reads the bean first, because initActivityState depends on both. It then
     * wires the button listeners and picks the button set from the "showAddBtn" extra.
     */
    private void initView() {

        mPhotoView = (ImageView) findViewById(R.id.desc);
        mUsername = (EmojiconTextView) findViewById(R.id.contact_nameTv);
        mUsername2 = (TextView) findViewById(R.id.contact_nameTv2);
        mFmotto = (TextView) findViewById(R.id.contact_fmotto);
        mAddress = (TextView) findViewById(R.id.contact_address);
        mNumber = (TextView) findViewById(R.id.contact_fphone);
        mSex = (TextView) findViewById(R.id.contact_sex);
        qrLayout = (LinearLayout) findViewById(R.id.qr_layout);
        et_fnotename = (EditText) findViewById(R.id.et_fnotename);
        // The note field stays read-only until the pen icon switches it to edit mode.
        et_fnotename.setEnabled(false);

        patientBean = (PatientBean) this.getIntent().getSerializableExtra("patientBean");

        Button entrance_chat = (Button) findViewById(R.id.entrance_chat);
        entrance_chat.setOnClickListener(onClickListener);
        Button delete_contact = (Button) findViewById(R.id.delete_contact);
        delete_contact.setOnClickListener(onDeleteClickListener);

        entrance_addFriend = (Button) findViewById(R.id.entrance_addFriend);
        String showAddBtn = getIntent().getStringExtra("showAddBtn");

        // In add mode only the add button remains. Otherwise chat and delete stay, and the add
        // button is hidden.
        if("1".equals(showAddBtn)){
            entrance_chat.setVisibility(View.GONE);
            delete_contact.setVisibility(View.GONE);
        }else{
            entrance_addFriend.setVisibility(View.GONE);
        }
        entrance_addFriend.setOnClickListener(onAddFriendeClickListener);

        // Opens the QR card screen and passes the bean's account as "phoneNumber". It does nothing
        // without a bean.
        qrLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (patientBean == null) {
                    return;
                }
                Intent intent = new Intent(ContactInformationActivity.this, QRCardActivity.class);
                intent.putExtra("phoneNumber", patientBean.getFACCOUNT());
                startActivity(intent);
            }
        });
        lv_update_note = (LinearLayout) findViewById(R.id.lv_update_note);
        tv_update_fnotename = (TextView) findViewById(R.id.tv_update_note);
        // Two-state toggle. When editing, it locks the field, restores the pen icon and saves
        // through updateFriendNoteName("1"). Otherwise it unlocks the field, shows the save icon
        // and toggles the soft keyboard.
        lv_update_note.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (bln_update_fnotename) {
                    bln_update_fnotename = false;
                    et_fnotename.setEnabled(false);
                    tv_update_fnotename
                            .setBackgroundResource(R.drawable.btn_pen_edit);
                    // 保存修改的昵称
                    updateFriendNoteName("1");
                } else {
                    bln_update_fnotename = true;
                    et_fnotename.setEnabled(true);
                    tv_update_fnotename
                            .setBackgroundResource(R.drawable.btn_write_save);

                    ((InputMethodManager) ContactInformationActivity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }
        });
    }

    /**
     * 删除好友
     */

    private void postDeleteContact() {
        // Delete request parameters: the current user's account, the contact id as friend, and
        // ftype "2".
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("faccount", getContext().getUserBean().getFACCOUNT());
        rp.put("friend", mContacts.getContactid());
        rp.put("ftype", "2");
        System.out.println(rp.toString());
        asyncHttpClient.post(this, "http://app.example/drp/admin/deleteFriend", rp, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // 开始请求时方法的回调
                super.onStart();
                //开启页面加载等待对话框
                dialog = new Dialog(ContactInformationActivity.this, R.style.mystyle);
                dialog.setContentView(R.layout.loading_dialog);
                TextView tv_load = (TextView) dialog.findViewById(R.id.tv_load);
                tv_load.setText(R.string.app_data_deleting);
                dialog.setCancelable(true);
                // This listener also fires when onFinish dismisses the dialog, so cancelRequests
                // runs after every completion as well as on a user cancel.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        asyncHttpClient.cancelRequests(
                                ContactInformationActivity.this, true);
                    }
                });
                dialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                //结束页面加载等待对话框
                dialog.dismiss();
            }

            @SuppressLint("NewApi")
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset and reads "fid". "0" and "2"
                // are treated as failure. Any other value, including a missing one, takes the
                // success path.
                String responseContent = new String(responseBody);
                String fid = JSONUtil.getString(responseContent, "fid");
                try {
                    if ("0".equals(fid) || "2".equals(fid)) {
                        MsgTools.toast(ContactInformationActivity.this,
                                "删除失败", 3000);
                    } else {
                        MsgTools.toast(ContactInformationActivity.this,
                                "删除成功", 3000);

                        // On success the contact is removed locally and "flag" is set true in
                        // "contactStatus" before this screen closes.
                        ContactSqlManager.deleteContact(mContacts.getContactid());

                        SharedPreferences sp = getSharedPreferences(
                                "contactStatus", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putBoolean("flag", true);
                        edit.commit();

                        finish();
                    }
                } catch (Exception e) {
                    MsgTools.toast(ContactInformationActivity.this,
                            getString(R.string.request_error), 3000);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Failures map to a toast by exception type. An unknown host shows the
                // network-error text, a timeout shows the timeout text, and an HTTP response error
                // or anything else shows the generic request error.
                if (error instanceof UnknownHostException) {
                    MsgTools.toast(ContactInformationActivity.this,
                            getString(R.string.request_network_error), 3000);
                } else if (error instanceof HttpResponseException) {
                    MsgTools.toast(ContactInformationActivity.this,
                            getString(R.string.request_error), 3000);
                } else if (error instanceof SocketTimeoutException) {
                    MsgTools.toast(ContactInformationActivity.this,
                            getString(R.string.request_timeout), 3000);
                } else {
                    MsgTools.toast(ContactInformationActivity.this,
                            getString(R.string.request_error), 3000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the displayed drawable and drops the chat listener and contact.
        if (mPhotoView != null) {
            mPhotoView.setImageDrawable(null);
        }
        onClickListener = null;
        mContacts = null;
    }

    @Override
    public void onClick(View v) {
        // Only the top-bar back arrow is handled here. It hides the keyboard before closing.
        if (v.getId() == R.id.btn_left) {
            hideSoftKeyboard();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key closes the screen and consumes the event, so the superclass never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Casts the application context. Its getUserBean supplies the account sent with every request.
     */
    public ApplicationController getContext() {
        return (ApplicationController) getApplicationContext();
    }

    /**
     * 添加好友
     */
    private void postUpload(String inputText) {
        // 先验证手机号码
        if (StringUtils.isNullOrEmpty(inputText)
                || !isNumeric(inputText) || inputText.length() != 11) {

            // Rejects input unless it is exactly 11 digits. For example, "1234567890" fails on
            // length, "1234567890a" fails isNumeric, and "12345678901" passes.
            MsgTools.toast(this, getString(R.string.number_null), 3000);
            return;
        }
        // Same parameters as delete, except friend is the mobile number rather than the contact
        // id.
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("faccount", getContext().getUserBean().getFACCOUNT());
        rp.put("friend", inputText);
        rp.put("ftype", "2");
        System.out.println(rp.toString());
        asyncHttpClient.post(this, "http://app.example/drp/admin/sendMessToAddFriend", rp, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // 开始请求时方法的回调
                super.onStart();
                //开启页面加载等待对话框
                dialog = new Dialog(ContactInformationActivity.this, R.style.mystyle);
                dialog.setContentView(R.layout.loading_dialog);
                TextView tv_load = (TextView) dialog.findViewById(R.id.tv_load);
                tv_load.setText(R.string.app_data_dealing);
                dialog.setCancelable(true);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        asyncHttpClient.cancelRequests(
                                ContactInformationActivity.this, true);
                    }
                });
                dialog.show();
            }

            //关闭等待对话框
            @Override
            public void onFinish() {
                super.onFinish();
                //结束页面加载等待对话框
                dialog.dismiss();
            }

            @SuppressLint("NewApi")
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseContent = new String(responseBody);
                // "0" means sending failed, "2" means the contact does not exist, and "3" means
                // already friends. A null or empty fid gives the generic error, and any other
                // value shows a dialog saying the request was sent and awaits confirmation.
                String fid = JSONUtil.getString(responseContent, "fid");
                try {
                    if ("0".equals(fid)) {
                        MsgTools.toast(ContactInformationActivity.this,
                                "发送失败", 3000);
                    } else if ("2".equals(fid)) {
                        MsgTools.toast(ContactInformationActivity.this,
                                "联系人不存在", 3000);
                    } else if ("3".equals(fid)) {

                        MsgTools.toast(ContactInformationActivity.this,
                                "已经是好友", 3000);
                    } else if (StringUtils.isNullOrEmpty(fid)) {
                        MsgTools.toast(ContactInformationActivity.this,
                                getString(R.string.request_error), 3000);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                ContactInformationActivity.this, 3);
                        builder.setIcon(null)
                                .setMessage("添加好友成功，等待对方确认")
                                .setTitle(R.string.prompt)
                                .setPositiveButton(R.string.alert_dialog_ok,
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {
                                                dialog.dismiss();
                                            }

                                        }).create().show();
                    }
                } catch (Exception e) {
                    MsgTools.toast(ContactInformationActivity.this,
                            getString(R.string.request_error), 3000);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                if (error instanceof UnknownHostException) {
                    MsgTools.toast(ContactInformationActivity.this,
                            getString(R.string.request_network_error), 3000);
                } else if (error instanceof HttpResponseException) {
                    MsgTools.toast(ContactInformationActivity.this,
                            getString(R.string.request_error), 3000);
                } else if (error instanceof SocketTimeoutException) {
                    MsgTools.toast(ContactInformationActivity.this,
                            getString(R.string.request_timeout), 3000);
                } else {
                    MsgTools.toast(ContactInformationActivity.this,
                            getString(R.string.request_error), 3000);
                }
            }
        });
    }

    /**
     * Posts the note field's text with the given ftype. It skips the request when the bean has no
     * note and the field is empty, or when the field equals the bean's note. For example, bean
     * note "Tom" with field "Tom" sends nothing, while field "Tim" posts. With no bean and a
     * non-empty field, it always posts.
     */
    public void updateFriendNoteName(final String ftype) {
        String strTemp = patientBean == null ? null : patientBean.getFNOTENAME();
        if (strTemp == null && "".equals(et_fnotename.getText().toString())) {
            return;
        }
        // 判断昵称有无修改过，若无，则不修改
        if (strTemp != null && strTemp.equals(et_fnotename.getText().toString())) {
            return;
        } else {
            asyncHttpClient = new AsyncHttpClient();
            RequestParams rp = new RequestParams();
            rp.put("faccount", getContext().getUserBean().getFACCOUNT());
            rp.put("friend", mContacts.getContactid());
            rp.put("ftype", ftype);
            rp.put("fnotename", et_fnotename.getText().toString());
            System.out.println(rp.toString());
            asyncHttpClient.post(this,
                    "http://app.example/drp/user/updateFriendNoteName", rp,
                    new AsyncHttpResponseHandler() {
                        // Unlike delete and add, this request shows no loading dialog. Both
                        // lifecycle callbacks only call super.
                        @Override
                        public void onStart() {
                            // 开始请求时方法的回调
                            super.onStart();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();

                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            String responseContent = new String(responseBody);
                            String fid = JSONUtil.getString(responseContent,
                                    "fid");
                            try {
                                // Only fid "1" together with ftype "1" writes the new note to the
                                // local contact, sets the "contactStatus" flag and confirms. The
                                // ftype "2" call made before delete ignores a successful reply.
                                if ("1".equals(fid)) {
                                    if ("1".equals(ftype)) {
                                        ContactSqlManager.updateContactValue(mContacts.getContactid(), "fnotename", et_fnotename.getText().toString());

                                        SharedPreferences sp = getSharedPreferences(
                                                "contactStatus",
                                                Activity.MODE_PRIVATE);
                                        SharedPreferences.Editor edit = sp.edit();
                                        edit.putBoolean("flag", true);
                                        edit.commit();
                                        MsgTools.toast(
                                                ContactInformationActivity.this,
                                                "修改成功", 3000);
                                    }
                                }
                            } catch (Exception e) {
                                MsgTools.toast(ContactInformationActivity.this,
                                        getString(R.string.request_error), 3000);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            // Same exception-to-toast mapping as the delete and add requests,
                            // regardless of ftype.
                            if (error instanceof UnknownHostException) {
                                MsgTools.toast(
                                        ContactInformationActivity.this,
                                        getString(R.string.request_network_error),
                                        3000);
                            } else if (error instanceof HttpResponseException) {
                                MsgTools.toast(ContactInformationActivity.this,
                                        getString(R.string.request_error), 3000);
                            } else if (error instanceof SocketTimeoutException) {
                                MsgTools.toast(ContactInformationActivity.this,
                                        getString(R.string.request_timeout),
                                        3000);
                            } else {
                                MsgTools.toast(ContactInformationActivity.this,
                                        getString(R.string.request_error), 3000);
                            }
                        }
                    });
        }

    }

    /**
     * 判断是否是数字
     *
     * @return true为数字，false不是数字
     */

    public static boolean isNumeric(String str) {
        // "[0-9]*" also matches the empty string, so "" counts as numeric. A null argument makes
        // matcher throw NullPointerException, which is why postUpload checks for null or empty
        // first.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
