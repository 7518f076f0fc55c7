// Stand-in for CaptureActivity of the older zxing scanner module copy (package com.zxing.activity,
// not served). There is no camera here, so no code is ever scanned: the screen closes at once with
// RESULT_CANCELED. A real scan would answer RESULT_OK with the text in the "result" extra.
package com.zxing.activity;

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
