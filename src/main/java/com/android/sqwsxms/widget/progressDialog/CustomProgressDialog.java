/*
 * Progress dialog whose setTouchAble switches back-key cancelling and outside-touch cancelling
 * together with one flag.
 */
package com.android.sqwsxms.widget.progressDialog;

import android.content.Context;

import com.android.sqwsxms.widget.dialog.ECProgressDialog;

/**
 * 加载等待对话框，可设置是否允许点击取消
 */
public class CustomProgressDialog extends ECProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    /**
     * @param touchAble true 时可按返回键或点击外部取消
     */
    public void setTouchAble(boolean touchAble) {
        // Both flags come from the same value, so after this call they never differ.
        setCancelable(touchAble);
        setCanceledOnTouchOutside(touchAble);
    }
}
