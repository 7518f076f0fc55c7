/*
 * Immutable description of one floating-menu entry, filled step by step through Builder and read
 * by FloatingActionMenu through package-visible fields.
 */
package com.android.sqwsxms.widget.floatingmenu;

/**
 * 浮动菜单的一项：图标、出现的延迟和内边距
 */
public class FloatingActionItem {

    /**
     * Becomes the id of the ImageView created for this item.
     */
    final int id;
    final int resId;
    final int delay;
    final int padding;

    /**
     * Any builder value never set stays 0: no image resource, no delay, no padding.
     */
    private FloatingActionItem(Builder builder) {
        this.id = builder.id;
        this.resId = builder.resId;
        this.delay = builder.delay;
        this.padding = builder.padding;
    }

    public static class Builder {
        private final int id;
        private int resId;
        private int delay;
        private int padding;

        /**
         * The id is the only value the builder requires.
         */
        public Builder(int id) {
            this.id = id;
        }

        public Builder withResId(int resId) {
            this.resId = resId;
            return this;
        }

        /**
         * 显示动画的延迟，毫秒
         */
        public Builder withDelay(int delay) {
            this.delay = delay;
            return this;
        }

        /**
         * 图标的内边距，像素
         */
        public Builder withPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public FloatingActionItem build() {
            return new FloatingActionItem(this);
        }
    }
}
