/*
 * Collects text and file parameters in insertion order and renders them either as a URL-encoded
 * form string or as a multipart body. AsyncHttpClient uses writeMultipart when hasFiles is true
 * and otherwise sends or appends getParamString. Putting the same key again replaces the value but
 * keeps the key's first position.
 */
package com.android.sqwsxms.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数。没有文件时以 application/x-www-form-urlencoded（UTF-8）发送，含文件时以 multipart/form-data 发送；
 * GET 请求时拼接在地址后面。
 */
public class RequestParams {

    private static final String ENCODING = "UTF-8";

    private final Map<String, String> urlParams = new LinkedHashMap<>();
    /**
     * Text and file keys live in separate maps, so one key can appear in both; multipart writes
     * every text part before any file part.
     */
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    /** 值为 null 的参数不发送 */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, int value) {
        if (key != null) {
            // int values are always stored, 0 included.
            urlParams.put(key, String.valueOf(value));
        }
    }

    /** 其他类型（如 float）按 String.valueOf 发送，null 不发送 */
    public void put(String key, Object value) {
        if (key != null && value != null) {
            // For example, put("w", 1.5f) stores the string 1.5.
            urlParams.put(key, String.valueOf(value));
        }
    }

    /** 上传文件，文件不存在时抛出 FileNotFoundException */
    public void put(String key, File file) throws FileNotFoundException {
        // The file is checked before the key: a missing file throws even with a null key, while a
        // null key with an existing file is silently ignored.
        if (file == null || !file.exists()) {
            throw new FileNotFoundException();
        }
        if (key != null) {
            fileParams.put(key, file);
        }
    }

    boolean hasFiles() {
        return !fileParams.isEmpty();
    }

    /** 表单编码的参数串，如 a=1&b=%E4%B8%AD */
    String getParamString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                // An ampersand goes before every pair but the first.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder uses form encoding, so a space becomes + and non-ASCII text becomes
                // UTF-8 percent escapes.
                sb.append(URLEncoder.encode(entry.getKey(), ENCODING)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), ENCODING));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this exception is not expected to occur.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** 按 multipart/form-data 写出全部参数和文件 */
    void writeMultipart(OutputStream out, String boundary) throws IOException {
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            // Each text part is the boundary line, a disposition with the key, a UTF-8 text/plain
            // type, a blank line, then the value as is followed by CRLF.
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + entry.getValue() + "\r\n");
        }
        // One 8 KB buffer is reused for every file.
        byte[] buffer = new byte[8192];
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + entry.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            InputStream in = new FileInputStream(entry.getValue());
            try {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // CRLF ends the file content before the next boundary line.
            write(out, "\r\n");
        }
        // The closing boundary has two trailing dashes, which ends the body.
        write(out, "--" + boundary + "--\r\n");
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes(ENCODING));
    }

    /** 日志用：key=value&...，文件显示为 FILE */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Unlike getParamString, values are written unencoded here, and text pairs come before
            // file keys.
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        for (String key : fileParams.keySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append("=FILE");
        }
        return sb.toString();
    }
}
