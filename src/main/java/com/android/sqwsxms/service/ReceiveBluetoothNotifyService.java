/*
 * Keeps a foreground service alive that holds a Bluetooth LE link to one saved device, decodes
 * what that device sends, and passes it on. onStartCommand posts an ongoing notification, starts a
 * looping silent MediaPlayer, and starts one background thread. Every 30 seconds that thread picks
 * a device kind from saved preferences and, when nothing is connected, calls one of three connect
 * methods. Each connect-success callback stores the device in DrpApplication.myBleDevice and
 * subscribes through the matching openNotify method, whose callbacks turn frames into broadcasts,
 * uploads, database rows or reply writes. All broadcasts go through the static mContext set in
 * onStartCommand, so the notify methods depend on onStartCommand having run first.
 */
package com.android.sqwsxms.service;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.bluetooth.BlueWristBandUtil;
import com.android.sqwsxms.bluetooth.comm.ObserverManager;
import com.android.sqwsxms.database.SportSqlManager;
import com.android.sqwsxms.http.service.RequestImStatistics;
import com.android.sqwsxms.mvp.model.DataBase.SportMotionHeart;
import com.android.sqwsxms.mvp.model.MonitorBean.UpEquData;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.mine.EquipUpdateBlueToothActivity;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.utils.TLog;
import com.android.sqwsxms.utils.ToastSimple;
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;

import java.io.File;
import java.util.Date;
import java.util.UUID;

/**
 * Bluetooth Bracelet Notify Service
 * 保持运行，通知栏显示
 * 监听蓝牙手环状态，实现蓝牙连接、断开
 */
