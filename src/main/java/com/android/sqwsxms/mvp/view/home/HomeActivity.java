package com.android.sqwsxms.mvp.view.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.bluetooth.BlueWristBandUtil;
import com.android.sqwsxms.http.api.CooperatingAgencyApi;
import com.android.sqwsxms.http.api.LoginServiceApi;
import com.android.sqwsxms.http.api.MonitorServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.http.service.HttpRequestUtil;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.SystemNoticeBean;
import com.android.sqwsxms.mvp.model.UserBean;
import com.android.sqwsxms.mvp.model.UserEquipmentBind;
import com.android.sqwsxms.mvp.model.greendao.SystemNoticeBeanDao;
import com.android.sqwsxms.mvp.view.chat.ChatToolsUtils;
import com.android.sqwsxms.mvp.view.home.nav.NavFragment2;
import com.android.sqwsxms.mvp.view.home.nav.NavigationButton;
import com.android.sqwsxms.mvp.view.login.GuidePageActivity;
import com.android.sqwsxms.mvp.view.mine.ChangePasswordActivity;
import com.android.sqwsxms.mvp.view.mlzh.PromptHintActivity;
import com.android.sqwsxms.mvp.view.tabs.interf.OnTabReselectListener;
import com.android.sqwsxms.service.ReceiveBluetoothNotifyService;
import com.android.sqwsxms.signature.GenerateTestUserSig;
import com.android.sqwsxms.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.android.sqwsxms.tencent.qcloud.xiaozhibo.login.TCUserMgr;
import com.android.sqwsxms.update.version_update.utils.UpdateChecker;
import com.android.sqwsxms.utils.BluetoothUtils;
import com.android.sqwsxms.utils.DoubleClickExitHelper;
import com.android.sqwsxms.utils.MapBeanConvertUtil;
import com.android.sqwsxms.utils.SelfDefinedUtil;
import com.android.sqwsxms.utils.TLog;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.dialog.ECProgressDialog;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity implements NavFragment2.OnNavigationReselectListener, ConversationManagerKit.MessageUnreadWatcher {
    public static final String TAG_EXIT = "exit";
    private static final String TAG = "HomeActivity";
    public static final String ACTION_NOTICE = "ACTION_NOTICE";
    public static HomeActivity mainUI;
    DoubleClickExitHelper doubleClick = new DoubleClickExitHelper(this);
    public NavFragment2 mNavBar;
    private static Handler handler = new Handler();
    private ECProgressDialog dialog;
    private boolean isFirstLogin = false;
    private boolean isOnResume = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_main_ui;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setShowStatusBar(false);
        mainUI = this;
        //初始化蓝牙手环mac地址
        DrpApplication.appPreferences.put("ble_wrist_mac", "");
        BlueWristBandUtil.setMyBandWristConnectRequest("0");
        DrpApplication.appPreferences.put("ble_auto_connect", true);
        isFirstLogin = getIntent().getBooleanExtra("isFirstLogin", false);
        FragmentManager manager = getSupportFragmentManager();
        mNavBar = (NavFragment2) manager.findFragmentById(R.id.fag_nav);
        mNavBar.setup(this, manager, R.id.main_container, this);
        int checkPermission = ContextCompat.checkSelfPermission(mainUI,
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mainUI,
                    new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 11007);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //适配8.0
            String channelId = "patient_chat_1";
            String channelName = "聊天消息";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            createNotificationChannel(channelId, channelName, importance);
            channelId = "patient_chat_download";
            channelName = "下载消息";
            importance = NotificationManager.IMPORTANCE_HIGH;
            createNotificationChannel(channelId, channelName, importance);
        }
        Intent intentGroup = new Intent();
        intentGroup.setAction("com.yuntongxun.ecdemo.inited");
        sendBroadcast(intentGroup);//发送广播告诉服务初始化完成
        initBasicData();
        //版本更新
        UpdateChecker.checkForDialog(this, "home", "PATIENT", "XMSZYY");
        FileUtil.initPath();
        //消息未读数变化监听器
        ConversationManagerKit.getInstance().addUnreadWatcher(mainUI);
        GroupChatManagerKit.getInstance();
        //注册腾讯聊天消息的通知
        registerReceiver(new String[]{"com.tencent.new_message"});
    }

    @Override
    protected void initData() {
        super.initData();
        //指定机构下检查用户是否已答问卷
        initJudgeOpenMemberCard();
        checkLogin();
    }

    @Override
    public void onReselect(NavigationButton navigationButton) {
        Fragment fragment = navigationButton.getFragment();
        if (fragment != null && fragment instanceof OnTabReselectListener) {
            OnTabReselectListener listener = (OnTabReselectListener) fragment;
            listener.onTabReselect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int num = ChatToolsUtils.getUnreadMessageNum();
        mNavBar.setRedPoint(1, num);
        int login_state = V2TIMManager.getInstance().getLoginStatus();
        switch (login_state) {
            case V2TIMManager.V2TIM_STATUS_LOGINED:
                break;
            case V2TIMManager.V2TIM_STATUS_LOGINING:
                break;
            case V2TIMManager.V2TIM_STATUS_LOGOUT:
                //未登录时登录IM
                String userSig = GenerateTestUserSig.genTestUserSig(AppManager.getUserAccount());
                TUIKit.login(AppManager.getUserAccount(), userSig, new IUIKitCallBack() {
                    @Override
                    public void onError(String module, final int errCode, final String errMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        TLog.i(TAG, "imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        HashMap<String, Object> profileMap = new HashMap<>();
                        profileMap.put("Tag_Profile_IM_Nick", AppManager.getUserName());
                        profileMap.put("Tag_Profile_IM_Role", Integer.parseInt("2"));
                        profileMap.put("Tag_Profile_IM_Image", AppManager.getFavatar());
                        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                //错误码code和错误描述desc，可用于定位请求失败原因
                                //错误码code含义请参见错误码表
                                Log.e(TAG, "modifySelfProfile failed: " + code + " desc" + desc);
                            }

                            @Override
                            public void onSuccess() {
                                Log.e(TAG, "modifySelfProfile success");
                            }
                        });
                        //保存登录信息到本地
                        TCUserMgr tcLoginMgr = TCUserMgr.getInstance();
                        tcLoginMgr.loginLoacal(AppManager.getUserAccount(), null);
                    }
                });
                break;
        }
    }

    public void doSelectTabView(int index) {
        if (mNavBar != null) {
            mNavBar.select(index);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return doubleClick.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            boolean isExit = intent.getBooleanExtra(TAG_EXIT, false);
            if (isExit) {
                return;
            }
            doNewIntent(intent, false);
        }
    }

    private void doNewIntent(Intent intent, boolean isCreate) {
        String sessionId = intent.getStringExtra("Main_Session");
        if (!TextUtils.isEmpty(sessionId)) {
            //带有会话时切换到消息页
            doSelectTabView(1);
            if (!sessionId.contains("HJK")) {//会话ID不含HJK时打开聊天页面
                String userName = intent.getStringExtra("Main_FromUserName");
                AppManager.startChattingAction(sessionId, userName, false);
            }
            return;
        }
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (intent.getAction().equals(ACTION_NOTICE)) {
            //点击通知
            if (mNavBar != null) {
                mNavBar.select(1);
            }
        }
    }

    private void initBasicData() {
        new Thread() {
            public void run() {
                Looper.prepare();
                new Handler().post(doHasPassAndPersonInfo);
                Looper.myLooper().quitSafely();
                Looper.loop();// 进入loop中的循环，查看消息队列
            }
        }.start();
        new Thread(new SyncAreaThread()).start();
        //初始化系统消息类型
        initSystemNotices();
    }

    /**
     * 指定机构的用户检查是否已答问卷
     */
    private void initJudgeOpenMemberCard() {
        String org_code = DrpApplication.appPreferences.getString("user_org_code", "");
        if ("692180318970449920".equals(org_code)) {
            new Thread() {
                public void run() {
                    Looper.prepare();
                    new Handler().post(countAnswersByUserid);
                    Looper.myLooper().quitSafely();
                    Looper.loop();// 进入loop中的循环，查看消息队列
                }
            }.start();
        }
    }


    @Override
    public void updateUnread(int count) {
        mNavBar.setRedPoint(1, count);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ConversationManagerKit.getInstance().destroyConversation();
    }

    private void initSystemNotices() {
        SystemNoticeBeanDao noticeBeanDao = DrpApplication.getInstance().getDaoSession().getSystemNoticeBeanDao();
        SystemNoticeBean systemNoticeBean = new SystemNoticeBean();
        systemNoticeBean.setId(null);
        systemNoticeBean.setUserId(AppManager.getUserAccount());
        systemNoticeBean.setMsgId("msg01");
        systemNoticeBean.setMsgType("1");
        systemNoticeBean.setMsgName(getString(R.string.msg_type1));
        systemNoticeBean.setUnreadCount(0);
        systemNoticeBean.setImg(R.mipmap.msg_jianceyujing);
        systemNoticeBean.setMsgContent(getString(R.string.msg_no_type1));
        noticeBeanDao.insertOrReplace(systemNoticeBean);
        systemNoticeBean = new SystemNoticeBean();
        systemNoticeBean.setId(null);
        systemNoticeBean.setUserId(AppManager.getUserAccount());
        systemNoticeBean.setMsgId("msg02");
        systemNoticeBean.setMsgType("2");
        systemNoticeBean.setMsgName(getString(R.string.msg_type2));
        systemNoticeBean.setUnreadCount(0);
        systemNoticeBean.setImg(R.mipmap.msg_xitongtongzhi);
        systemNoticeBean.setMsgContent(getString(R.string.msg_no_type2));
        noticeBeanDao.insertOrReplace(systemNoticeBean);

        systemNoticeBean = new SystemNoticeBean();
        systemNoticeBean.setId(null);
        systemNoticeBean.setUserId(AppManager.getUserAccount());
        systemNoticeBean.setMsgId("msg04");
        systemNoticeBean.setMsgType("4");
        systemNoticeBean.setMsgName(getString(R.string.msg_type4));
        systemNoticeBean.setUnreadCount(0);
        systemNoticeBean.setImg(R.mipmap.icon_column_manage);
        noticeBeanDao.insertOrReplace(systemNoticeBean);

        systemNoticeBean = new SystemNoticeBean();
        systemNoticeBean.setId(null);
        systemNoticeBean.setUserId(AppManager.getUserAccount());
        systemNoticeBean.setMsgId("msg06");
        systemNoticeBean.setMsgType("6");
        systemNoticeBean.setMsgName(getString(R.string.msg_type_health));
        systemNoticeBean.setUnreadCount(0);
        systemNoticeBean.setImg(R.mipmap.msg_daibanrenwu);
        noticeBeanDao.insertOrReplace(systemNoticeBean);

        systemNoticeBean = new SystemNoticeBean();
        systemNoticeBean.setId(null);
        systemNoticeBean.setUserId(AppManager.getUserAccount());
        systemNoticeBean.setMsgId("msg05");
        systemNoticeBean.setMsgType("5");
        systemNoticeBean.setMsgName(getString(R.string.msg_type5));
        systemNoticeBean.setUnreadCount(0);
        systemNoticeBean.setImg(R.mipmap.zixunqingqiu);
        systemNoticeBean.setMsgContent("");
        noticeBeanDao.insertOrReplace(systemNoticeBean);

    }
    /**
     * 8.0及以上通知需要添加channel
     */
    @TargetApi(26)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if ("com.tencent.new_message".equals(intent.getAction())) {
            int num = ChatToolsUtils.getUnreadMessageNum();
            mNavBar.setRedPoint(1, num);
        }
    }

    public class SyncAreaThread implements Runnable {
        @Override
        public void run() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HttpRequestUtil.initContacts(mainUI);
                }
            }, 5);
        }
    }

    /**
     * 判断密码是否是初始密码及个人信息是否完善，并同步用户已绑定的设备
     */
    Runnable doHasPassAndPersonInfo = new Runnable() {
        @Override
        public void run() {
            try {
                OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<Map<String, String>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<Map<String, String>> stringBaseResultBean) {
                        if ("1".equals(stringBaseResultBean.code + "")) {
                            Map<String, String> result = stringBaseResultBean.entity;
                            String password = result.get("password");
                            String personalInfo = result.get("personalInfo");
                            if (!"1".equals(password)) {
                                if (StringUtils.isTrimEmpty(AppManager.getUserName())) {
                                    Intent intent = new Intent(mainUI, ChangePasswordActivity.class);
                                    intent.putExtra("flag", true);
                                    startActivity(intent);
                                }
                            }
                            if (!"1".equals(personalInfo)) {
                                Intent intent = new Intent(mainUI, GuidePageActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            ToastSimple.show(mainUI, stringBaseResultBean.desc);
                        }
                    }
                };
                LoginServiceApi.doHasPassAndPersonInfo(new OnSuccessAndFaultSub<>(listener, mainUI, false), AppManager.getUserId());
                //获取用户已经配对的设备
                BlueWristBandUtil.setMyBandWristMac("");
                OnSuccessAndFaultListener listener1 = new OnSuccessAndFaultListener<BaseResultBean<List<UserEquipmentBind>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<UserEquipmentBind>> resultBean) {
                        if ("1".equals(resultBean.code + "")) {
                            List<UserEquipmentBind> list_quip = resultBean.entity;
                            //用于标志是否有该设备绑定
                            boolean hasWrisBand = false;
                            boolean hasEquXTY = false;
                            boolean hasEquXYJ = false;
                            boolean hasEquYTJ = false;
                            boolean hasEquYTJDGN = false;
                            boolean hasEquXTNSY = false;
                            boolean hasEquXLXL = false;
                            if (list_quip != null && list_quip.size() > 0) {
                                for (UserEquipmentBind equipmentBind : list_quip) {
                                    if ("05".equals(equipmentBind.getFEQU_TYPE())) {
                                        BlueWristBandUtil.setMyBandWristMac(equipmentBind.getFSN());
                                        DrpApplication.appPreferences.put("ble_wrist_mac_id", equipmentBind.getFID());
                                        BlueWristBandUtil.setMyBandWristConnectRequest("2");
                                        hasWrisBand = true;
                                    } else if ("04".equals(equipmentBind.getFEQU_TYPE())) {
                                        DrpApplication.appPreferences.put("equ_xty", equipmentBind.getFSN());
                                        DrpApplication.appPreferences.put("equ_xty_id", equipmentBind.getFID());
                                        hasEquXTY = true;
                                    } else if ("03".equals(equipmentBind.getFEQU_TYPE())) {
                                        DrpApplication.appPreferences.put("equ_xyj", equipmentBind.getFSN());
                                        DrpApplication.appPreferences.put("equ_xyj_id", equipmentBind.getFID());
                                        hasEquXYJ = true;
                                    } else if ("02".equals(equipmentBind.getFEQU_TYPE())) {
                                        DrpApplication.appPreferences.put("equ_ytj", equipmentBind.getFSN());
                                        DrpApplication.appPreferences.put("equ_ytj_id", equipmentBind.getFID());
                                        hasEquYTJ = true;
                                    } else if ("07".equals(equipmentBind.getFEQU_TYPE())) {
                                        DrpApplication.appPreferences.put("equ_dgnytj", equipmentBind.getFSN());
                                        DrpApplication.appPreferences.put("equ_dgnytj_id", equipmentBind.getFID());
                                        hasEquYTJDGN = true;
                                    } else if ("06".equals(equipmentBind.getFEQU_TYPE())) {
                                        DrpApplication.appPreferences.put("ble_equ_xtnsy_mac", equipmentBind.getFSN());
                                        DrpApplication.appPreferences.put("ble_equ_xtnsy_mac_id", equipmentBind.getFID());
                                        hasEquXTNSY = true;
                                    } else if ("08".equals(equipmentBind.getFEQU_TYPE())) {
                                        DrpApplication.appPreferences.put("ble_equ_xlxd_mac", equipmentBind.getFSN());
                                        DrpApplication.appPreferences.put("ble_equ_xlxd_mac_id", equipmentBind.getFID());
                                        hasEquXLXL = true;
                                    }
                                }
                            }
                            if (!hasWrisBand) {
                                BlueWristBandUtil.setMyBandWristMac("");
                                BlueWristBandUtil.setMyBandWristConnectRequest("0");
                                DrpApplication.appPreferences.put("ble_wrist_mac_id", "");
                            }
                            if (!hasEquXTY) {
                                DrpApplication.appPreferences.put("equ_xty", "");
                                DrpApplication.appPreferences.put("equ_xty_id", "");
                            }
                            if (!hasEquXYJ) {
                                DrpApplication.appPreferences.put("equ_xyj", "");
                                DrpApplication.appPreferences.put("equ_xyj_id", "");
                            }
                            if (!hasEquYTJ) {
                                DrpApplication.appPreferences.put("equ_ytj", "");
                                DrpApplication.appPreferences.put("equ_ytj_id", "");
                            }
                            if (!hasEquYTJDGN) {
                                DrpApplication.appPreferences.put("equ_dgnytj", "");
                                DrpApplication.appPreferences.put("equ_dgnytj_id", "");
                            }
                            if (!hasEquXTNSY) {
                                DrpApplication.appPreferences.put("ble_equ_xtnsy_mac", "");
                                DrpApplication.appPreferences.put("ble_equ_xtnsy_mac_id", "");
                            }
                            if (!hasEquXLXL) {
                                DrpApplication.appPreferences.put("ble_equ_xlxd_mac", "");
                                DrpApplication.appPreferences.put("ble_equ_xlxd_mac_id", "");
                            }
                            //如果蓝牙不为空并且打开以后蓝牙自动打开
                            if (!StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("ble_wrist_mac", ""))) {
                                if (BlueWristBandUtil.getAutoConnect() && !BluetoothUtils.isOpenBluetooth()) {
                                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    mainUI.startActivityForResult(enableBtIntent, 3);
                                }
                            }
                            if (!StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac()) && !SelfDefinedUtil.isServiceRunning(mainUI, ReceiveBluetoothNotifyService.class.getName())) {
                                Intent forgroundService = new Intent(mainUI, ReceiveBluetoothNotifyService.class);
                                startService(forgroundService);
                            }

                        } else {
                            ToastSimple.show(mainUI, resultBean.desc);
                        }
                    }
                };
                UserBean userBean = new UserBean();
                userBean.setFid(AppManager.getUserId());
                MonitorServiceApi.getEquipmentList(new OnSuccessAndFaultSub<>(listener1, mainUI, false), MapBeanConvertUtil.java2Map(userBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 查询用户的问卷答题数，未答题时弹出提示页
     */
    Runnable countAnswersByUserid = new Runnable() {
        @Override
        public void run() {
            try {
                OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<Integer>>() {
                    @Override
                    public void onSuccess(BaseResultBean<Integer> stringBaseResultBean) {
                        if ("1".equals(stringBaseResultBean.code + "")) {
                            int count = stringBaseResultBean.entity;
                            if (count == 0) {
                                DrpApplication.appPreferences.put("is_answer_wj", "0");
                                Intent promptIntent = new Intent(mainUI, PromptHintActivity.class);
                                startActivity(promptIntent);
                            } else {
                                DrpApplication.appPreferences.put("is_answer_wj", "1");
                            }
                        } else {
                            DrpApplication.appPreferences.put("is_answer_wj", "1");
                            ToastSimple.show(mainUI, stringBaseResultBean.desc);
                        }
                    }
                };
                CooperatingAgencyApi.countAnswersByUserid(new OnSuccessAndFaultSub<>(listener, mainUI, false), AppManager.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 腾讯登录
    private void checkLogin() {
        if (TCUtils.isNetworkAvailable(this)) {
            if (TCUserMgr.getInstance().hasUser()) {
                TCUserMgr.getInstance().autoLoginLocal();
            } else {
                //登录腾讯账号
                if (TextUtils.isEmpty("") && TCUtils.isNetworkAvailable(this)) {
                    login(AppManager.getUserAccount(), "");
                }
            }
        }
    }

    // 登录直播云服务器
    private void login(String username, String password) {
        TCUserMgr tcLoginMgr = TCUserMgr.getInstance();
        tcLoginMgr.loginLoacal(username, password);
    }
}
