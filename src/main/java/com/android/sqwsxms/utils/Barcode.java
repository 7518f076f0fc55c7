/*
 * Encodes the content as a CODE_128 pattern with ZXing and paints it black on white into an ARGB
 * bitmap. When displayCode is set, it also draws the content as centered text below the bars on a
 * taller canvas. An encoding WriterException yields null.
 */
package com.android.sqwsxms.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 条形码生成 (CODE_128)
 */
public class Barcode {

    /**
     * 生成条形码图片
     *
     * @param content     条码内容
     * @param width       宽
     * @param height      高
     * @param displayCode 是否在条码下方显示内容
     */
    public static Bitmap getBarcodeBitmap(String content, int width, int height, boolean displayCode) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A margin of 0 removes the quiet zone, so the bars start at the left and right edges
            // of the image.
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height, hints);
            // The bitmap is sized from the matrix that ZXing returns, not from the requested width
            // and height, so every module is copied one to one into the pixel array, row by row.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            if (!displayCode) {
                return bitmap;
            }
            // The text takes one fifth of the bar height. For h = 100, textSize is 20, the result
            // is 100 + 30 = 130 pixels tall, and the text baseline sits at 100 + 25 = 125.
            int textSize = h / 5;
            Bitmap result = Bitmap.createBitmap(w, h + textSize * 3 / 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(content, w / 2f, h + textSize * 5 / 4f, paint);
            return result;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