public class ReceiveBluetoothNotifyService extends Service {
    /**
     * Action of the shared receiveData intent, set in onStartCommand. It is broadcast after frames
     * of type 01, 02 or 05 whenever a second user id is stored in preferences.
     */
    public static final String ActionReceiveData = "android.bluetooth.receive.data";
    /**
     * Holds the same action string that openNotifyXlxd3 writes inline when it broadcasts a heart
     * value.
     */
    public static final String ActionEquipmentManageXlActivity = "android.bluetooth.receive.msgxl";
    /**
     * Assigned in onStartCommand and read by every notify callback, including the static
     * openNotifyXlxd3, to send broadcasts, start activities and stop this service.
     */
    private static Context mContext;
    /**
     * Guards against starting a second polling loop when onStartCommand runs again. onDestroy
     * clears it so the next service start creates a fresh thread.
     */
    private static Thread connectingBluetoothBandWrist;
    /**
     * Retry counter for the third Xlxd subscription. It is reset to 0 on each Xlxd connect success
     * and post-incremented on each subscription failure.
     */
    private static int xlxd3NotifyRetries;
    public static String TAG = ReceiveBluetoothNotifyService.class.getSimpleName();
    /**
     * Loop flag of the polling thread. The loop clears it itself when auto-connect is disabled,
     * and onDestroy clears it too; the thread only notices after its current 30-second sleep ends.
     */
    private boolean isrun = true;
    Notification notification;
    private MediaPlayer bgmediaPlayer;
    /**
     * Empty until a device mac appears in preferences. A saved xtnsy mac wins ("06") over an xlxd
     * mac ("08"). Once set, clearing both macs does not reset it to empty.
     */
    private String equi_type = "";
    /**
     * One intent object reused for every data-type broadcast, so each send carries whatever
     * receive_type extra was written last.
     */
    private Intent receiveData = new Intent();
    Handler handler = new Handler();
    /**
     * Calls openNotify once for the current global device, which must be non-null when run() is
     * called.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The self-repost is removed two lines later, before the handler can fire it, so each
            // call of run() does exactly one openNotify.
            handler.postDelayed(this, 100);
            openNotify(DrpApplication.myBleDevice, DrpApplication.myBleDevice.getMac());
            handler.removeCallbacks(this);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must come before anything else, because the notification builders and every later notify
        // callback use mContext.
        mContext = this;
        Intent notificationIntent = new Intent(this, HomeActivity.class);
        // Tapping the notification opens HomeActivity. FLAG_UPDATE_CURRENT refreshes the extras of
        // an existing matching PendingIntent instead of creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // From Android 8 on, a notification needs a channel id and is shown only if that channel
        // is registered. Older versions take the priority set in the other branch instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(mContext, "patient_chat_1")
                    .setSmallIcon(R.mipmap.app_icon)
                    .setWhen(System.currentTimeMillis())
                    .setTicker("蓝牙手环已连接")
                    .setContentTitle("已连接")
                    .setContentText("已连接")
                    .setOngoing(true)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(false).build();
        } else {
            notification = new Notification.Builder(mContext)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setWhen(System.currentTimeMillis())
                    .setTicker("蓝牙手环已连接")
                    .setContentTitle("已连接")
                    .setContentText("已连接")
                    .setOngoing(true)
                    .setPriority(Notification.PRIORITY_MAX) // 前台优先级
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(false).build();
        }
        // Promotes the service to the foreground with notification id 1. Android requires this
        // shortly after a foreground start, and it makes the system less likely to kill the
        // service.
        startForeground(1, notification);
        receiveData.setAction(ActionReceiveData);
        Log.d("ServiceIm", "-----------------MyService: onStartCommand(BandWrist)-----------------------");
        // Only the first start of a service instance launches the loop. Later onStartCommand calls
        // just rebuild the notification.
        if (connectingBluetoothBandWrist == null) {
            connectingBluetoothBandWrist = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isrun) {
                        // Re-read on every pass, so pairing or unpairing a device in preferences
                        // changes the branch taken on the next 30-second tick.
                        if (!StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("ble_equ_xtnsy_mac", ""))) {
                            equi_type = "06";
                        } else if (!StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("ble_equ_xlxd_mac", ""))) {
                            equi_type = "08";
                        }
                        if (equi_type.equals("08")) {
                            String mac_ = DrpApplication.appPreferences.getString("ble_equ_xlxd_mac", "");
                            if (!StringUtils.isTrimEmpty(mac_)) {
                                // Reconnects only when neither the global device nor the saved mac
                                // reports a live connection. This avoids issuing a second connect
                                // while one link is already up.
                                if ((DrpApplication.myBleDevice == null || !BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) &&
                                        (StringUtils.isTrimEmpty(mac_) || !BleManager.getInstance().isConnected(mac_))) {
                                    doAutoConnectBluetoothDeviceXlxd(mac_);
                                }
                            }
                        } else if (equi_type.equals("06")) {
                            String mac_ = DrpApplication.appPreferences.getString("ble_equ_xtnsy_mac", "");
                            if (!StringUtils.isTrimEmpty(mac_)) {
                                if ((DrpApplication.myBleDevice == null || !BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) &&
                                        (StringUtils.isTrimEmpty(mac_) || !BleManager.getInstance().isConnected(mac_))) {
                                    doAutoConnectBluetoothDeviceXtnsy(mac_);
                                }
                            }
                        } else {
                            // Legacy band path. A connect request of "0" or auto-connect turned
                            // off ends the loop and the service for good, until the next start.
                            if ("0".equals(BlueWristBandUtil.getMyBandWristConnectRequest()) || BlueWristBandUtil.getAutoConnect() == false) {
                                isrun = false;
                                stopSelf();
                                return;
                            }
                            // Same double check as the other branches: nothing happens while
                            // either the global device or the saved band mac is connected.
                            if (DrpApplication.myBleDevice == null || !BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                                if (StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac())
                                        || !BleManager.getInstance().isConnected(BlueWristBandUtil.getMyBandWristMac())) {
                                    // Requests "2" and "1" connect the same way. The difference
                                    // only shows in onConnectSuccess, which writes a different
                                    // reply for each.
                                    if ("2".equals(BlueWristBandUtil.getMyBandWristConnectRequest())
                                            && !StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac())) {
                                        doAutoConnectBluetoothDevice(BlueWristBandUtil.getMyBandWristMac());
                                    } else if ("1".equals(BlueWristBandUtil.getMyBandWristConnectRequest()) && !StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac())) {
                                        doAutoConnectBluetoothDevice(BlueWristBandUtil.getMyBandWristMac());
                                    } else {
                                        // Without a usable request or mac the service asks to
                                        // stop, but isrun stays true here, so this thread keeps
                                        // polling until onDestroy clears the flag.
                                        stopSelf();
                                    }
                                }
                            }
                        }
                        try {
                            // Poll interval of 30 seconds. It is also the longest time a cleared
                            // isrun can take to end the loop.
                            Thread.sleep(30 * 1000);
                        } catch (InterruptedException e) {
                            // An interrupt only prints the trace, and the loop continues with the
                            // next pass.
                            e.printStackTrace();
                        }
                    }
                }
            });
            connectingBluetoothBandWrist.start();
        }

        // Created once per service instance. It loops a silent track for as long as the service
        // runs, and onDestroy releases it.
        if (bgmediaPlayer == null) {
            bgmediaPlayer = MediaPlayer.create(this, R.raw.silent);
            bgmediaPlayer.setLooping(true);
            bgmediaPlayer.start();
        }

        // Asks the system to restart the service after it is killed. The restart calls
        // onStartCommand with a null intent, which this method never reads.
        return START_STICKY;
    }

    /**
     * Connects to the legacy band by mac, then subscribes and writes the pairing reply that
     * matches the stored connect request.
     */
    public void doAutoConnectBluetoothDevice(String mac) {
        BleManager.getInstance().connect(mac, new BleGattCallback() {

            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // Clearing the global device lets the polling loop's null check trigger another
                // attempt on its next pass.
                DrpApplication.myBleDevice = null;
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // Stored before subscribing, because the runnable below reads the device back from
                // this global rather than from the callback parameter.
                DrpApplication.myBleDevice = bleDevice;
                final Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Same post-then-remove pattern as the field runnable. The call on the
                        // next line runs it once, synchronously, on the callback thread.
                        handler.postDelayed(this, 100);
                        openNotify(DrpApplication.myBleDevice, DrpApplication.myBleDevice.getMac());
                        handler.removeCallbacks(this);
                    }
                };
                runnable.run();
                try {
                    // Blocks the callback thread for 100 ms between starting the subscription and
                    // writing the reply command.
                    Thread.sleep(100);

                    // Request "1" clears the saved mac and writes funReplyInfo("FF"); request "2"
                    // writes funReplyInfo("FE"). openNotify acts on incoming frames of types FF
                    // and FE.
                    if ("1".equals(BlueWristBandUtil.getMyBandWristConnectRequest())) {
                        BlueWristBandUtil.setMyBandWristMac("");
                        BlueWristBandUtil.doReplyBlueWristBandInfo(bleDevice,
                                "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                                BlueWristBandUtil.funReplyInfo("FF"));
                    } else if ("2".equals(BlueWristBandUtil.getMyBandWristConnectRequest())) {
                        BlueWristBandUtil.doReplyBlueWristBandInfo(bleDevice,
                                "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                                BlueWristBandUtil.funReplyInfo("FE"));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                DrpApplication.myBleDevice = null;
                // Observers are notified only when the link drops without this app asking for it;
                // disconnects the app requested pass silently.
                if (!isActiveDisConnected) {
                    ObserverManager.getInstance().notifyObserver(device);
                }
            }
        });
    }

    /**
     * Connects an xlxd device. On success it subscribes to two characteristics: openNotifyXlxd
     * first, then openNotifyXlxd3.
     */
    public void doAutoConnectBluetoothDeviceXlxd(String mac) {
        BleManager.getInstance().connect(mac, new BleGattCallback() {

            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                DrpApplication.myBleDevice = null;
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                DrpApplication.myBleDevice = bleDevice;
                final Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The 200 ms repost is cancelled right after, so openNotifyXlxd runs once
                        // here.
                        handler.postDelayed(this, 200);
                        openNotifyXlxd(DrpApplication.myBleDevice, DrpApplication.myBleDevice.getMac());
                        handler.removeCallbacks(this);
                    }
                };
                runnable.run();
                // Gives each new connection a fresh allowance of three subscription retries in
                // openNotifyXlxd3.
                xlxd3NotifyRetries = 0;
                final Handler handler3 = new Handler();
                Runnable runnable3 = new Runnable() {
                    @Override
                    public void run() {
                        // The 300 ms repost is likewise removed at once. The second subscription
                        // starts right after the first call returns, not 300 ms later.
                        handler3.postDelayed(this, 300);
                        openNotifyXlxd3(DrpApplication.myBleDevice, DrpApplication.myBleDevice.getMac());
                        handler3.removeCallbacks(this);
                    }
                };
                runnable3.run();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                DrpApplication.myBleDevice = null;
                if (!isActiveDisConnected) {
                    ObserverManager.getInstance().notifyObserver(device);
                }
            }
        });
    }

    /**
     * Connects an xtnsy device and, on success, subscribes once through openNotifyXtnsy. No reply
     * command is written for this kind.
     */
    public void doAutoConnectBluetoothDeviceXtnsy(String mac) {
        BleManager.getInstance().connect(mac, new BleGattCallback() {

            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                DrpApplication.myBleDevice = null;
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                DrpApplication.myBleDevice = bleDevice;
                final Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        handler.postDelayed(this, 200);
                        // Runs a single time, like the other post-then-remove runnables.
                        openNotifyXtnsy(DrpApplication.myBleDevice, DrpApplication.myBleDevice.getMac());
                        handler.removeCallbacks(this);
                    }
                };
                runnable.run();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                DrpApplication.myBleDevice = null;
                if (!isActiveDisConnected) {
                    ObserverManager.getInstance().notifyObserver(device);
                }
            }
        });
    }

    //蓝牙数据接收开启
    public void openNotify(final BleDevice bleDevice, final String mac) {
        // Does nothing unless the device is connected. The GATT service and characteristic lookups
        // below assume the device exposes both UUIDs; a missing one leaves a null that is then
        // dereferenced.
        if (BleManager.getInstance().isConnected(bleDevice)) {
            final Intent serviceIntent = new Intent();
            BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
            // 拿到 service
            BluetoothGattService service = gatt.getService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"));
            // 拿到 character
            final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e"));

            // One serviceIntent belongs to this subscription, and each callback rewrites its
            // action and extras before sending, so broadcasts reuse the same object.
            BleManager.getInstance().notify(bleDevice, service.getUuid().toString(), characteristic.getUuid().toString(),
                    new BleNotifyCallback() {
                        @Override
                        public void onNotifySuccess() {
                            serviceIntent.setAction("android.bluetooth.receive.msg");
                            serviceIntent.putExtra("receive_msg", "notify success");
                            mContext.sendBroadcast(serviceIntent);
                        }

                        @Override
                        public void onNotifyFailure(BleException exception) {
                            serviceIntent.setAction("android.bluetooth.receive.msg");
                            serviceIntent.putExtra("receive_msg", "notify success");
                            mContext.sendBroadcast(serviceIntent);
                        }

                        @Override
                        public void onCharacteristicChanged(byte[] data) {
                            // Decodes the characteristic's current value instead of the data
                            // argument.
                            byte[] value = characteristic.getValue();
                            // The false argument asks for hex without separators, so frames
                            // compare as plain uppercase strings such as the fixed codes below.
                            String temp_data = HexUtil.formatHexString(value, false).toUpperCase(); //返回大写格式字符
                            // 分包拼接，未收完整时返回空
                            temp_data = BlueWristBandUtil.funWholeData(temp_data);
                            if (StringUtils.isTrimEmpty(temp_data)) {
                                return;
                            }
                            // Frames that fail funCheckBit are dropped before any broadcast or
                            // reply.
                            if (!BlueWristBandUtil.funCheckBit(temp_data)) {
                                return;
                            }
                            String type = BlueWristBandUtil.funAnalysisDataType(temp_data);
                            // Every frame that passes the checks is first broadcast raw. Only
                            // after that does the type-specific handling run.
                            serviceIntent.setAction("android.bluetooth.receive.msg");
                            serviceIntent.putExtra("receive_msg", temp_data);
                            mContext.sendBroadcast(serviceIntent);
                            // Frames starting with "FFEF" form a separate group. In that group
                            // only type FF acts, by writing back the hex reply saved under
                            // ble_reply_data, if one is stored.
                            if (temp_data.startsWith("FFEF")) {
                                switch (type) {
                                    case "00":
                                        break;
                                    case "FF":
                                        String replyDate = DrpApplication.appPreferences.getString("ble_reply_data", "");
                                        if (!StringUtils.isTrimEmpty(replyDate)) {
                                            BlueWristBandUtil.doReplyBlueWristBandInfo(bleDevice,
                                                    "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", HexUtil.hexStringToBytes(replyDate));
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else {// 接受蓝牙数据并进行分析
                                switch (type) {
                                    case "FF":
                                        // Handling here uses exact frame matches. On the first one
                                        // the mac is saved and the request switches to "2", so
                                        // later reconnects by the polling loop write FE instead of
                                        // FF. The other match drops the link.
                                        if ("FFFE0007FF0003".equals(temp_data)) {
                                            BlueWristBandUtil.setMyBandWristMac(mac);
                                            BlueWristBandUtil.setMyBandWristConnectRequest("2");
                                            BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                                                    "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", BlueWristBandUtil.funReplyInfo("07"));
                                            BlueWristBandUtil.doGetWeatherHex(DrpApplication.getInstance(), DrpApplication.myBleDevice);
                                            serviceIntent.setAction("android.bluetooth.receive.msg");
                                            serviceIntent.putExtra("receive_msg", "FFFE0007FF0003");
                                            mContext.sendBroadcast(serviceIntent);
                                        } else if ("FFFE0007FFFF02".equals(temp_data)) {
                                            if (DrpApplication.myBleDevice != null && BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                                                BleManager.getInstance().disconnect(DrpApplication.myBleDevice);
                                            }
                                            DrpApplication.myBleDevice = null;
                                            serviceIntent.setAction("android.bluetooth.receive.msg");
                                            serviceIntent.putExtra("receive_msg", "FFFE0007FFFF02");
                                            mContext.sendBroadcast(serviceIntent);
                                        }
                                        break;
                                    // On the success frame the saved mac is cleared. That leaves
                                    // the legacy branch of the polling loop with no mac, so it
                                    // calls stopSelf instead of reconnecting.
                                    case "FD": //解绑
                                        if ("FFFE0007FD0001".equals(temp_data)) {
                                            ToastSimple.show(DrpApplication.getInstance(), "手环解绑成功");
                                            BlueWristBandUtil.setMyBandWristMac("");
                                            // Unlike the other cases, this disconnect runs without
                                            // first checking the global device for null or for a
                                            // live connection.
                                            BleManager.getInstance().disconnect(DrpApplication.myBleDevice);
                                            DrpApplication.myBleDevice = null;
                                            serviceIntent.setAction("android.bluetooth.receive.msg");
                                            serviceIntent.putExtra("receive_msg", "FFFE0007FD0001");
                                            mContext.sendBroadcast(serviceIntent);
                                        } else if ("FFFE0007FDFF00".equals(temp_data)) {
                                            if (DrpApplication.myBleDevice != null && BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                                                BleManager.getInstance().disconnect(DrpApplication.myBleDevice);
                                            }
                                            ToastSimple.show(DrpApplication.getInstance(), "手环解绑失败");
                                            serviceIntent.setAction("android.bluetooth.receive.msg");
                                            serviceIntent.putExtra("receive_msg", "FFFE0007FDFF00");
                                            mContext.sendBroadcast(serviceIntent);
                                        }
                                        break;
                                    // The success frame gets the same 07 reply and weather push as
                                    // a fresh pairing. The failure frame disconnects, clears the
                                    // global device and stops this service.
                                    case "FE":
                                        if ("FFFE0007FE0002".equals(temp_data)) {
                                            BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                                                    "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", BlueWristBandUtil.funReplyInfo("07"));
                                            BlueWristBandUtil.doGetWeatherHex(DrpApplication.getInstance(), DrpApplication.myBleDevice);
                                            serviceIntent.setAction("android.bluetooth.receive.msg");
                                            serviceIntent.putExtra("receive_msg", "FFFE0007FE0002");
                                            mContext.sendBroadcast(serviceIntent);
                                        } else if ("FFFE0007FEFF01".equals(temp_data)) {
                                            ToastSimple.show(mContext, "手环识别失败");
                                            if (DrpApplication.myBleDevice != null && BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                                                BleManager.getInstance().disconnect(DrpApplication.myBleDevice);
                                            }
                                            DrpApplication.myBleDevice = null;
                                            Intent forgroundService = new Intent(mContext, ReceiveBluetoothNotifyService.class);
                                            // Stopping the service runs onDestroy, which ends the
                                            // polling loop. The broadcast below still goes out
                                            // through the retained static context.
                                            mContext.stopService(forgroundService);
                                            serviceIntent.setAction("android.bluetooth.receive.msg");
                                            serviceIntent.putExtra("receive_msg", "FFFE0007FEFF01");
                                            mContext.sendBroadcast(serviceIntent);
                                        }
                                        break;
                                    case "EE": //请求写入数据包
                                        // Reads hex characters 10 to 13 as a 16-bit index, so the
                                        // frame must be at least 14 characters long. For example,
                                        // "000A" there gives 10. That index is echoed back in the
                                        // ED reply.
                                        final int blueTempIndex = Integer.parseInt(temp_data.substring(10, 14), 16);

                                        ToastSimple.show(DrpApplication.getInstance(), BleManager.getInstance().getSplitWriteNum() + "");
                                        // With a split size of 20 or less, MTU 247 is requested
                                        // first, and only a successful change sends the ED reply,
                                        // after raising the split size to 240. A failed request
                                        // shows a toast and sends no reply. Larger split sizes
                                        // reply straight away.
                                        if (BleManager.getInstance().getSplitWriteNum() <= 20) {
                                            BleManager.getInstance().setMtu(DrpApplication.myBleDevice, 247, new BleMtuChangedCallback() {
                                                @Override
                                                public void onSetMTUFailure(BleException exception) {
                                                    ToastSimple.show(mContext, "设置MTU失败");
                                                }

                                                @Override
                                                public void onMtuChanged(int mtu) {
                                                    // BLE allows at most MTU minus 3 bytes per write.
                                                    // With MTU 247 that is 244, so 240-byte chunks fit.
                                                    BleManager.getInstance().setSplitWriteNum(240);
                                                    BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                                                            "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", BlueWristBandUtil.funReplyInfo("ED", blueTempIndex));
                                                }
                                            });
                                        } else {
                                            BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                                                    "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", BlueWristBandUtil.funReplyInfo("ED", blueTempIndex));
                                        }
                                        break;
                                    case "FC": //手环版本号
                                        // Band version comes from hex characters 10 to 13 and
                                        // heart-rate version from characters 14 to 17, so this
                                        // case needs at least 18 characters.
                                        int version_band = Integer.parseInt(temp_data.substring(10, 14), 16);
                                        int version_heart_rate = Integer.parseInt(temp_data.substring(14, 18), 16);
                                        // Flag "1" compares the band version. For example, a known
                                        // code of 20 against a band reporting 12 writes FB, while
                                        // a band reporting 4 opens EquipUpdateBlueToothActivity
                                        // directly. An equal or higher band version only shows the
                                        // no-update toast.
                                        if ("1".equals(DrpApplication.appPreferences.getString("ble_update_flag", "0"))) {
                                            //手环版本
                                            if (BlueWristBandUtil.getMyBandVersionCode() > version_band) {//有新版本时进行升级
                                                if (version_band > 5) {
                                                    BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                                                            "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", BlueWristBandUtil.funReplyInfo("FB"));
                                                } else {
                                                    Intent update = new Intent(mContext, EquipUpdateBlueToothActivity.class);
                                                    update.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    mContext.startActivity(update);
                                                }
                                            } else {// 没有新版本
                                                ToastSimple.show(DrpApplication.getInstance(), R.string.android_auto_update_toast_no_new_update);
                                            }
                                        } else if ("2".equals(DrpApplication.appPreferences.getString("ble_update_flag", "0"))) {
                                            //心率版本
                                            if (version_band < 14) {
                                                ToastSimple.show(DrpApplication.getInstance(), "请先升级蓝牙手环");
                                            } else {
                                                // Reached only when the band version is 14 or more.
                                                // The FB command is written when the known packet
                                                // version is newer than the heart-rate version the
                                                // band reported.
                                                if (BlueWristBandUtil.getMyBandPacketVersionCode() > version_heart_rate) {
                                                    if (version_band > 5) {
                                                        BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                                                                "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", BlueWristBandUtil.funReplyInfo("FB"));
                                                    } else {
                                                        downloadBlueWristUpdateData(mContext, "http://updates.example:130/" + BlueWristBandUtil.getMyBandPacketVersionName());
                                                    }
                                                } else {// 没有新版本
                                                    ToastSimple.show(DrpApplication.getInstance(), R.string.android_auto_update_toast_no_new_update);
                                                }
                                            }
                                        }
                                        break;
                                    case "FB": //手环升级应答
                                        // Reads one byte from hex characters 10 and 11. For
                                        // example, "18" gives 24, which declines; "19" gives 25,
                                        // which accepts. Acceptance opens the update activity for
                                        // flag "1" or starts the package download for flag "2".
                                        int df = Integer.parseInt(temp_data.substring(10, 12), 16);
                                        if (df < 25) {//拒绝升级
                                            // The action is still the one set on this shared
                                            // intent earlier in the same callback, so the decline
                                            // goes out as a normal message broadcast with an extra
                                            // receive_flag resource id.
                                            serviceIntent.putExtra("receive_msg", "FB");
                                            serviceIntent.putExtra("receive_flag", R.string.label_bluetooth_update);
                                            mContext.sendBroadcast(serviceIntent);
                                        } else {//同意升级
                                            if ("1".equals(DrpApplication.appPreferences.getString("ble_update_flag", "0"))) {//手环版本
                                                Intent update = new Intent(mContext, EquipUpdateBlueToothActivity.class);
                                                update.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                mContext.startActivity(update);
                                            } else if ("2".equals(DrpApplication.appPreferences.getString("ble_update_flag", "0"))) {//心率版本
                                                downloadBlueWristUpdateData(mContext, "http://updates.example:130/" + BlueWristBandUtil.getMyBandPacketVersionName());
                                            }
                                        }
                                        break;
                                    case "01":
                                        // Type 01 is uploaded like the other reading types. When a
                                        // second user id is stored, ble_data_second_xt is reset to
                                        // "0" and a typed broadcast goes out on ActionReceiveData.
                                        BlueWristBandUtil.doUploadBluetoothEquData(DrpApplication.getInstance(), AppManager.getUserId(), mac, temp_data, DrpApplication.myBleDevice, type);
                                        if (!StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("ble_data_second_userid", ""))) {
                                            DrpApplication.appPreferences.put("ble_data_second_xt", "0");
                                            receiveData.putExtra("receive_type", type);
                                            mContext.sendBroadcast(receiveData);
                                        }
                                        break;
                                    case "02":
                                        // Same as type 01, but the flag reset is
                                        // ble_data_second_ns.
                                        BlueWristBandUtil.doUploadBluetoothEquData(DrpApplication.getInstance(), AppManager.getUserId(), mac, temp_data, DrpApplication.myBleDevice, type);
                                        if (!StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("ble_data_second_userid", ""))) {
                                            DrpApplication.appPreferences.put("ble_data_second_ns", "0");
                                            receiveData.putExtra("receive_type", type);
                                            mContext.sendBroadcast(receiveData);
                                        }
                                        break;
                                    case "03":
                                        // Types 03, 04 and 06 are only uploaded: no preference
                                        // change and no typed broadcast.
                                        BlueWristBandUtil.doUploadBluetoothEquData(DrpApplication.getInstance(), AppManager.getUserId(), mac, temp_data, DrpApplication.myBleDevice, type);
                                        break;
                                    case "04":
                                        BlueWristBandUtil.doUploadBluetoothEquData(DrpApplication.getInstance(), AppManager.getUserId(), mac, temp_data, DrpApplication.myBleDevice, type);

                                        break;
                                    case "05":
                                        // Same as type 01, but the flag reset is
                                        // ble_data_second_xy.
                                        BlueWristBandUtil.doUploadBluetoothEquData(DrpApplication.getInstance(), AppManager.getUserId(), mac, temp_data, DrpApplication.myBleDevice, type);
                                        if (!StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("ble_data_second_userid", ""))) {
                                            DrpApplication.appPreferences.put("ble_data_second_xy", "0");
                                            receiveData.putExtra("receive_type", type);
                                            mContext.sendBroadcast(receiveData);
                                        }
                                        break;
                                    case "06":
                                        BlueWristBandUtil.doUploadBluetoothEquData(DrpApplication.getInstance(), AppManager.getUserId(), mac, temp_data, DrpApplication.myBleDevice, type);
                                        break;
                                    case "07":
                                        // Answers with funReplyInfo built from the received type
                                        // code itself.
                                        BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                                                "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", BlueWristBandUtil.funReplyInfo(type));
                                        break;
                                    case "08": //更新天气数据
                                        // Type 08 triggers a fresh weather push to the band
                                        // through the same helper used after pairing.
                                        BlueWristBandUtil.doGetWeatherHex(DrpApplication.getInstance(), DrpApplication.myBleDevice);
                                        break;
                                    case "EC": //数据包写入结果
                                        if ("FFFE0007EC00F0".equals(temp_data)) {// 写入成功
                                            ToastSimple.show(mContext, "数据升级成功");
                                        } else if ("FFFE0007ECFFEF".equals(temp_data)) {// 写入失败
                                            ToastSimple.show(mContext, "数据升级失败");
                                        }
                                        // The downloaded package is deleted after any EC frame,
                                        // whether it matched the success code, the failure code or
                                        // neither.
                                        File fileName = new File(getExternalFilesDir(null) + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + BlueWristBandUtil.getMyBandPacketVersionName());
                                        if (fileName.exists() && fileName.isFile()) {
                                            //删除旧版本资源
                                            fileName.delete();
                                            TLog.i(TAG, "存储器内存在老升级文件，进行删除操作");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Subscribes to a second characteristic of the same GATT service. Only 20-byte notifications
     * are decoded; any other length is ignored.
     */
    public void openNotifyXlxd(final BleDevice bleDevice, final String mac) {
        if (BleManager.getInstance().isConnected(bleDevice)) {
            final Intent serviceIntent = new Intent();
            BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
            // 拿到 service
            BluetoothGattService service = gatt.getService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"));
            // 拿到 character
            final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e"));

            BleManager.getInstance().notify(bleDevice, service.getUuid().toString(), characteristic.getUuid().toString(),
                    new BleNotifyCallback() {
                        @Override
                        public void onNotifySuccess() {
                            serviceIntent.setAction("android.bluetooth.receive.msg");
                            serviceIntent.putExtra("receive_msg", "notify success");
                            mContext.sendBroadcast(serviceIntent);
                        }

                        @Override
                        public void onNotifyFailure(BleException exception) {
                            serviceIntent.setAction("android.bluetooth.receive.msg");
                            serviceIntent.putExtra("receive_msg", "notify fail");
                            mContext.sendBroadcast(serviceIntent);
                        }

                        @Override
                        public void onCharacteristicChanged(byte[] data) {
                            if (data.length == 20) {
                                float[] arr = new float[10];
                                // Walks the 20 bytes in pairs to fill 10 floats. Each pair is one
                                // big-endian signed 16-bit sample.
                                for (int k = 0; k < data.length; k = k + 2) {
                                    byte first = data[k];
                                    byte second = data[k + 1];
                                    // Masking the low byte with 0xff stops its sign bit from
                                    // spreading into the high byte. The short cast then restores
                                    // the sign: bytes F0 00 give -4096.
                                    short s = (short) (first << 8 & 0xff00 | second & 0x00ff); // 补码
                                    // Multiplying by 0.000244140625 divides by 4096. So bytes 10
                                    // 00 (4096) become 1.0, and F0 00 become -1.0.
                                    float f = (float) (s * 0.000244140625);
                                    arr[k / 2] = f;
                                }
                                // The ten floats go out as one float array extra under the msgxd
                                // action.
                                serviceIntent.setAction("android.bluetooth.receive.msgxd");
                                serviceIntent.putExtra("receive_msg", arr);
                                mContext.sendBroadcast(serviceIntent);
                            }
                        }
                    });
        }
    }

    /**
     * Static, so the delayed retry inside its own callback can call it again. Everything it
     * touches is static: the BleManager singleton, mContext and the retry counter.
     */
    public static void openNotifyXlxd3(final BleDevice bleDevice, final String mac) {
        if (BleManager.getInstance().isConnected(bleDevice)) {
            final Intent serviceIntent = new Intent();
            BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
            // 拿到 service
            BluetoothGattService service = gatt.getService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"));
            // 拿到 character
            final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("6e400006-b5a3-f393-e0a9-e50e24dcca9e"));

            BleManager.getInstance().notify(bleDevice, service.getUuid().toString(), characteristic.getUuid().toString(),
                    new BleNotifyCallback() {
                        @Override
                        public void onNotifySuccess() {
                            serviceIntent.setAction("android.bluetooth.receive.msg");
                            serviceIntent.putExtra("receive_msg", "notify success");
                            mContext.sendBroadcast(serviceIntent);
                        }

                        @Override
                        public void onNotifyFailure(BleException exception) {
                            serviceIntent.setAction("android.bluetooth.receive.msg");
                            serviceIntent.putExtra("receive_msg", "notify fail");
                            mContext.sendBroadcast(serviceIntent);
                            // 设备拒绝订阅时隔一秒重试，每次连接最多三次
                            if (xlxd3NotifyRetries++ < 3) {
                                // Handler() binds to the looper of the thread running this failure
                                // callback, and Android throws if that thread has none.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        openNotifyXlxd3(bleDevice, mac);
                                    }
                                }, 1000);
                            }
                        }

                        @Override
                        public void onCharacteristicChanged(byte[] data) {
                            if (data.length > 0) {
                                // Only the first byte is used, read unsigned, so the value runs
                                // from 0 to 255. For example, byte B4 becomes 180.
                                short s = (short) (data[0] & 0xff);
                                // Each notification gets its own thread for the database write,
                                // which keeps the insert off the callback thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String fparentId = DrpApplication.appPreferences.getString("sport_motion_fid", "");
                                        // Rows are stored only while sport_motion_fid holds a
                                        // parent id. Each row gets a generated id, the current
                                        // time and the value as text.
                                        if (!StringUtils.isTrimEmpty(fparentId)) {
                                            SportMotionHeart sportMotionHeart = new SportMotionHeart();
                                            sportMotionHeart.setId(null);
                                            sportMotionHeart.setFid(DateUtil.getTransactionIdByTimeRandom());
                                            sportMotionHeart.setFparentId(fparentId);
                                            sportMotionHeart.setFtime(DateUtil.formatNowDate(new Date()));
                                            sportMotionHeart.setFvalue(s + "");
                                            SportSqlManager.insertOrReplaceSportMotionHeart(sportMotionHeart);
                                        }
                                    }
                                }).start();
                                // The broadcast goes out whether or not a row was stored, with the
                                // value as a decimal string under receive_xl.
                                serviceIntent.setAction("android.bluetooth.receive.msgxl");
                                serviceIntent.putExtra("receive_xl", s + "");
                                mContext.sendBroadcast(serviceIntent);
                            }
                        }
                    });
        }
    }

    /**
     * Subscribes to a characteristic of a different GATT service. Only 13-byte notifications are
     * handled: either status frames or timestamped reading records.
     */
    public void openNotifyXtnsy(final BleDevice bleDevice, final String mac) {
        if (BleManager.getInstance().isConnected(bleDevice)) {
            final Intent serviceIntent = new Intent();
            BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
            // 拿到 service
            BluetoothGattService service = gatt.getService(UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb"));
            // 拿到 character
            final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"));

            BleManager.getInstance().notify(bleDevice, service.getUuid().toString(), characteristic.getUuid().toString(),
                    new BleNotifyCallback() {
                        @Override
                        public void onNotifySuccess() {
                            serviceIntent.setAction("android.bluetooth.receive.msg");
                            serviceIntent.putExtra("receive_msg", "notify success");
                            mContext.sendBroadcast(serviceIntent);
                        }

                        @Override
                        public void onNotifyFailure(BleException exception) {
                            serviceIntent.setAction("android.bluetooth.receive.msg");
                            serviceIntent.putExtra("receive_msg", "notify fail");
                            mContext.sendBroadcast(serviceIntent);
                        }

                        @Override
                        public void onCharacteristicChanged(byte[] data) {
                            if (data == null || data.length <= 0) {
                                return;
                            }

                            if (data.length != 13) {
                                return;
                            }

                            // Builds a space-separated list of the unsigned decimal bytes, which
                            // is appended to the reading broadcast below.
                            String temp_r = "";
                            for (byte bt : data) {
                                temp_r += (bt & 0xff) + " ";
                            }

                            // A first byte of 0x55, 0x5A or 0xA5 with a zero last byte yields only
                            // a status broadcast and ends the callback. Every other 13-byte frame
                            // is parsed as a record.
                            if (data[0] == (byte) 0x55 && data[12] == (byte) 0x00) {
                                serviceIntent.setAction("android.bluetooth.receive.msg");
                                serviceIntent.putExtra("receive_msg", "发送完毕");
                                mContext.sendBroadcast(serviceIntent);
                                return;
                            } else if (data[0] == (byte) 0x5A && data[12] == (byte) 0x00) {
                                //Lo，Hi值
                                serviceIntent.setAction("android.bluetooth.receive.msg");
                                serviceIntent.putExtra("receive_msg", "Lo，Hi值");
                                mContext.sendBroadcast(serviceIntent);
                                return;
                            } else if (data[0] == (byte) 0xA5 && data[12] == (byte) 0x00) {
                                //Lo，Hi值
                                serviceIntent.setAction("android.bluetooth.receive.msg");
                                serviceIntent.putExtra("receive_msg", "Lo，Hi值");
                                mContext.sendBroadcast(serviceIntent);
                                return;
                            } else {
                                // Byte 0 is a record index, used below to skip a record already
                                // handled. Bytes 1 and 2 carry a kind selector and the value.
                                int index = data[0] & 0xff;
                                int temp1 = data[1] & 0xff;
                                int temp2 = data[2] & 0xff;

                                UpEquData upEquData = new UpEquData();// 上传数据

                                //年-月-日 时:分:秒
                                int year = (data[3] & 0xff) + 2000;
                                int month = data[4] & 0xff;
                                int day = data[5] & 0xff;
                                int hour = data[6] & 0xff;
                                int minite = data[7] & 0xff;
                                int second = data[8] & 0xff;

                                // Pads each field to two digits. For example, hour 9, minute 5 and
                                // second 30 give "09:05:30" after the zero-padded date part.
                                String time = year + (month < 10 ? ("-0" + month) : ("-" + month)) + (day < 10 ? ("-0" + day) : ("-" + day)) + " "
                                        + ((hour < 10 ? ("0") : ("")) + hour + (minite < 10 ? (":0" + minite) : (":" + minite)) + (second < 10 ? (":0" + second) : (":" + second)));

                                // Kept as text because the last seen index is stored per kind in
                                // preferences as a string.
                                String strIndex = index + "";

                                // The top two bits of byte 1 choose the kind: 1 is glucose, 2 is
                                // uric acid. Values 0 and 3 fall through and send nothing. The low
                                // six bits are the high part of a 14-bit value.
                                if ((temp1 >> 6) == 0x01) {//血糖
                                    // Skips repeats: if the stored glucose index is "7", a record
                                    // with index 7 returns here, while index 8 is saved and
                                    // processed. An empty preference just stores the first index
                                    // seen.
                                    if (StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("ble_num_zszj_glu", ""))) {
                                        DrpApplication.appPreferences.put("ble_num_zszj_glu", strIndex);
                                    } else {
                                        if (strIndex.equals(DrpApplication.appPreferences.getString("ble_num_zszj_glu", ""))) {
                                            return;
                                        } else {
                                            DrpApplication.appPreferences.put("ble_num_zszj_glu", strIndex);
                                        }
                                    }
                                    String ftype = "血糖：";
                                    temp1 = temp1 & 0x3f;
                                    // Example: bytes 0x41 and 0x2C pass the kind check (65 >> 6 is
                                    // 1). The mask leaves 1, so (1 << 8) + 44 is 300, stored as
                                    // 30.0.
                                    float ftempValue = ((temp1 << 8) + temp2) / 10.0F;
                                    upEquData.setfGluType("4");
                                    upEquData.setfGluValue(ftempValue);
                                    upEquData.setDataType("02");

                                    upEquData.setFuserid(AppManager.getUserId());
                                    upEquData.setFaccount(AppManager.getUserAccount());
                                    upEquData.setFdate(time);

                                    // The filled UpEquData is handed to saveUpLoadEquData before
                                    // the text broadcast goes out.
                                    RequestImStatistics.saveUpLoadEquData(DrpApplication.getInstance(), upEquData);

                                    serviceIntent.setAction("android.bluetooth.receive.msg");
                                    serviceIntent.putExtra("receive_msg", ftype + ftempValue + "[" + temp_r);
                                    mContext.sendBroadcast(serviceIntent);

                                } else if ((temp1 >> 6) == 0x02) {//尿酸
                                    // Uses its own index preference, so the repeat check for uric
                                    // acid is independent of the glucose one.
                                    if (StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("ble_num_zszj_bua", ""))) {
                                        DrpApplication.appPreferences.put("ble_num_zszj_bua", strIndex);
                                    } else {
                                        if (strIndex.equals(DrpApplication.appPreferences.getString("ble_num_zszj_bua", ""))) {
                                            return;
                                        } else {
                                            DrpApplication.appPreferences.put("ble_num_zszj_bua", strIndex);
                                        }
                                    }
                                    String ftype = "尿酸";
                                    temp1 = temp1 & 0x3f;
                                    // Same 14-bit assembly but without dividing by 10. Bytes 0x81
                                    // and 0x2C (129 >> 6 is 2) give 300.
                                    int ftempValue = (temp1 << 8) + temp2;
                                    upEquData.setfBuaValue(ftempValue);
                                    upEquData.setDataType("05");

                                    upEquData.setFuserid(AppManager.getUserId());
                                    upEquData.setFaccount(AppManager.getUserAccount());
                                    upEquData.setFdate(time);

                                    RequestImStatistics.saveUpLoadEquData(DrpApplication.getInstance(), upEquData);

                                    serviceIntent.setAction("android.bluetooth.receive.msg");
                                    serviceIntent.putExtra("receive_msg", ftype + ftempValue + "[" + temp_r);
                                    mContext.sendBroadcast(serviceIntent);

                                }
                            }
                        }
                    });
        }
    }

    /**
     * Download state set by downloadBlueWristUpdateData. The receiver compares downloadId with the
     * finished download's id before acting.
     */
    private DownloadManager downloadManager;
    private long downloadId;
    private BroadcastReceiver downLoadBroadcast;

    @Override
    public void onDestroy() {
        // Clearing the flag ends the old loop after its sleep. Nulling the thread reference lets
        // the next start create a new one.
        isrun = false;
        connectingBluetoothBandWrist = null;
        stopForeground(true);
        // Assumes onStartCommand already created the player.
        bgmediaPlayer.release();
        stopSelf();
        super.onDestroy();
    }

    /**
     * @param context 上下文
     * @param url     下载地址
     * @功能描述: 用于检测更新版本引导的下载
     */
    public void downloadBlueWristUpdateData(Context context, String url) {
        //如果文件已存在，则先删除避免重命名文件
        File fileName = new File(getExternalFilesDir(null) + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + BlueWristBandUtil.getMyBandPacketVersionName());
        if (fileName.exists() && fileName.isFile()) {
            //删除旧版本资源
            fileName.delete();
            TLog.i(TAG, "存储器内存在老升级文件，进行删除操作");
        }

        // The download is queued with the context passed in, but the stale-file check above uses
        // this service's own external files directory.
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        //下载时不显示通知栏
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        //设置漫游状态下是否可以下载
        request.setAllowedOverRoaming(false);
        //如果我们希望下载的文件可以被系统的Downloads应用扫描到并管理，
        request.setVisibleInDownloadsUi(true);
        //我们可以设置用context.getExternalFilesDir目录作为本地下载目录，
        //自定义放置目录
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, BlueWristBandUtil.getMyBandPacketVersionName());
        //下载管理加入队列
        downloadId = downloadManager.enqueue(request);
        // The receiver is registered only after enqueueing, so it is in place for this download's
        // completion broadcast.
        registerBroadcast();
    }

    /**
     * @功能描述: 注册更新完成的监听广播
     */
    private void registerBroadcast() {
        //注册广播，接收下载通知
        IntentFilter intentFilter = new IntentFilter();
        // Notification clicks are also delivered to the receiver, but onReceive only handles the
        // completion action.
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        downLoadBroadcast = new DownLoadBroadcast();
        registerReceiver(downLoadBroadcast, intentFilter);
    }

    /**
     * @功能描述: 广播接收器
     */
    private class DownLoadBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing id yields -1, which the check below rejects.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            switch (intent.getAction()) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE://下载完成

                    // Acts only on the download this service queued most recently, and only while
                    // the manager reference exists.
                    if (downloadId == downId && downId != -1 && downloadManager != null) {
                        Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                        if (uri != null) {
                            TLog.i(TAG, "广播监听下载完成，手环小板升级包存储路径为 ：" + uri.getPath());
                            // The file path is saved before getSubpackageData runs. An empty or
                            // null result stops here, so no upgrade command is sent.
                            DrpApplication.appPreferences.put("ble_download_path", uri.getPath());

                            DrpApplication.data_blue_update = BlueWristBandUtil.getSubpackageData(context);
                            if (DrpApplication.data_blue_update == null || DrpApplication.data_blue_update.length < 1) {
                                return;
                            }
                            // The EF command starts the upgrade on the band. openNotify then
                            // answers EE frames with ED plus the requested index and reports EC
                            // results.
                            byte[] bit_info = BlueWristBandUtil.funReplyInfo("EF");
                            //向手环发送更新“设备升级”指令
                            BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                                    "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", bit_info);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
