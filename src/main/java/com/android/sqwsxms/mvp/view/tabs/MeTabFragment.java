/*
 * Runs the me tab: ten rows share one click handler that opens the personal pages, the membership
 * card row and the logout row. For users whose stored org code equals the literal checked in
 * initData, a background thread runs doSearchMember. Its response sets bln_membership_state,
 * result, and the card row's text and visibility. A click on the card row relies on those values
 * to open either the card page or a web page built from result. Logout first signs out of the
 * Tencent IM service. Whether that succeeds or fails, it then stops the Bluetooth notify service,
 * clears the app login and finishes the host activity.
 */
package com.android.sqwsxms.mvp.view.tabs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.base.BaseTitleFragment;
import com.android.sqwsxms.http.api.CooperatingAgencyApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.mine.OrderRecordActivity;
import com.android.sqwsxms.mvp.view.mine.PersonalAccountActivity;
import com.android.sqwsxms.mvp.view.mine.PersonalEvaluateActivity;
import com.android.sqwsxms.mvp.view.mine.PersonalHelpActivity;
import com.android.sqwsxms.mvp.view.mine.PersonalInfoActivity;
import com.android.sqwsxms.mvp.view.mine.PersonalScoreActivity;
import com.android.sqwsxms.mvp.view.mine.PersonalSettingActivity;
import com.android.sqwsxms.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqwsxms.mvp.view.mlzh.MembershipCardActivity;
import com.android.sqwsxms.mvp.view.tabs.interf.OnTabReselectListener;
import com.android.sqwsxms.mvp.view.web.SingleWebH5Activity;
import com.android.sqwsxms.service.ReceiveBluetoothNotifyService;
import com.android.sqwsxms.utils.CommonUtils;
import com.android.sqwsxms.utils.SelfDefinedUtil;
import com.android.sqwsxms.widget.dialog.ConformDialog;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Map;

/**
 * Acts as the click listener for every row registered in initWidget, and as a reselect listener
 * that passes reselects on to mCurFragment.
 */
