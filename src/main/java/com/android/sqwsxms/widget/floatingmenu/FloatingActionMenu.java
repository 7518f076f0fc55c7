/*
 * Builds a row or column of image views from FloatingActionItem entries and places it over the
 * activity's content view. show and hide only change each item's translationY and the visible
 * flag, sliding items down out of sight or back into place. The optional AbsListViewScrollDelegate
 * listens to a list and calls them as the user scrolls. Builder collects settings and turns
 * dimension resources into pixels, and the menu adds itself to the screen as soon as it is built.
 */
package com.android.sqwsxms.widget.floatingmenu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮在页面上的一组图标按钮；列表向下滑动超过阈值时收起，向上滑动时显示
 */
public class FloatingActionMenu {

    public enum Direction {
        Horizontal, Vertical
    }

    /**
     * The one view added to the activity; every item view lives inside it.
     */
    private final LinearLayout container;
    /**
     * Same order as items, so index i matches in both lists; show and hide rely on this to find
     * each view's delay.
     */
    private final List<ImageView> itemViews = new ArrayList<>();
    private final List<FloatingActionItem> items;
    private final int duration;
    private final Interpolator interpolator;
    private final int verticalPadding;
    /**
     * Read directly by the scroll delegate so it calls hide only when shown and show only when
     * hidden.
     */
    private boolean visible;

    private FloatingActionMenu(Builder builder) {
        Activity activity = builder.activity;
        items = builder.items;
        duration = builder.duration;
        interpolator = builder.interpolator;
        verticalPadding = builder.verticalPadding;

        container = new LinearLayout(activity);
        container.setOrientation(builder.direction == Direction.Vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (FloatingActionItem item : items) {
            ImageView view = new ImageView(activity);
            view.setId(item.id);
            view.setImageResource(item.resId);
            view.setPadding(item.padding, item.padding, item.padding, item.padding);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only items after the first get the gap, so n items have n-1 gaps: with a 10 px gap,
            // three vertical items get top margins of 0, 10 and 10.
            if (!itemViews.isEmpty()) {
                if (builder.direction == Direction.Vertical) {
                    lp.topMargin = builder.gap;
                } else {
                    lp.leftMargin = builder.gap;
                }
            }
            container.addView(view, lp);
            itemViews.add(view);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, builder.gravity);
        // The same margin goes on all four sides, and hide also adds it to the slide distance.
        params.setMargins(verticalPadding, verticalPadding, verticalPadding, verticalPadding);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, params);

        if (builder.scrollDelegate != null) {
            // Attaching makes the delegate the list's scroll listener, replacing any listener set
            // there before.
            builder.scrollDelegate.attach(this, builder.threshold);
        }
        // Starts in the shown state so hide below has a defined state to leave.
        visible = true;
        if (!builder.visible) {
            // Runs before layout, when container height and item tops are 0, so each item moves by
            // verticalPadding, or 1 px if that is 0; the container also becomes INVISIBLE until
            // show restores it.
            hide(false, false);
        }
    }

    public boolean getVisible() {
        return visible;
    }

    /**
     * @param animate   是否动画
     * @param withDelay 各项是否按自己的延迟依次出现
     */
    public void show(boolean animate, boolean withDelay) {
        visible = true;
        // Made visible first because a non-animated hide leaves the container INVISIBLE.
        container.setVisibility(View.VISIBLE);
        for (int i = 0; i < itemViews.size(); i++) {
            // Translation 0 returns each item to its laid-out spot; with withDelay each starts
            // after its own item delay.
            move(itemViews.get(i), 0, animate, withDelay ? items.get(i).delay : 0);
        }
    }

    public void hide(boolean animate, boolean withDelay) {
        visible = false;
        for (int i = 0; i < itemViews.size(); i++) {
            ImageView view = itemViews.get(i);
            // Puts the item's top at the container's bottom plus the margin: with container height
            // 300, item top 100 and padding 20, the item slides down 220 px.
            float distance = container.getHeight() - view.getTop() + verticalPadding;
            // The 1 px floor keeps a hidden item off its rest position when the computed distance
            // is 0 or less.
            move(view, Math.max(distance, 1), animate, withDelay ? items.get(i).delay : 0);
        }
        // After an animated hide the container stays VISIBLE and only the items are moved away.
        if (!animate) {
            container.setVisibility(View.INVISIBLE);
        }
    }

