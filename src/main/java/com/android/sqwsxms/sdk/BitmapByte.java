/*
 * Static holder that passes a single image byte array between screens; each call to set replaces
 * the previous array.
 */
package com.android.sqwsxms.sdk;

/**
 * 在界面之间暂存图片字节（如裁剪后的头像）
 */
public class BitmapByte {

    private static byte[] bitmapByte;

    public static byte[] getBitmapByte() {
        return bitmapByte;
    }

    public static void setBitmapByte(byte[] bytes) {
        bitmapByte = bytes;
    }
}
