// Stand-in for EncodingHandler of the older zxing scanner module copy (package com.zxing.encoding,
// not served). Makes the QR code for real, as the newer copy does.
package com.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

public final class EncodingHandler {

    private EncodingHandler() {
    }

    public static Bitmap createQRCode(String content, int widthAndHeight) throws WriterException {
        return com.google.zxing.encoding.EncodingHandler.createQRCode(content, widthAndHeight);
    }
}
