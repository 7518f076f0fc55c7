/*
 * Plain holder for one menu entry: a drawable resource id for the icon (0 for none) and its label
 * text.
 */
package com.android.sqwsxms.widget.popupwindow;

/**
 * 右上角弹出菜单的一项：图标 + 文字
 */
public class MenuPopwindowBean {

    private int icon;
    private String text;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
