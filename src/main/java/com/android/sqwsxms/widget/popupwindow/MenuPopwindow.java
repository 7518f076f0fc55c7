/*
 * Shows a drop-down list of icon-and-text menu entries below an anchor view, backed by an
 * ArrayAdapter over the caller's list. Item clicks go to the listener passed to setOnItemClick,
 * and showPopupWindow toggles between showing and dismissing.
 */
package com.android.sqwsxms.widget.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 标题栏右上角弹出的菜单：每项一个图标和文字
 */
public class MenuPopwindow extends PopupWindow {

    private final ListView listView;

    public MenuPopwindow(Activity context, final List<MenuPopwindowBean> list) {
        super(context);
        // 12dp in pixels, shared by all item paddings and the icon gap.
        final int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        // Resource id 0 is never inflated, because getView builds its own TextView.
        listView.setAdapter(new ArrayAdapter<MenuPopwindowBean>(context, 0, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused as they are, so only the text and icon are reset for
                // each position.
                TextView tv = (TextView) convertView;
                if (tv == null) {
                    tv = new TextView(parent.getContext());
                    // Right padding is doubled to leave room after the text.
                    tv.setPadding(pad, pad, pad * 2, pad);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setCompoundDrawablePadding(pad);
                }
                MenuPopwindowBean bean = getItem(position);
                tv.setText(bean.getText());
                // The icon is a drawable resource id placed at the start; 0 shows no icon.
                tv.setCompoundDrawablesWithIntrinsicBounds(bean.getIcon(), 0, 0, 0);
                return tv;
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // With a background drawable set, touches outside and the back key dismiss the menu.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClick(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 在 parent 下方弹出，已弹出时收起
     */
    public void showPopupWindow(View parent) {
        // A second call on the same anchor closes the open menu.
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(parent);
        }
    }
}
