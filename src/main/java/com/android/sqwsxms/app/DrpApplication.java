/*
 * Application object that sets up shared services at start. It stores itself as a static instance,
 * then initialises the utilities and preferences, the inherited setup, the local greenDAO
 * database, the chat UI kit and the BLE manager. Static fields hold app-wide Bluetooth, location
 * and preference state.
 */
package com.android.sqwsxms.app;

import com.android.sqwsxms.mvp.model.greendao.DaoMaster;
import com.android.sqwsxms.mvp.model.greendao.DaoSession;
import com.android.sqwsxms.signature.GenerateTestUserSig;
import com.android.sqwsxms.ui.ApplicationController;
import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * 应用入口。继承旧版的 ApplicationController，旧代码的 ApplicationController.getInstance() 同样得到本对象。
 */
public class DrpApplication extends ApplicationController {

    private static final String DB_NAME = "sqwsxms.db";

    /**
     * Assigned first in onCreate, so getInstance() returns null before that.
     */
    private static DrpApplication instance;

    /** 偏好设置，键见 DrpPreferences */
    public static SPUtils appPreferences;
    /** 当前连接的蓝牙手环 */
    public static BleDevice myBleDevice;
    /** 手环升级包数据 */
    public static byte[] data_blue_update;
    /** 手环分段上报的数据缓存 */
    public static String receive_ble_data = "";
    /** 定位（手环天气） */
    public static LocationClient mLocationClient;
    /** 机构编码 */
    public static String forgCode;

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        instance = this;
        Utils.init(this);
        AppManager.setContext(this);
        // Runs after AppManager has the context, because the preference file name comes from
        // AppManager.
        appPreferences = SPUtils.getInstance(AppManager.getSharePreferenceName());
        super.onCreate();
        initGreenDao();
        TUIKit.init(this, GenerateTestUserSig.SDKAPPID);
        BleManager.getInstance().init(this);
    }

    public static DrpApplication getInstance() {
        return instance;
    }

    /**
     * 初始化本地数据库
     */
    private void initGreenDao() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so local data is lost on such an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
