/*
 * Shared key names for the app's preference store. The store is used as
 * DrpApplication.appPreferences (put, getString, getBoolean, clear in BaseActivity). Each
 * constant's value is the literal key written to storage, so changing a value makes data already
 * saved under the old string unreachable. BaseActivity.logout clears the whole store and writes
 * back only USER_ACCOUNT, so every other key here is lost on logout. BaseActivity.onStart reads
 * ISLOGIN to decide whether the user must log in again.
 */
package com.android.sqwsxms.app;

/**
 * Holds only string constants; nothing here reads or writes the store, and there is no check
 * against two constants sharing one value.
 */
public class DrpPreferences {

    /**
     * 用户id
     */
    public static final String USER_ID = "USER_ID";
    /**
     * 用户账号
     */
    public static final String USER_ACCOUNT = "user_account";
    /**
     * token
     */
    public static final String TOKEN = "token";
    /**
     * cookie
     */
    public static final String COOKIE = "cookie";
    /**
     * im登录授权方式
     */
    public static final String IM_LOGIN_AUTH_TYPE = "im_login_auth_type";
    /**
     * 微信openid
     */
    public static final String WECHAT_OPENID = "openid";
    /**
     * 是否登陆
     */
    public static final String ISLOGIN = "islogin";
    /**
     * 用户昵称
     */
    public static final String USER_NAME = "user_name";
    /**
     * 用户头像
     */
    public static final String USER_AVATAR = "user_avatar";
    /**
     * 用户性别
     */
    public static final String USER_SEX = "user_sex";
    /**
     * 用户专属号
     */
    public static final String USER_CODE_HJK = "user_code_hjk";
    /**
     * 用户身份证
     */
    public static final String USER_IDCD = "user_idcd";
    /**
     * 用户生日
     */
    public static final String USER_BDATE = "user_bdate";
    /**
     * Same pattern as the neighbouring user keys: one profile value per key, removed by the clear
     * in BaseActivity.logout.
     */
    public static final String USER_JKZK = "user_jkzk";
    /**
     * 用户地址
     */
    public static final String USER_ADDRESS = "user_address";
    /**
     * 用户腰围
     */
    public static final String USER_WAIST = "user_waist";
    /**
     * 用户身高
     */
    public static final String USER_HEIGHT = "user_height";
    /**
     * 用户体重
     */
    public static final String USER_WEIGHT = "user_weight";
    /**
     * 卡号
     */
    public static final String HEALTHCARD_CARD_NO = "healthcard_card_no";
    /**
     * 所属机构
     */
    public static final String USER_ORG = "user_org";
    /**
     * 所属机构code
     */
    public static final String USER_ORG_CODE = "user_org_code";
    /**
     * 模块列表--仪器信息
     */
    public static final String EQU_XTY = "equ_xty";
    /**
     * Each device key comes with a matching "_id" key, so readers must use both strings exactly as
     * spelled here.
     */
    public static final String EQU_XTY_ID = "equ_xty_id";
    public static final String EQU_XYJ = "equ_xyj";
    public static final String EQU_XYJ_ID = "equ_xyj_id";
    public static final String EQU_DGNYTJ = "equ_dgnytj";
    public static final String EQU_DGNYTJ_ID = "equ_dgnytj_id";
    public static final String EQU_YTJ = "equ_ytj";
    public static final String EQU_YTJ_ID = "equ_ytj_id";
    /**
     * The Bluetooth entries below also come in pairs, a MAC key and a MAC "_id" key for each
     * device.
     */
    public static final String BLE_EQU_XLXD_MAC_ID = "ble_equ_xlxd_mac_id";
    public static final String BLE_EQU_XLXD_MAC = "ble_equ_xlxd_mac";
    /**
     * The stored string uses a different middle segment from the constant's name, so code that
     * looks keys up by their text must search for the value, not the name.
     */
    public static final String BLE_EQU_ZSZJ_MAC_ID = "ble_equ_xtnsy_mac_id";
    public static final String BLE_EQU_ZSZJ_MAC = "ble_equ_xtnsy_mac";
    /**
     * Separate keys from the MAC pair above; clearing the MAC keys does not touch these.
     */
    public static final String BLE_NUM_ZSZJ_BUA= "ble_num_zszj_bua";
    public static final String BLE_NUM_ZSZJ_GLU= "ble_num_zszj_glu";
    /**
     * 腕带
     */
    public static final String BLE_WRIST_MAC_ID = "ble_wrist_mac_id";
    /**
     * Pairs with BLE_WRIST_MAC_ID above, as the other device MAC keys do.
     */
    public static final String BLE_WRIST_MAC = "ble_wrist_mac";
    public static final String IS_ANSWER_WJ = "is_answer_wj";
    /**
     * Like every key but USER_ACCOUNT, this is wiped by BaseActivity.logout, so a value set here
     * does not survive a logout.
     */
    public static final String BLE_AUTO_CONNECT = "ble_auto_connect";
    /**
     * 下载文件夹位置
     */
    public static final String BLE_DOWNLOAD_PATH= "ble_download_path";
    /**
     * The three update keys below are independent entries; nothing in this class ties them
     * together.
     */
    public static final String BLE_UPDATE_FLAG= "ble_update_flag";
    public static final String BLE_UPDATE_FILE_NAME= "ble_update_file_name";
    public static final String BLE_UPDATE_PACKET_NAME= "ble_update_packet_name";
    /**
     * 最新版本
     */
    public static final String BLE_VERSION_BAND= "ble_version_band";
    /**
     * Stored beside BLE_VERSION_BAND under its own key.
     */
    public static final String BLE_VERSION_PACKET= "ble_version_packet";


