/*
 * Shows a non-cancelable update prompt with the release notes. Confirming closes the prompt and
 * calls download, which shows a 0–100 progress dialog. The APK is fetched through a Retrofit
 * HttpService that is built on every call and written to the external cache directory on an io
 * thread, with progress for each chunk posted back to the main thread. On success the progress
 * dialog closes and the system installer opens through a FileProvider URI. On any error the dialog
 * closes and a toast reports the failure. Declining only dismisses the prompt.
 */
package com.android.sqwsxms.update.version_update.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.android.sqwsxms.update.download.http.HttpService;
import com.android.sqwsxms.update.download.httpdownload.dowloadlistener.DownloadProgressListener;
import com.android.sqwsxms.update.download.listener.HttpProgressOnNextListener;
import com.android.sqwsxms.utils.ToastSimple;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 版本更新对话框：显示更新说明，确认后下载安装包并打开安装界面
 */
public class UpdateDialog {

    private static final String BASE_URL = "http://www.health-server.example:8804/";

    public static void show(final Context context, String content, final String downloadUrl) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The prompt is dismissed before download runs, so it does not stay behind
                        // the progress dialog that download opens.
                        download(context, downloadUrl);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private static void download(final Context context, String downloadUrl) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        // Because it is not cancelable, the dialog stays until onNext or onError dismisses it, and
        // the user cannot back out of a running download.
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();

        // The file name is the text after the last slash, so ".../app.apk" is saved as "app.apk"
        // in the external cache directory. If the URL has no slash, lastIndexOf gives -1 and the
        // whole URL is used as the name.
        final File apkFile = new File(context.getExternalCacheDir(), downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1));
        final HttpProgressOnNextListener<File> listener = new HttpProgressOnNextListener<File>() {
            @Override
            public void onNext(File file) {
                progressDialog.dismiss();
                install(context, file);
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                ToastSimple.show(context, "下载失败");
            }

            @Override
            public void updateProgress(long readLength, long countLength) {
                // The guard skips the division when the length is 0 or unknown (OkHttp reports
                // -1). For example, 512 of 2048 bytes read gives (512*100)/2048 = 25.
                if (countLength > 0) {
                    progressDialog.setProgress((int) (readLength * 100 / countLength));
                }
            }
        };
        // 进度回到主线程
        final DownloadProgressListener progressListener = new DownloadProgressListener() {
            @Override
            public void update(final long currentBytes, final long contentLength, boolean done) {
                // writeFile calls update on the io thread, but the ProgressDialog may only be
                // touched on the main thread, so each update is posted there. The done flag is not
                // used.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        listener.updateProgress(currentBytes, contentLength);
                    }
                });
            }
        };

        // Retrofit.Builder.build fails without a base URL, so BASE_URL is required even though the
        // call is given the full downloadUrl.
        HttpService httpService = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpService.class);
        // subscribeOn moves both the request and the map step (writeFile) off the main thread.
        // observeOn brings the File, or any exception, including one thrown while writing, back to
        // the main thread for the dialog and toast.
        httpService.download("bytes=0-", downloadUrl)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody body) throws Exception {
                        return writeFile(body, apkFile, progressListener);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        listener.onNext(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    private static File writeFile(ResponseBody body, File file, DownloadProgressListener progressListener) throws Exception {
        long total = body.contentLength();
        long read = 0;
        // try-with-resources closes both streams, also on failure, before the final done update.
        // FileOutputStream overwrites an existing file of the same name.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                read += len;
                // Progress is reported once per read of at most 8192 bytes. total stays -1 when
                // the server sends no length, and updateProgress then ignores it.
                progressListener.update(read, total, false);
            }
        }
        progressListener.update(read, total, true);
        return file;
    }

    /**
     * 打开安装界面
     */
    private static void install(Context context, File file) {
        // The authority must match a provider declared as the package name plus ".fileprovider",
        // otherwise getUriForFile cannot map the cache file to a URI.
        Uri uri = DownFileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK is needed because the
        // context may not be an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