public class MeTabFragment extends BaseTitleFragment implements OnTabReselectListener,
        View.OnClickListener {

    /**
     * Set in onAttach from the host context; logout uses it to check for and stop the Bluetooth
     * service.
     */
    private HomeActivity activity;

    @BindView(R.id.layout_logout)
    LinearLayout layout_logout;
    @BindView(R.id.tv_membership_state)
    TextView tv_membership_state;
    @BindView(R.id.layout_membership_card)
    LinearLayout layout_membership_card;
    @BindView(R.id.tv_personal_device)
    LinearLayout tv_personal_device;
    @BindView(R.id.tv_personal_column1)
    LinearLayout tv_personal_column1;
    @BindView(R.id.tv_personal_score)
    LinearLayout tv_personal_score;
    @BindView(R.id.tv_personal_column0)
    LinearLayout tv_personal_column0;
    @BindView(R.id.tv_personal_evaluate)
    LinearLayout tv_personal_evaluate;
    @BindView(R.id.tv_personal_order_record)
    LinearLayout tv_personal_order_record;
    @BindView(R.id.tv_personal_setting)
    LinearLayout tv_personal_setting;
    @BindView(R.id.tv_personal_help)
    LinearLayout tv_personal_help;

    /**
     * Holds the response entity when the member query reports no card; its "url" value builds the
     * web page address opened from the card row.
     */
    private Map<String,String> result;
    /**
     * True only after a query response with code 1; false before any response and after any other
     * code.
     */
    private boolean bln_membership_state = false;

    /**
     * The fragment that onTabReselect forwards to; while it is null, reselects are ignored.
     */
    private Fragment mCurFragment;

    /**
     * 返回主界面布局文件
     *
     * @return layout layout的ID
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_me_tab;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than HomeActivity.
        activity = (HomeActivity) context;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // tv_membership_state is not registered; the ten clickable rows all route to onClick
        // below.
        layout_logout.setOnClickListener(this);
        tv_personal_device.setOnClickListener(this);
        tv_personal_column1.setOnClickListener(this);
        tv_personal_score.setOnClickListener(this);
        tv_personal_column0.setOnClickListener(this);
        tv_personal_evaluate.setOnClickListener(this);
        tv_personal_order_record.setOnClickListener(this);
        tv_personal_setting.setOnClickListener(this);
        tv_personal_help.setOnClickListener(this);
        layout_membership_card.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        // The membership query runs only when the saved user_org_code equals this exact literal,
        // and the empty default never does; for everyone else bln_membership_state stays false and
        // result stays null.
        if("692180318970449920".equals(DrpApplication.appPreferences.getString("user_org_code",""))){
            // The query starts from a thread of its own with a private Looper rather than from
            // initData's caller.
            new Thread(){
                @Override
                public void run() {
                    // Handler() needs a Looper on the current thread. prepare() creates one for
                    // this background thread, and loop() then runs the posted doSearchMember and
                    // returns, since quitSafely() still delivers messages already due.
                    Looper.prepare();
                    new Handler().post(doSearchMember);      //将线程内容添加到消息队列
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }.start();
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.tabs_my_mine;
    }

    /**
     * These style getters return 0 and leave what 0 means to BaseTitleFragment; only the title
     * text and right title size name real resources.
     */
    @Override
    protected int getRightTitleRes() {
        return 0;
    }

    @Override
    protected int getBgColor() {
        return 0;
    }

    @Override
    protected int getTitleColor() {
        return 0;
    }

    @Override
    protected int getBgDrawable() {
        return 0;
    }

    @Override
    protected int getRightTitleColor() {
        return 0;
    }

    @Override
    protected int getRightTitleSize() {
        return R.dimen.font_16;
    }

    /**
     * 加载数据
     */
    @Override
    public void fetchData() {

    }

    @Override
    public void onTabReselect() {
        // Forwards a reselect of this tab to the current child fragment when that child can handle
        // one; otherwise nothing happens.
        if (mCurFragment != null && mCurFragment instanceof OnTabReselectListener) {
            OnTabReselectListener listener = (OnTabReselectListener) mCurFragment;
            listener.onTabReselect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume: content is laid out behind the status bar, and the light flag
        // requests dark status bar icons.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one case. The device row passes an empty scan_no extra, and the
        // membership and logout rows carry extra logic. An unlisted id matches no case and does
        // nothing.
        switch (v.getId()){
            case R.id.tv_personal_device://设备
                Intent intent = new Intent(getActivity(), EquipListManageActivity.class);
                intent.putExtra("scan_no","");
                startActivity(intent);
                break;
            case R.id.tv_personal_column1://个人信息
                Intent intent1 = new Intent(getActivity(), PersonalInfoActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_personal_score://积分
                Intent intent2 = new Intent(getActivity(), PersonalScoreActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_personal_column0://账户
                Intent intent3 = new Intent(getActivity(), PersonalAccountActivity.class);
                startActivity(intent3);
                break;
            case R.id.tv_personal_evaluate://我的点评
                Intent intent4 = new Intent(getActivity(), PersonalEvaluateActivity.class);
                startActivity(intent4);
                break;
            case R.id.tv_personal_order_record://订单记录
                Intent intent5 = new Intent(getActivity(), OrderRecordActivity.class);
                startActivity(intent5);
                break;
            case R.id.tv_personal_setting://设置中心
                Intent intent6 = new Intent(getActivity(), PersonalSettingActivity.class);
                startActivity(intent6);
                break;
            case R.id.tv_personal_help://小助手
                Intent intent7 = new Intent(getActivity(), PersonalHelpActivity.class);
                startActivity(intent7);
                break;
            case R.id.layout_membership_card://会员服务
                // bln_membership_state is true only after a code 1 response, so the card page
                // opens only for members the query confirmed.
                if(bln_membership_state){
                    Intent intent8 = new Intent(getActivity(), MembershipCardActivity.class);
                    startActivity(intent8);
                }else{
                    /**判断用户基本信息是否完善**/
                    String content = CommonUtils.doCheckUserInfoComplete(true);
                    // A blank or whitespace-only text from doCheckUserInfoComplete lets the web
                    // page open; any other text is inserted into the prompt dialog below.
                    if(StringUtils.isTrimEmpty(content)){
                        // result must already hold the entity of a non-code-1 query response,
                        // since the page address is read from it here.
                        String path = result.get("path");
                        String orgName = result.get("url");

                        Intent intent8 = new Intent(getActivity(), SingleWebH5Activity.class);
                        // The page address is result's "url" value with "?faccount=" and the user
                        // id appended. The page is loaded by GET with zoom off.
                        intent8.putExtra("url", orgName+"?faccount="+ AppManager.getUserId());
                        intent8.putExtra("isSupportZoom", false);
                        intent8.putExtra("send_type", "get");
                        startActivity(intent8);
                    }else {
                        //弹出提示框
                        ConformDialog.Builder builder = new ConformDialog.Builder(getActivity());
                        // getString fills the content text into the label_prompt_info_input_params
                        // format string.
                        builder.setMessage(getString(R.string.label_prompt_info_input_params, content));
                        builder.setTitle(R.string.label_prompt);
                        // Confirming dismisses the dialog and opens PersonalInfoActivity so the
                        // profile can be completed; cancelling only dismisses it.
                        builder.setPositiveButton(R.string.btn_confirm,
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog2, int which) {
                                        dialog2.dismiss();

                                        Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                                        startActivity(intent);
                                    }
                                });

                        builder.setNegativeButton(R.string.btn_cancel,
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog2, int which) {
                                        dialog2.dismiss();
                                    }
                                });
                        builder.create().show();
                    }
                }
                break;
            case R.id.layout_logout://退出登录
                // Asks for confirmation first; the dialog can be cancelled by touching outside it,
                // and the cancel button's listener adds no action.
                new TUIKitDialog(getActivity())
                        .builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setTitle("您确定要退出登录么？")
                        .setDialogWidth(0.75f)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Signs out of the IM service first. Local logout follows in both
                                // callbacks, so a failed IM logout still logs the user out of the
                                // app, after a long toast showing the error code and message.
                                TIMManager.getInstance().logout(new TIMCallBack() {
                                    @Override
                                    public void onError(int i, String s) {
                                        ToastUtil.toastLongMessage("logout fail: " + i + "=" + s);

                                        logout();
                                    }

                                    @Override
                                    public void onSuccess() {
                                        stopService();
                                        logout();
                                    }

                                    private void logout() {
                                        // The running check uses this full class name string; it
                                        // must stay equal to ReceiveBluetoothNotifyService's name,
                                        // or the service is not found and not stopped here.
                                        if (SelfDefinedUtil.isServiceRunning(activity, "com.android.sqwsxms.service.ReceiveBluetoothNotifyService")) {
                                            Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                                            activity.stopService(forgroundService);
                                        }

                                        // Clears the app login using the application context, then
                                        // uninitialises TUIKit.
                                        BaseActivity.logout(DrpApplication.getInstance(), false);
                                        TUIKit.unInit();

                                        // The callback can arrive after the fragment is detached,
                                        // when getActivity() returns null. The activity field from
                                        // onAttach is used above because it stays set.
                                        if(getActivity()!=null){
                                            getActivity().finish();
                                        }
                                    }
                                });

                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .show();
                break;
        }
    }

    private void stopService() {
    }

    /**
     * Posted once from initData's background thread. It runs the member query for the current
     * account and updates the card row from the response.
     */
    Runnable doSearchMember = new Runnable() {
        @Override
        public void run() {
            // Exceptions thrown inside run() are printed instead of ending the query thread.
            try {
                OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<Map<String,String>>>() {

                    @Override
                    public void onSuccess(BaseResultBean<Map<String,String>> stringBaseResultBean) {
                        // code is turned into text before the comparison, so a numeric 1 and a
                        // string "1" both count as an opened card. Any other code, for example 0,
                        // is treated as no card, and the entity is kept in result.
                        if("1".equals( stringBaseResultBean.code+"")){
                            // Both branches make the card row visible, so it appears only once a
                            // response has arrived.
                            layout_membership_card.setVisibility(View.VISIBLE);
                            bln_membership_state = true;
                            tv_membership_state.setText("已开卡");
                        }else{
                            result = stringBaseResultBean.entity;
                            layout_membership_card.setVisibility(View.VISIBLE);
                            bln_membership_state = false;
                            tv_membership_state.setText("未开卡");
                        }
                    }
                };
                // The subscriber wraps the listener together with the current activity, and the
                // user's account identifies the member to look up.
                CooperatingAgencyApi.doSearchMember(new OnSuccessAndFaultSub<>(mListener, getActivity(), false),
                        AppManager.getUserAccount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