    /**
     * Three parallel keys with a shared prefix, one per suffix.
     */
    public static final String BLE_DATA_SECOND_XY= "ble_data_second_xy";
    public static final String BLE_DATA_SECOND_NS= "ble_data_second_ns";
    public static final String BLE_DATA_SECOND_XT= "ble_data_second_xt";
    /**
     * 用户id
     */
    public static final String BLE_DATA_SECOND_USERID= "ble_data_second_userid";
    /**
     * A plain key string with no type attached; the type is fixed by which put and get calls the
     * callers use.
     */
    public static final String BLE_REPLY_DATA= "ble_reply_data";
    public static final String BLE_CONNECT_REQUEST= "ble_connect_request";
    /**
     * Unlike the lower-case values around it, this value is camel case, and keys are matched
     * case-sensitively.
     */
    public static final String KICKOFFTEXT = "kickoffText";
    public static final String SPORT_MOTION_FID = "sport_motion_fid";
    /**
     * The keys from here to IM_BLNCALLTYPE share the "im_" prefix but are separate entries.
     */
    public static final String IM_CHATTING_CONTACTID= "im_chatting_contactid";
    public static final String USER_STEP = "user_step";
    public static final String IM_CROPIMAGE_OUTPUTPATH= "im_cropimage_outputpath";
    public static final String IM_RATIO= "im_ratio";
    public static final String IM_PREVIEW_SELECTED= "im_preview_selected";
    public static final String IM_AT_SELF= "im_at_self";
    public static final String IM_CALL_START= "im_call_start";
    public static final String IM_BLNCALLTYPE= "im_blncalltype";
    /**
     * 账户余额
     */
    public static final String ACCOUNT_BALANCE= "account_balance";
    /**
     * imsdk
     */
    public static final String IM_APP_TOKEN= "im_app_token";
    public static final String IM_APP_KEY= "im_app_key";
    /**
     * A different key from ISLOGIN ("islogin"); BaseActivity.onStart checks only ISLOGIN.
     */
    public static final String IM_IS_LOGIN= "im_is_login";
    /**
     * 密码
     */
    public static final String PASSWORD = "password";
}
