package com.android.sqwsxms.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请（单例，结果通过 IPermissionsResult 回调）
 */
public class PermissionsUtils2 {

    private static PermissionsUtils2 permissionsUtils;
    private IPermissionsResult mPermissionsResult;
    private int mRequestCode = -1;

    public interface IPermissionsResult {
        /** 权限全部通过 */
        void passPermissons();

        /** 有权限被拒绝 */
        void forbitPermissons();
    }

    public static synchronized PermissionsUtils2 getInstance() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils2();
        }
        return permissionsUtils;
    }

    /**
     * 检查权限，未授予的发起申请；全部已授予时直接回调 passPermissons
     */
    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult, int requestCode) {
        mPermissionsResult = permissionsResult;
        mRequestCode = requestCode;
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            permissionsResult.passPermissons();
        } else {
            ActivityCompat.requestPermissions(context, denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    /**
     * 在 Activity.onRequestPermissionsResult 中调用
     */
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mRequestCode || mPermissionsResult == null) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                mPermissionsResult.forbitPermissons();
                return;
            }
        }
        mPermissionsResult.passPermissons();
    }
}
