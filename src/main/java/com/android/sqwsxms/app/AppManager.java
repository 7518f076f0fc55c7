/*
 * Holds process-wide state in static fields: the application context, the package name taken from
 * it, and the logged-in user bean. Version lookups and the preferences accessor go through that
 * context and fall back to defaults or null until setContext has run. User identity and IM
 * credentials come from DrpApplication.appPreferences, and contact nicknames come from
 * ContactSqlManager under the current account. startChattingAction builds a ChatInfo and opens
 * ChatActivity from the application instance.
 */
package com.android.sqwsxms.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.sqwsxms.database.ContactSqlManager;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.UserBean;
import com.android.sqwsxms.mvp.view.chat.ChatActivity;
import com.android.sqwsxms.utils.TLog;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class AppManager {
    public static final String APPKEY_iflytek = "YOUR_APP_KEY";  //  讯飞
    public static final String APPTOKEN_iflytek = "YOUR_APP_TOKEN";

    public static final String APPKEY_IM = "YOUR_APP_KEY";
    public static final String APPTOKEN_IM = "YOUR_APP_TOKEN";

    private static Context mContext = null;
    /**
     * Default until setContext replaces it, so a preferences name built before that call uses
     * "com.android.sqws".
     */
    public static String pkgName = "com.android.sqws";
    private static AppManager instance;

    public static final String APP_KEY = "YOUR_QQ_APP_KEY";
    public static final String APP_ID = "YOUR_QQ_APP_ID";

    public static final String APP_ID_WX = "YOUR_WX_APP_ID";
    public static final String MCH_ID_WX = "YOUR_WX_MCH_ID";
    public static final String API_KEY_WX = "YOUR_WX_API_KEY";

    public static String getPackageName() {
        return pkgName;
    }

    /**
     * The context must be non-null, since its package name is read at once; this also changes the
     * name returned by getSharePreferenceName.
     */
    public static void setContext(Context context) {
        mContext = context;
        pkgName = mContext.getPackageName();
        TLog.d(TLog.getLogUtilsTag(AppManager.class), "setup application context for package: " + pkgName);
    }

    public static Context getContext() { return mContext; }

    public static String PHONE = "";        // 电话
    public static UserBean mUserBean;       // 用户信息
    /**
     * Does nothing while no user bean has been assigned.
     */
    public static void setPversion(int pVersion) {
        if (mUserBean != null) {
            mUserBean.setpVersion(pVersion);
        }
    }

    public static String getVersion() {
        // Returned unchanged when no context is set or the package lookup throws
        // NameNotFoundException.
        String version = "0.0.0";
        if (mContext == null)
            return version;

        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    public static int getVersionCode() {
        // Same fallback as getVersion, with 1 as the default code.
        int versionCode = 1;
        if (mContext == null) {
            return versionCode;
        }

        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getSharePreferenceName() {
        // For example, package "com.android.sqws" gives "com.android.sqws_preferences".
        String prefName = pkgName + "_preferences";
        return prefName;
    }

    /**
     * Returns null before setContext, so callers must check for it.
     */
    public static SharedPreferences getSharePreference() {
        SharedPreferences sp = null;
        if (mContext != null) {
            sp = mContext.getSharedPreferences(getSharePreferenceName(), Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * Created on first call; every field of the class is static, so the instance holds no state of
     * its own.
     */
    public static AppManager getAppManager(){
        if (null == instance) {
            instance = new AppManager();
        }

        return instance;
    }

    //用户名
    public static String getUserAccount() {
        // These getters read DrpApplication.appPreferences rather than getSharePreference(), and
        // return "" when the key is absent.
        return DrpApplication.appPreferences.getString("user_account", "");
    }

    public static String getUserId() {
        return DrpApplication.appPreferences.getString("USER_ID", "");
    }

    //用户昵称
    public static String getUserName() {
        return DrpApplication.appPreferences.getString("user_name", "");
    }

    //用户头像
    public static String getFavatar() {
        return DrpApplication.appPreferences.getString("user_avatar", "");
    }

    public static String getUserToken() { return DrpApplication.appPreferences.getString("token", ""); }

    //IM app key
    public static String getAppKey() {
        return DrpApplication.appPreferences.getString("im_app_key", "");
    }

    //IM app token
    public static String getAppToken() {
        return DrpApplication.appPreferences.getString("im_app_token", "");
    }

    //好友昵称，未找到时返回传入的账号
    public static String getContactNick(String friendUserName) {
        // The lookup is keyed by the logged-in account, so the same friend can have different
        // nicknames under different accounts.
        ContactBean contactBean = ContactSqlManager.getContact(AppManager.getUserAccount(), friendUserName);
        if (contactBean == null) {
            return friendUserName;
        }
        String nickName = contactBean.getUser_name();
        // An empty stored nickname falls back to the account name, just as a missing contact row
        // does.
        if (TextUtils.isEmpty(nickName)) {
            nickName = friendUserName;
        }
        return nickName;
    }

    public static void startChattingAction(String contactId, String username, boolean isGroup) {
        ChatInfo chatInfo = new ChatInfo();
        // 2: group chat, 1: one-to-one chat
        if (isGroup) {
            chatInfo.setType(2);
        } else {
            chatInfo.setType(1);
        }
        chatInfo.setId(contactId);
        chatInfo.setChatName(username);
        Intent intent = new Intent(DrpApplication.getInstance(), ChatActivity.class);
        // The putExtra call compiles only because ChatInfo is Serializable or Parcelable.
        intent.putExtra("chatInfo", chatInfo);
        // Needed because the activity is started from the application context rather than an
        // Activity; Android rejects that start without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DrpApplication.getInstance().startActivity(intent);
    }

}
