/*
 * Draws one extra header view over an ExpandableListView, showing the group of the first visible
 * row. updatePinnedHeader picks that group, lets PinnedHeaderViewListener fill the header, then
 * measures it to the list width and lays it out, shifted up when the next group's header is close.
 * It reruns on every layout, every scroll and each time the listener is set. dispatchDraw paints
 * the header after the rows so it covers them. The list registers itself as its own scroll
 * listener and forwards events to any listener set from outside.
 */
package com.android.sqwsxms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 分组标题吸顶的ExpandableListView：顶部始终画出当前第一个可见分组的标题，
 * 下一个分组标题上来时把它顶上去。标题内容由 PinnedHeaderViewListener 填写。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private View mHeaderView;
    private boolean mHeaderVisible;
    private PinnedHeaderViewListener mListener;
    private OnScrollListener mScrollListener;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        // Calls super directly because the overridden setOnScrollListener only stores the outside
        // listener.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(this);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        // Gives a detached view list-style params so it can be measured; its actual size is
        // computed in updatePinnedHeader.
        if (mHeaderView.getLayoutParams() == null) {
            mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    public void setPinnedHeaderViewListener(PinnedHeaderViewListener listener) {
        mListener = listener;
        updatePinnedHeader();
    }

    /**
     * 自己的滚动监听始终在，外部设置的监听转发调用
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updatePinnedHeader();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            // The header is drawn as a child even though it was never added to the list, so it
            // appears at the position set by layout in updatePinnedHeader.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updatePinnedHeader();
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void updatePinnedHeader() {
        // Before the first layout the width is 0, so the header stays hidden until onLayout calls
        // back in.
        if (mHeaderView == null || getExpandableListAdapter() == null || getWidth() == 0) {
            mHeaderVisible = false;
            return;
        }
        int firstPos = getFirstVisiblePosition();
        // Converts the first flat row, whether a child or a group, into its group index.
        int group = getPackedPositionGroup(getExpandableListPosition(firstPos));
        if (group < 0 || group >= getExpandableListAdapter().getGroupCount()) {
            mHeaderVisible = false;
            return;
        }
        if (mListener != null) {
            mListener.updatePinnedHeaderView(mHeaderView, group);
        }
        // Exact list width and unconstrained height, so the header takes the height its content
        // needs.
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mHeaderView.getMeasuredHeight();
        // 下一个分组标题紧跟在第一行之后时，把吸顶标题往上推
        int y = 0;
        int nextGroupPos = getFlatListPosition(getPackedPositionForGroup(group + 1));
        // Push-up applies only when the second visible row is the next group's header. For
        // example, a 40px header with that row's top at 25px gives y = -15, so the pinned header
        // spans -15 to 25 and meets it edge to edge.
        if (nextGroupPos - firstPos == 1 && getChildCount() > 1) {
            int nextTop = getChildAt(1).getTop();
            if (nextTop < height) {
                y = nextTop - height;
            }
        }
        mHeaderView.layout(0, y, getWidth(), height + y);
        mHeaderVisible = true;
        // Redraws so dispatchDraw shows the new header content and position.
        invalidate();
    }

    /**
     * 吸顶标题需要显示某个分组时回调，由调用方把分组内容填到headerView上
     */
    public interface PinnedHeaderViewListener {
        void updatePinnedHeaderView(View headerView, int firstVisibleGroupPos);
    }
}
