/*
 * Pairs a stored id with display text for a dropdown. Both are set once in the constructor and
 * never change. toString returns the text, so a list view that renders items through toString
 * shows the text while code reads the id.
 */
package com.android.sqwsxms.mvp.model;

import java.io.Serializable;

/**
 * 下拉框的一项：值(id) + 显示文字
 */
public class SpinnerItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 值 */
    private String id;
    /** 显示文字 */
    private String value;

    public SpinnerItem(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }

}
