/*
 * Pull-to-refresh and load-more list driven by a four-state machine. onTouchEvent moves it with
 * the finger, and setState shows it in the header's text and top padding. The list is its own
 * scroll listener: onScroll records positions, and onScrollStateChanged calls ILoadListener.onLoad
 * when the list stops at its end. Each action stays locked until the caller reports it done,
 * through loadComplete or onRefreshComplete. An unset listener turns its feature off.
 */
package com.android.sqwsxms.widget.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;

/**
 * 下拉刷新、滑到底部自动加载更多的ListView。
 * 刷新头是列表的第一个header（占位置0），加载脚是最后一个footer。
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

    private static final int DONE = 0;       // 刷新头收起
    private static final int PULL = 1;       // 下拉中，未到松开刷新的距离
    private static final int RELEASE = 2;    // 松开即刷新
    private static final int REFRESHING = 3; // 正在刷新

    private TextView header;      // 刷新头
    private TextView footer;      // 加载脚的文字，加载时显示
    private int headerPadding;    // 刷新头上下的内边距
    private int headerHeight;     // 刷新头完整高度
    private int state = DONE;
    private float startY = -1;    // 开始下拉时的手指位置，-1表示没有在下拉

    private int totalItemCount;   // 总数量（含header、footer）
    private int lastVisibleItem;  // 最后一个可见项的下一个位置
    private boolean isLoading;    // 正在加载更多

    private ILoadListener iLoadListener;
    private OnRefreshListener onRefreshListener;

    public LoadListView(Context context) {
        super(context);
        initView(context);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // This is 15 dp in pixels, for example 30 px at density 2.0, and it is the vertical
        // padding of both header and footer.
        headerPadding = (int) (15 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText(R.string.widget_pull_refresh);
        header.setPadding(0, headerPadding, 0, headerPadding);
        // Measuring with zero (unspecified) specs gives the header's natural height, paddings
        // included, before any layout pass.
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        // Top padding becomes headerPadding - headerHeight, so the header starts at zero visible
        // height.
        setHeaderTop(-headerHeight);
        // The header is not selectable, and as the first header it is position 0, which
        // onTouchEvent checks to know the list is at its top.
        addHeaderView(header, null, false);

        LinearLayout footerLayout = new LinearLayout(context);
        footerLayout.setGravity(Gravity.CENTER);
        footer = new TextView(context);
        footer.setText(R.string.label_loading);
        footer.setPadding(0, headerPadding, 0, headerPadding);
        // Only the text is hidden; the wrapping layout stays as the last row, so that row coming
        // on screen is what triggers loading.
        footer.setVisibility(View.GONE);
        footerLayout.addView(footer);
        addFooterView(footerLayout, null, false);

        // The list is its own scroll listener, so a later setOnScrollListener call replaces it and
        // stops load-more.
        setOnScrollListener(this);
    }

    /**
     * 刷新头的可见高度为 headerHeight + top
     */
    private void setHeaderTop(int top) {
        header.setPadding(0, headerPadding + top, 0, headerPadding);
    }

    /**
     * Only DONE and REFRESHING set the header height; for PULL and RELEASE, onTouchEvent sets it
     * right after.
     */
    private void setState(int newState) {
        state = newState;
        switch (state) {
            case DONE:
                header.setText(R.string.widget_pull_refresh);
                setHeaderTop(-headerHeight);
                break;
            case PULL:
                header.setText(R.string.widget_pull_refresh);
                break;
            case RELEASE:
                header.setText(R.string.widget_release_refresh);
                break;
            case REFRESHING:
                header.setText(R.string.widget_refreshing);
                setHeaderTop(0);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Gesture tracking is skipped without a refresh listener or while refreshing, but
        // super.onTouchEvent still runs so the list keeps scrolling.
        if (onRefreshListener != null && state != REFRESHING) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startY < 0 && getFirstVisiblePosition() == 0) {
                        startY = ev.getY();
                    }
                    if (startY >= 0) {
                        // Space is half the finger distance. With headerHeight 60, a 150 px drag
                        // gives space 75, so RELEASE and top 15, showing 75 px. A 300 px drag is
                        // capped at 120 px shown.
                        int space = (int) ((ev.getY() - startY) / 2);
                        if (space > 0) {
                            setState(space >= headerHeight ? RELEASE : PULL);
                            setHeaderTop(Math.min(space, headerHeight * 2) - headerHeight);
                        } else if (state != DONE) {
                            setState(DONE);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A cancel is handled like a lift. During a refresh the header stays at full
                    // height until onRefreshComplete.
                    if (state == RELEASE) {
                        setState(REFRESHING);
                        onRefreshListener.onRefresh();
                    } else if (state == PULL) {
                        setState(DONE);
                    }
                    startY = -1;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is one past the last visible position, so it equals totalItemCount exactly when the
        // footer row is on screen.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑到底部并停下时加载更多
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE
                && !isLoading && iLoadListener != null) {
            // The flag is set before onLoad so that further stops at the bottom don't load again
            // until loadComplete clears it.
            isLoading = true;
            footer.setVisibility(View.VISIBLE);
            iLoadListener.onLoad();
        }
    }

    /**
     * 加载更多完成，隐藏加载脚
     */
    public void loadComplete() {
        isLoading = false;
        footer.setVisibility(View.GONE);
    }

    /**
     * 刷新完成，收起刷新头
     */
    public void onRefreshComplete() {
        // Leaving REFRESHING also lets onTouchEvent track pulls again.
        setState(DONE);
    }

    public void setInterface(ILoadListener iLoadListener) {
        this.iLoadListener = iLoadListener;
    }

    public void setonRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * 加载更多的回调
     */
    public interface ILoadListener {
        void onLoad();
    }

    /**
     * 下拉刷新的回调
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