    private void move(View view, float translationY, boolean animate, int delay) {
        // Cancelling first stops an earlier show or hide animation from finishing after this one.
        view.animate().cancel();
        if (animate) {
            view.animate().translationY(translationY).setDuration(duration)
                    .setInterpolator(interpolator).setStartDelay(delay).start();
        } else {
            view.setTranslationY(translationY);
        }
    }

    /**
     * 监听列表滚动来显示或收起菜单
     */
    public static class AbsListViewScrollDelegate implements AbsListView.OnScrollListener {
        private final AbsListView listView;
        private FloatingActionMenu menu;
        private int threshold;
        /**
         * First visible row index and its top offset as of the last show or hide decision; both
         * start at 0.
         */
        private int lastFirstItem;
        private int lastTop;

        public AbsListViewScrollDelegate(AbsListView listView) {
            this.listView = listView;
        }

        void attach(FloatingActionMenu menu, int threshold) {
            this.menu = menu;
            this.threshold = threshold;
            listView.setOnScrollListener(this);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            View first = view.getChildAt(0);
            // Top of the first visible child, or 0 when the list has no children.
            int top = first == null ? 0 : first.getTop();
            // A change of first visible row wins: a higher index means the list moved toward later
            // rows and hides the menu, a lower one shows it.
            if (firstVisibleItem != lastFirstItem) {
                if (firstVisibleItem > lastFirstItem && menu.visible) {
                    menu.hide(true, false);
                } else if (firstVisibleItem < lastFirstItem && !menu.visible) {
                    menu.show(true, false);
                }
            } else if (Math.abs(top - lastTop) > threshold) {
                if (top < lastTop && menu.visible) {
                    menu.hide(true, false);
                } else if (top > lastTop && !menu.visible) {
                    menu.show(true, false);
                }
            } else {
                // Returning early keeps lastFirstItem and lastTop, so small moves add up against
                // the old position until they pass the threshold.
                return;
            }
            // Saved after every decision, even when visibility was already as wanted.
            lastFirstItem = firstVisibleItem;
            lastTop = top;
        }
    }

    /**
     * Unless set, direction is vertical, the menu starts visible, and gap, margin, threshold,
     * gravity and duration are 0.
     */
    public static class Builder {
        private final Activity activity;
        private final List<FloatingActionItem> items = new ArrayList<>();
        private AbsListViewScrollDelegate scrollDelegate;
        private int threshold;
        private int gap;
        private int verticalPadding;
        private int gravity;
        private Direction direction = Direction.Vertical;
        private int duration;
        private Interpolator interpolator;
        private boolean visible = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addItem(FloatingActionItem item) {
            items.add(item);
            return this;
        }

        public Builder withScrollDelegate(AbsListViewScrollDelegate scrollDelegate) {
            this.scrollDelegate = scrollDelegate;
            return this;
        }

        /**
         * 触发显示/收起的滑动距离，dimen 资源
         */
        public Builder withThreshold(int dimenId) {
            // Converted to whole pixels for this activity's density, so the stored value is
            // already in pixels.
            this.threshold = activity.getResources().getDimensionPixelSize(dimenId);
            return this;
        }

        /**
         * 各项之间的间距，dimen 资源
         */
        public Builder withGap(int dimenId) {
            this.gap = activity.getResources().getDimensionPixelSize(dimenId);
            return this;
        }

        /**
         * 菜单离页面边缘的距离，dimen 资源
         */
        public Builder withVerticalPadding(int dimenId) {
            this.verticalPadding = activity.getResources().getDimensionPixelSize(dimenId);
            return this;
        }

        /**
         * 菜单在页面中的位置，Gravity 常量
         */
        public Builder withGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder withDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder animationDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder animationInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Builder visible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public FloatingActionMenu build() {
            // Each build call adds another menu view to the activity's content.
            return new FloatingActionMenu(this);
        }
    }
}
