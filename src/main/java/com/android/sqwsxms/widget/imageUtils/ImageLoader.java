/*
 * Loads bitmaps from network addresses or local files, downsampled to about the target view's
 * width, and caches them in memory sized to an eighth of the heap limit. Each request is queued
 * and one matching job goes to a fixed thread pool; the job runs whichever request LIFO or FIFO
 * mode picks, not necessarily its own. Bitmaps are cached on the worker thread and set through a
 * main-thread Handler only if the view's tag still holds that path.
 */
package com.android.sqwsxms.widget.imageUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：内存缓存 + 固定数量的后台线程，任务按 FIFO 或 LIFO 顺序执行。
 * 列表快速滑动时用 LIFO 先加载最新出现的图片。
 */
public class ImageLoader {

    public enum Type {
        FIFO, LIFO
    }

    /**
     * One shared instance; getInstance's arguments matter only on the first call, and later calls
     * return it unchanged.
     */
    private static ImageLoader mInstance;

    private final LruCache<String, Bitmap> mLruCache;
    private final ExecutorService mThreadPool;
    /**
     * Guarded by synchronizing on itself, since the UI thread adds requests and pool threads
     * remove them.
     */
    private final LinkedList<Runnable> mTaskQueue = new LinkedList<>();
    private final Type mType;
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(int threadCount, Type type) {
        mType = type;
        mThreadPool = Executors.newFixedThreadPool(threadCount);
        // The budget is in bytes to match sizeOf: with a 256 MB heap limit the cache holds about
        // 32 MB of pixels.
        mLruCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Row bytes times height is the bitmap's pixel memory, so entries are weighed by
                // size rather than counted.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static ImageLoader getInstance(int threadCount, Type type) {
        if (mInstance == null) {
            synchronized (ImageLoader.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoader(threadCount, type);
                }
            }
        }
        return mInstance;
    }

    /**
     * @param path      图片地址或本地文件路径
     * @param isFromNet path 是否为网络地址
     */
    public void loadImage(final String path, final ImageView imageView, final boolean isFromNet) {
        // The tag is set before the cache check so a pending load for an earlier path on a reused
        // view cannot overwrite this one.
        imageView.setTag(path);
        Bitmap bm = mLruCache.get(path);
        if (bm != null) {
            imageView.setImageBitmap(bm);
            return;
        }
        // A view not yet laid out has width 0, so the target falls back to a third of the screen
        // width, 360 px on a 1080 px screen.
        final int reqWidth = Math.max(imageView.getWidth(), imageView.getResources().getDisplayMetrics().widthPixels / 3);
        synchronized (mTaskQueue) {
            mTaskQueue.add(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decode(path, isFromNet, reqWidth);
                    // A failed decode sets nothing and caches nothing, so a later call tries
                    // again.
                    if (bitmap == null) {
                        return;
                    }
                    mLruCache.put(path, bitmap);
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 列表复用的 ImageView 可能已经换了图片地址
                            if (path.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }
        // Exactly one pool job per request, so every queued request is run even though each job
        // may take a different one; in LIFO mode the newest goes first.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Runnable task;
                synchronized (mTaskQueue) {
                    task = mType == Type.LIFO ? mTaskQueue.pollLast() : mTaskQueue.pollFirst();
                }
                if (task != null) {
                    task.run();
                }
            }
        });
    }

    /**
     * 按目标宽度压缩解码
     */
    private static Bitmap decode(String path, boolean isFromNet, int reqWidth) {
        byte[] data = null;
        if (isFromNet) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
                try (InputStream is = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    data = out.toByteArray();
                } finally {
                    // Disconnect runs whether reading succeeds or fails.
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions into options; no pixels are allocated.
        options.inJustDecodeBounds = true;
        if (data != null) {
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } else {
            // With nothing downloaded, path is read as a local file.
            BitmapFactory.decodeFile(path, options);
        }
        options.inSampleSize = 1;
        // Doubles the sample size while the halved width still reaches reqWidth: 2000 px wide with
        // reqWidth 360 goes 1, 2, 4 and stops since 2000/8 = 250 is below 360, giving a 500 px
        // wide bitmap.
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return data != null ? BitmapFactory.decodeByteArray(data, 0, data.length, options)
                : BitmapFactory.decodeFile(path, options);
    }
}
