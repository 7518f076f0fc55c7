/*
 * Updates the connected wristband's firmware in two steps. The update button checks that the
 * shared BLE device is connected, then queues a DownloadManager request for a package named after
 * the band's version and registers a receiver for the download finishing. The receiver ignores
 * other downloads and reads the finished file fully into DrpApplication.data_blue_update. If bytes
 * were read, it sends a reply command to the band and marks the state as writing; the bytes stay
 * in that shared field. On a failed read the update button is enabled again.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.bluetooth.BlueWristBandUtil;
import com.android.sqwsxms.utils.ToastSimple;
import com.clj.fastble.BleManager;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.InputStream;

/**
 * 手环固件升级：下载最新的手环升级包，再向手环发送升级指令，
 * 升级包的分包写入由蓝牙服务按手环的请求完成
 */
public class EquipUpdateBlueToothActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.btn_update)
    Button btn_update;

    /**
     * Set when a download is queued. The receiver uses it to find the finished file.
     */
    private DownloadManager downloadManager;
    /**
     * -1 means nothing has been queued yet. The receiver also ignores broadcasts whose id is -1.
     */
    private long downloadId = -1;
    /**
     * The field holds at most one registered receiver. It is replaced on each download and
     * unregistered in onDestroy.
     */
    private DownLoadBroadcast downLoadBroadcast;

    @Override
    protected int getContentView() {
        return R.layout.activity_equip_update_bluetooth;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        tv_title.setText(R.string.equip_update_title);
        btn_back.setOnClickListener(this);
        btn_update.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The version shown is the same name the package file is downloaded under.
        tv_version.setText(getString(R.string.equip_update_new_version, BlueWristBandUtil.getMyBandVersionName()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_update:
                // With no saved device, or a device that is not connected, a toast is shown and no
                // download starts.
                if (DrpApplication.myBleDevice == null || !BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                    ToastSimple.show(this, getString(R.string.equip_update_connect_first));
                    return;
                }
                // Disabled to stop a second tap from queueing another download. Only the failure
                // path in the receiver enables it again.
                btn_update.setEnabled(false);
                tv_state.setText(R.string.equip_update_downloading);
                // The download address ends with the band's version name, the same name used for
                // the local file.
                downloadUpdateData("http://updates.example:130/" + BlueWristBandUtil.getMyBandVersionName());
                break;
        }
    }

    /**
     * 下载升级包到应用的下载目录，同名旧文件先删除
     */
    private void downloadUpdateData(String url) {
        // Same path that setDestinationInExternalFilesDir writes to below, so an earlier package
        // with this name is removed before downloading again.
        File file = new File(getExternalFilesDir(null) + File.separator + Environment.DIRECTORY_DOWNLOADS
                + File.separator + BlueWristBandUtil.getMyBandVersionName());
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // No system notification is shown; progress appears only through tv_state.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, BlueWristBandUtil.getMyBandVersionName());
        downloadId = downloadManager.enqueue(request);

        // A receiver left from an earlier tap is unregistered before the field is replaced, so
        // only one stays registered.
        if (downLoadBroadcast != null) {
            unregisterReceiver(downLoadBroadcast);
        }
        downLoadBroadcast = new DownLoadBroadcast();
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From Android 13 a runtime receiver must say whether it is exported. RECEIVER_EXPORTED
        // lets the system's download-complete broadcast reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downLoadBroadcast, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(downLoadBroadcast, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver stays registered after the download completes, so it is removed here when
        // the screen closes.
        if (downLoadBroadcast != null) {
            unregisterReceiver(downLoadBroadcast);
            downLoadBroadcast = null;
        }
        super.onDestroy();
    }

    /**
     * 下载完成：读入升级包，向手环发送“设备升级”指令
     */
    private class DownLoadBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 when the broadcast carries no download id.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Completion broadcasts for other downloads are ignored.
            if (downId != downloadId || downId == -1) {
                return;
            }
            try {
                // Any exception while resolving, opening or reading the file is caught below and
                // leaves the package null.
                Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                InputStream in = getContentResolver().openInputStream(uri);
                try {
                    DrpApplication.data_blue_update = IOUtils.toByteArray(in);
                } finally {
                    // The stream is closed even when reading throws.
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                DrpApplication.data_blue_update = null;
            }
            // An empty file is handled the same as a failed read: a failure message is shown and
            // the button is enabled again.
            if (DrpApplication.data_blue_update == null || DrpApplication.data_blue_update.length < 1) {
                tv_state.setText(R.string.equip_update_download_fail);
                btn_update.setEnabled(true);
                return;
            }
            // Sends the reply built from "EF" to the saved device on the two UUIDs given here.
            // After this point the button stays disabled.
            BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                    "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", BlueWristBandUtil.funReplyInfo("EF"));
            tv_state.setText(R.string.equip_update_writing);
        }
    }
}
