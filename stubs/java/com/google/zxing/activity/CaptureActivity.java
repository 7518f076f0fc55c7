// Stand-in for CaptureActivity of the zxing "lite" scanner module (package com.google.zxing.activity,
// not served). There is no camera here, so no code is ever scanned: the screen closes at once with
// RESULT_CANCELED. A real scan would answer RESULT_OK with the text in the "qr_scan_result" extra.
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
