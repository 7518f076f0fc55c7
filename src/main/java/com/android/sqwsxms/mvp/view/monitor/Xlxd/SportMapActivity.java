/*
 * Records one workout. A once-per-second timer shows elapsed time and average speed, Baidu
 * location fixes every two seconds add up the straight-line distance between successive points,
 * and a broadcast receiver shows the live heart rate. initData starts all of these and publishes
 * the workout id under the preference key sport_motion_fid. stopSport saves a SportMotionRecord
 * with start and end times, distance in km and average speed, clears that key and opens the result
 * screen. onDestroy stops the timer, location updates and receiver.
 */
package com.android.sqwsxms.mvp.view.monitor.Xlxd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.database.SportSqlManager;
import com.android.sqwsxms.mvp.model.DataBase.SportMotionRecord;
import com.android.sqwsxms.utils.DateUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.StringUtils;

import java.util.Date;
import java.util.Locale;

/**
 * 运动记录：计时、按定位累计距离和速度，显示心率带的实时心率；
 * 运动期间心率由蓝牙服务按 sport_motion_fid 存入本次运动，结束时保存运动记录并打开运动结果
 */
public class SportMapActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    @BindView(R.id.tv_heart_rate)
    TextView tv_heart_rate;
    @BindView(R.id.layout_heart_rate)
    LinearLayout layout_heart_rate;
    @BindView(R.id.btn_stop)
    Button btn_stop;

    /**
     * Workout id; non-null while a workout runs and set to null by stopSport, so a later stop only
     * finishes the activity.
     */
    private String fid;
    private String startTime;
    /**
     * Start instant used for both the elapsed-time display and the average speed.
     */
    private long startMillis;
    /** 累计距离，单位米 */
    private double distance = 0;
    /**
     * Previous valid fix; null until the first fix arrives, so the first fix adds no distance.
     */
    private Location lastLocation;

    private LocationClient mLocationClient;
    private HeartRateReceiver mReceiver;
    /**
     * Created with the activity on the main thread, so the timer runnable can update views
     * directly.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getContentView() {
        return R.layout.activity_sport_map;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        tv_title.setText(R.string.sport_map_title);
        btn_back.setOnClickListener(this);
        layout_heart_rate.setOnClickListener(this);
        btn_stop.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // 开始运动
        fid = DateUtil.getTransactionIdByTimeRandom();
        startTime = DateUtil.formatNowDate(new Date());
        startMillis = System.currentTimeMillis();
        DrpApplication.appPreferences.put("sport_motion_fid", fid);
        registerHeartRateReceiver();
        startLocation();
        // Posts the first tick at once, so the time shows 00:00:00 without waiting a second.
        mHandler.post(timeRunnable);
    }

    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Integer division truncates; e.g. 3725 s gives 3725/3600 = 1, 3725/60 % 60 = 2 and
            // 3725 % 60 = 5, shown as 01:02:05.
            long seconds = (System.currentTimeMillis() - startMillis) / 1000;
            tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            tv_speed.setText(String.format(Locale.CHINA, "%.2f", getSpeed()));
            // Reschedules itself every second until onDestroy removes the callback.
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * 平均速度，单位千米/小时
     */
    private double getSpeed() {
        long millis = System.currentTimeMillis() - startMillis;
        // Converts meters to km and milliseconds to hours; e.g. 1500 m after 600000 ms is 1.5 /
        // 0.1667 ≈ 9.00 km/h. The millis <= 0 guard returns 0 instead of dividing by zero.
        return millis <= 0 ? 0 : distance / 1000 / (millis / 3600000.0);
    }

    private void startLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(mLocationListener);
        LocationClientOption option = new LocationClientOption();
        // Fixes are requested every 2000 ms with GPS on, in bd09ll coordinates, the same tag given
        // to the Location objects below.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(2000);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    private BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Skips null fixes and fixes whose latitude or longitude equals Double.MIN_VALUE,
            // leaving lastLocation and distance unchanged.
            if (bdLocation == null || bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE) {
                return;
            }
            // Wrapping the coordinates in an android.location.Location lets distanceTo give the
            // meters between consecutive fixes.
            Location location = new Location("bd09ll");
            location.setLatitude(bdLocation.getLatitude());
            location.setLongitude(bdLocation.getLongitude());
            if (lastLocation != null) {
                distance += lastLocation.distanceTo(location);
            }
            lastLocation = location;
            // Distance is kept in meters but shown in km with two decimals, e.g. 1234 m shows
            // 1.23.
            tv_distance.setText(String.format(Locale.CHINA, "%.2f", distance / 1000));
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_stop:// 结束运动
                stopSport();
                break;
            case R.id.layout_heart_rate:// 心电图
                // Opens the heart rate screen without calling stopSport, so this activity stays
                // open and keeps recording.
                startActivity(new Intent(this, SportHeartRateActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; stopSport saves the record and finishes the activity itself.
        stopSport();
    }

    /**
     * 结束运动并保存本次运动记录
     */
    private void stopSport() {
        // After a save fid is null, so a second stop just finishes without writing a duplicate
        // record.
        if (fid == null) {
            finish();
            return;
        }
        // Distance is passed in km and speed in km/h, both taken from the same meter total; the
        // end time is read now.
        SportMotionRecord record = new SportMotionRecord(null, fid, AppManager.getUserId(), startTime,
                DateUtil.formatNowDate(new Date()), distance / 1000, getSpeed());
        SportSqlManager.insertOrReplaceSportMotionRecord(record);
        fid = null;
        // Clears the id published in initData.
        DrpApplication.appPreferences.put("sport_motion_fid", "");
        // The caller receives RESULT_OK when this activity finishes.
        setResult(RESULT_OK);
        // 本次运动结果（心电）
        startActivity(new Intent(this, SportResultActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the one-second timer so it no longer touches views after destruction.
        mHandler.removeCallbacks(timeRunnable);
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
        }
        // Reset to null so the receiver is never unregistered twice.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    private void registerHeartRateReceiver() {
        mReceiver = new HeartRateReceiver();
        IntentFilter intentFilter = new IntentFilter("android.bluetooth.receive.msgxl");
        // From Android 13 (API 33) the receiver is registered with the not-exported flag; older
        // versions register it without a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, intentFilter);
        }
    }

    /**
     * 心率带实时心率
     */
    private class HeartRateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receive_xl = intent.getStringExtra("receive_xl");
            // Blank or missing values are ignored, so the last heart rate stays on screen.
            if (!StringUtils.isTrimEmpty(receive_xl)) {
                tv_heart_rate.setText(receive_xl);
            }
        }
    }
}
