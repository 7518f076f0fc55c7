/*
 * Downloads a URL to a file synchronously on the caller's thread, so it must not run on the main
 * thread. The outcome is reported as an empty Handler message whose what is DOWNLOAD_SUCCESS or
 * DOWNLOAD_FAIL. The shared instance holds no state.
 */
package com.android.sqwsxms.sdk;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件（在调用者的线程中同步执行，完成后通过 Handler 通知）
 */
public class DownloadFile {

    /** 下载成功 */
    public static final int DOWNLOAD_SUCCESS = 1;
    /** 下载失败 */
    public static final int DOWNLOAD_FAIL = 0;

    private static DownloadFile instance;

    /**
     * Lazily creates the shared instance; synchronized so that concurrent first calls still get
     * one object.
     */
    public static synchronized DownloadFile getInstance() {
        if (instance == null) {
            instance = new DownloadFile();
        }
        return instance;
    }

    /**
     * @param url     下载地址
     * @param path    保存的文件路径
     * @param handler 完成后收到 DOWNLOAD_SUCCESS 或 DOWNLOAD_FAIL
     */
    public void downFile(String url, String path, Handler handler) {
        HttpURLConnection conn = null;
        File file = new File(path);
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Waits at most 15 s to connect and at most 30 s on each individual read.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // getResponseCode performs the request; any status other than 200 fails before the
            // target file is created or touched.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                handler.sendEmptyMessage(DOWNLOAD_FAIL);
                return;
            }
            // Creates any missing parent directories; if that fails, FileOutputStream throws and
            // the catch below reports the failure.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
            handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            handler.sendEmptyMessage(DOWNLOAD_FAIL);
        } finally {
            // The finally block also runs on the early return for a non-200 status, so the
            // connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
