/*
 * Holds one filter category and its options. ScreenPopWindow reads the names to build the buttons,
 * and reads each option's value and selection flag when confirming.
 */
package com.android.sqwsxms.widget.ScreenPopupWindow;

import java.util.List;

/**
 * 筛选弹窗的一个筛选类别：类别名称 + 可选项。
 * 确认时每个类别返回选中项的 value（未选时为 "-1"）。
 */
public class FiltrateBean {

    /** 类别名称 */
    private String typeName;
    /** 可选项 */
    private List<Children> children;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    /**
     * 可选项：显示文字 + 提交的值
     */
    public static class Children {
        /** 显示文字 */
        private String name;
        /** 提交的值，"-1" 表示不筛选 */
        private String value;
        /**
         * Selection state lives here rather than in the view, so rebuilding the popup shows the
         * same choices; ScreenPopWindow keeps at most one option true per category.
         */
        private boolean isSelected;

        public Children(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
