/*
 * Runs HTTP requests over HttpURLConnection on a shared daemon thread pool and hands the results
 * back to the main thread. send wraps each call in a Request and, when a Context is given, files
 * it under that Context in a weak-keyed map. It then posts onStart to the main looper and submits
 * the Request to the pool. The worker writes the body and reads the status, body and headers.
 * deliver then posts back, removes the Request from its group and, unless it was cancelled, calls
 * onSuccess or onFailure and then onFinish.
 */
package com.android.sqwsxms.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * 异步 HTTP 客户端（基于 HttpURLConnection）。
 * 请求在后台线程执行，回调通过主线程 Looper 分发给 {@link AsyncHttpResponseHandler}。
 * 连接和读取超时均为 10 秒。带 Context 的请求可用 {@link #cancelRequests(Context, boolean)} 取消。
 */
public class AsyncHttpClient {

    private static final int TIMEOUT = 10 * 1000;

    /**
     * The cached pool is shared by every client instance; it adds a thread per concurrent request
     * and reuses idle ones, and daemon threads do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "AsyncHttpClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let a destroyed Context be collected even while its requests run; every access
     * synchronizes on the map itself.
     */
    private final Map<Context, List<Request>> requestMap = new WeakHashMap<>();

    public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // A null params becomes an empty RequestParams, so POST always writes a body, at minimum
        // an empty form of length 0.
        send(context, "POST", url, params != null ? params : new RequestParams(), responseHandler);
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        post(null, url, params, responseHandler);
    }

    public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        if (params != null) {
            String query = params.getParamString();
            if (query.length() > 0) {
                // For example, url a?x=1 with params b=2 becomes a?x=1&b=2, and a plain url a
                // becomes a?b=2.
                url += (url.contains("?") ? "&" : "?") + query;
            }
        }
        // A null body makes the worker skip the output stream entirely.
        send(context, "GET", url, null, responseHandler);
    }

    /** 取消该 Context 发起的、尚未回调的请求；被取消的请求不再回调 */
    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        List<Request> requests;
        synchronized (requestMap) {
            // The whole list is detached; later requests for the same Context start a new list.
            requests = requestMap.remove(context);
        }
        if (requests != null) {
            for (Request request : requests) {
                // The flag is what silences callbacks: even a request whose worker already
                // finished and posted its result is dropped when the posted runnable checks it.
                request.cancelled = true;
                if (request.future != null) {
                    request.future.cancel(mayInterruptIfRunning);
                }
            }
        }
    }

    private void send(Context context, String method, String url, RequestParams body, AsyncHttpResponseHandler responseHandler) {
        final Request request = new Request(method, url, body, responseHandler);
        // Requests sent without a Context are never grouped, so cancelRequests cannot reach them.
        if (context != null) {
            synchronized (requestMap) {
                List<Request> requests = requestMap.get(context);
                if (requests == null) {
                    requests = new ArrayList<>();
                    requestMap.put(context, requests);
                }
                requests.add(request);
                // The Request keeps the list, not the Context, so it can remove itself later
                // without a strong reference to the Context.
                request.group = requests;
            }
        }
        // onStart is posted before the work is submitted; the main looper runs posts in order, so
        // it comes before this request's deliver post.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.cancelled) {
                    request.responseHandler.onStart();
                }
            }
        });
        // future is assigned after submit returns, so a cancel racing with this line can find it
        // null and rely only on the cancelled flag.
        request.future = EXECUTOR.submit(request);
    }

    private class Request implements Runnable {
        final String method;
        final String url;
        final RequestParams body;
        final AsyncHttpResponseHandler responseHandler;
        /**
         * These are volatile because the cancelling thread, the worker and the main looper each
         * read or write them.
         */
        volatile boolean cancelled;
        volatile Future<?> future;
        /** 所属 Context 的请求列表（不持有 Context 本身） */
        List<Request> group;

        Request(String method, String url, RequestParams body, AsyncHttpResponseHandler responseHandler) {
            this.method = method;
            this.url = url;
            this.body = body;
            this.responseHandler = responseHandler;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                conn.setRequestMethod(method);
                // The body is null only for GET.
                if (body != null) {
                    conn.setDoOutput(true);
                    if (body.hasFiles()) {
                        // The boundary is built from the nanosecond clock in hex, e.g. ----1a2b3c,
                        // so it differs between requests.
                        String boundary = "----" + Long.toHexString(System.nanoTime());
                        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                        OutputStream out = conn.getOutputStream();
                        body.writeMultipart(out, boundary);
                        out.close();
                    } else {
                        byte[] form = body.getParamString().getBytes("UTF-8");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        // Fixed-length streaming declares the exact byte count as Content-Length
                        // instead of letting the connection buffer the body.
                        conn.setFixedLengthStreamingMode(form.length);
                        OutputStream out = conn.getOutputStream();
                        out.write(form);
                        out.close();
                    }
                }
                int statusCode = conn.getResponseCode();
                // From 400 up the body is in the error stream, which may be null; lower codes read
                // the normal stream.
                InputStream in = statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
                byte[] responseBody = in != null ? readAll(in) : null;
                List<Header> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
                    // HttpURLConnection reports the status line under a null key, which is skipped
                    // here.
                    if (field.getKey() != null) {
                        for (String value : field.getValue()) {
                            headers.add(new BasicHeader(field.getKey(), value));
                        }
                    }
                }
                Header[] headerArray = headers.toArray(new Header[0]);
                // Codes 300 to 399 also count as failure, and the headers and body are still
                // passed on.
                if (statusCode >= 300) {
                    deliver(statusCode, headerArray, responseBody, new HttpResponseException(statusCode, conn.getResponseMessage()));
                } else {
                    deliver(statusCode, headerArray, responseBody, null);
                }
            } catch (Exception e) {
                // Any exception, including a timeout from the 10-second limits, arrives with
                // status 0 and no headers or body.
                deliver(0, null, null, e);
            } finally {
                if (conn != null) {
                    // disconnect runs only after the body is fully read into memory.
                    conn.disconnect();
                }
            }
        }

        private void deliver(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (requestMap) {
                        if (group != null) {
                            // The request leaves its group even when cancelled, so finished
                            // requests do not pile up in a live Context's list.
                            group.remove(Request.this);
                        }
                    }
                    // A cancelled request stops here, so it also gets no onFinish.
                    if (cancelled) {
                        return;
                    }
                    if (error == null) {
                        responseHandler.onSuccess(statusCode, headers, responseBody);
                    } else {
                        responseHandler.onFailure(statusCode, headers, responseBody, error);
                    }
                    responseHandler.onFinish();
                }
            });
        }
    }

    /**
     * The stream is read to its end in 8 KB chunks and closed even when a read fails.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
