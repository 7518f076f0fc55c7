/*
 * Converts between Bitmaps and encoded image bytes.
 */
package com.android.sqwsxms.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap 与字节数组转换
 */
public class BitmapUtil {

    public static Bitmap Bytes2Bimap(byte[] b) {
        // A null or empty array returns null without decoding; decodeByteArray can also return
        // null for bytes it cannot decode.
        if (b == null || b.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    public static byte[] getBitMapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
