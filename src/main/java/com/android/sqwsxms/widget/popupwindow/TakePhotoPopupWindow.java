/*
 * Bottom sheet with camera and album buttons that share the caller's listener, told apart by view
 * id, followed by a cancel button that only dismisses.
 */
package com.android.sqwsxms.widget.popupwindow;

import android.app.Activity;
import android.view.View;

import com.android.sqwsxms.R;

/**
 * 选择头像来源：拍照 / 从相册选择 / 取消。
 * 前两个按钮的 id 为 R.id.btn_take_photo、R.id.btn_photo_album，点击交给调用方。
 */
public class TakePhotoPopupWindow extends BottomPopupWindow {

    public TakePhotoPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        addButton(R.id.btn_take_photo, R.string.widget_take_photo, itemsOnClick);
        addButton(R.id.btn_photo_album, R.string.widget_photo_album, itemsOnClick);
        addCancelButton();
    }
}
