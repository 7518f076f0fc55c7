/*
 * Downloads a file through the system DownloadManager when a client binds with a URL extra, and
 * reports progress to an OnProgressListener. Binding calls downloadApk, which creates a content
 * observer, enqueues the request and registers a completion receiver. Changes seen by the observer
 * start a scheduler that queries the bytes downloaded and the total size every two seconds and
 * posts them to downLoadHandler, which turns them into a 0–1 fraction. On completion the scheduler
 * is shut down, the file path is saved to the ble_download_path preference and the listener
 * receives UNBIND_SERVICE. onDestroy releases the receiver, the observer and the scheduler.
 */
package com.android.sqwsxms.bluetooth.update.service;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.bluetooth.BlueWristBandUtil;
import com.android.sqwsxms.utils.TLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 后台下载手环升级包并回传下载进度
 */
public class DownloadService extends Service {
    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * Intent extra key that a binding client must set to the download URL; onBind reads it and
     * starts the download.
     */
    public static final String BUNDLE_KEY_DOWNLOAD_URL = "download_url";
    private DownloadBinder binder;
    private String downloadUrl;

    /**
     * ID returned by enqueue; the progress query and the completion receiver both match against
     * it.
     */
    private long downloadId;
    private DownloadManager downloadManager;
    private DownloadChangeObserver downloadObserver;
    private OnProgressListener onProgressListener;
    private ScheduledExecutorService scheduledExecutorService;
    private BroadcastReceiver downLoadBroadcast;
    private Activity activity;

    /**
     * 更新主界面Handler
     */
    public Handler downLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // These checks reject the -1 defaults that getBytesAndStatus returns when no row is
            // found, and arg2 > 0 avoids dividing by zero; for example, arg1 512 and arg2 2048
            // give a progress of 0.25.
            if (onProgressListener != null && HANDLE_DOWNLOAD == msg.what && msg.arg1 >= 0 && msg.arg2 > 0) {
                onProgressListener.onProgress((float) msg.arg1 / msg.arg2);
            }
        }
    };

    /**
     * 下载引索值
     */
    public static final int HANDLE_DOWNLOAD = 1;

    /**
     * unbind service
     */
    public static final float UNBIND_SERVICE = 2;

    /**
     * Runs on the scheduler's background thread; updateProgress only posts a message, so the
     * listener is still called on the handler's thread.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is what starts the download: the URL extra goes straight to downloadApk before
        // the binder is returned.
        downloadUrl = intent.getStringExtra(BUNDLE_KEY_DOWNLOAD_URL);
        TLog.i(TAG,"Apk下载路径传递成功："+downloadUrl);
        downloadApk(downloadUrl);
        return binder;
    }

    /**
     * download apk
     */
    private void downloadApk(String url) {
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The observer's constructor also creates the scheduler, so the observer must exist before
        // close or onChange use scheduledExecutorService.
        downloadObserver = new DownloadChangeObserver();
        registerContentObserver();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // 不显示下载通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setAllowedOverRoaming(false);
        // 在系统下载管理界面中可见
        request.setVisibleInDownloadsUi(true);
        // The file is saved in the app's external Downloads directory under the name from
        // BlueWristBandUtil.getMyBandVersionName().
        request.setDestinationInExternalFilesDir(getApplicationContext(), Environment.DIRECTORY_DOWNLOADS, BlueWristBandUtil.getMyBandVersionName());
        downloadId = downloadManager.enqueue(request);

        // The receiver is registered after enqueue, by which time downloadId holds the ID it
        // compares against.
        registerBroadcast();
    }

    /**
     * 注册广播
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        downLoadBroadcast = new DownLoadBroadcast();
        registerReceiver(downLoadBroadcast, intentFilter);
    }

    /**
     * 销毁广播
     */
    private void unregisterBroadcast() {
        if (downLoadBroadcast != null) {
            unregisterReceiver(downLoadBroadcast);
            downLoadBroadcast = null;
        }
    }

    private void registerContentObserver() {
        if (downloadObserver != null) {
            // notifyForDescendants is false, so the observer only receives notifications for this
            // exact URI.
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/all_downloads"),
                    false, downloadObserver);
        }
    }

    private void unregisterContentObserver() {
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    private void close() {
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
        if (downLoadHandler != null) {
            // Passing null removes all pending progress messages, so no stale progress is
            // delivered after completion or destroy.
            downLoadHandler.removeCallbacksAndMessages(null);
        }
    }

    private void updateProgress() {
        // Bytes so far and total size become arg1 and arg2; the status travels as the message
        // object, which the handler does not read.
        int[] bytesAndStatus = getBytesAndStatus(downloadId);
        downLoadHandler.sendMessage(downLoadHandler.obtainMessage(HANDLE_DOWNLOAD,
                bytesAndStatus[0],
                bytesAndStatus[1],
                bytesAndStatus[2]));
    }

    private int[] getBytesAndStatus(long downloadId) {
        // The -1 defaults stand for unknown and remain when the cursor has no row for downloadId.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

            }
        } finally {
            // The cursor is closed in finally even if a column lookup throws.
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    public class DownloadBinder extends Binder {
        /**
         * Gives a bound client the service instance so it can set the listener and the activity.
         */
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    public void setTargetActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public interface OnProgressListener {
        void onProgress(float progress);
    }

    private class DownloadChangeObserver extends ContentObserver {
        public DownloadChangeObserver() {
            // Passing downLoadHandler makes onChange run on that handler's thread.
            super(downLoadHandler);
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            if (!scheduledExecutorService.isShutdown()) {
                // Schedules progressRunnable to run now and then every two seconds; once close has
                // shut the executor down, nothing more is scheduled.
                scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 2, TimeUnit.SECONDS);
            }
        }
    }

    private class DownLoadBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing ID yields -1, which the check below never accepts.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            String action = intent.getAction();
            switch (action) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    if (downloadId == downId && downloadId != -1) {
                        if (downloadManager != null) {
                            Uri downIdUri = downloadManager.getUriForDownloadedFile(downloadId);
                            // close runs before the path is stored, so polling stops even when no
                            // file URI is available.
                            close();
                            if (downIdUri != null) {
                                TLog.i(TAG, "广播监听下载完成，手环升级包存储路径为 ：" + downIdUri.getPath());
                                DrpApplication.appPreferences.put("ble_download_path",downIdUri.getPath());
                            }

                            if (onProgressListener != null) {
                                // UNBIND_SERVICE, 2.0, lies outside the 0–1 range the handler
                                // produces, so the listener can tell completion from progress.
                                onProgressListener.onProgress(UNBIND_SERVICE);
                            }

                        }
                    }
                    break;
                // Clicks on the download notification, the other registered action, are ignored.
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver and content observer, and shuts down the scheduler through close.
        unregisterBroadcast();
        unregisterContentObserver();
        close();
        TLog.i(TAG,"下载任务服务销毁");
    }
}
