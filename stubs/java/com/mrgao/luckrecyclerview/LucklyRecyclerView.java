// Stand-in for com.mrgao.luckrecyclerview.LucklyRecyclerView (LuckRecyclerView, not served): an
// androidx RecyclerView inside a pull-to-refresh layout, with a load-more footer under it, an empty
// view shown while the adapter has no items, and item clicks and long clicks reported with the
// adapter position.
package com.mrgao.luckrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LucklyRecyclerView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(View rootView, int position);

        void onItemLongClick(View rootView, int position);
    }

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView footer;
    private View emptyView;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnItemClickListener onItemClickListener;
    private boolean clickEmptyToRefresh;
    private boolean loading;
    private boolean noMore;

    private final RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    private final View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = recyclerView.getChildAdapterPosition(v);
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, position);
            }
        }
    };

    private final View.OnLongClickListener itemLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = recyclerView.getChildAdapterPosition(v);
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemLongClick(v, position);
                return true;
            }
            return false;
        }
    };

    public LucklyRecyclerView(Context context) {
        this(context, null);
    }

    public LucklyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setEnabled(false);
        // Whoever sets the adapter (this view or getOriginalRecyclerView()), the empty view follows it.
        recyclerView = new RecyclerView(context) {
            @Override
            public void setAdapter(Adapter adapter) {
                Adapter<?> old = getAdapter();
                if (old != null) {
                    old.unregisterAdapterDataObserver(emptyObserver);
                }
                super.setAdapter(adapter);
                if (adapter != null) {
                    adapter.registerAdapterDataObserver(emptyObserver);
                }
                updateEmptyView();
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        column.addView(refreshLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        column.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (onItemClickListener != null) {
                    view.setOnClickListener(itemClick);
                    view.setOnLongClickListener(itemLongClick);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.Adapter<?> adapter = rv.getAdapter();
                if (loadMoreListener == null || loading || noMore || refreshLayout.isRefreshing()
                        || adapter == null || adapter.getItemCount() == 0 || rv.canScrollVertically(1)) {
                    return;
                }
                loading = true;
                footer.setText("正在加载...");
                loadMoreListener.onLoadMore();
            }
        });
    }

    public RecyclerView getOriginalRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        this.onRefreshListener = listener;
        refreshLayout.setEnabled(listener != null);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(listener != null ? itemClick : null);
            recyclerView.getChildAt(i).setOnLongClickListener(listener != null ? itemLongClick : null);
        }
    }

    /** Whether a tap on the empty view starts a refresh. */
    public void setOnClickEmptyOrErrorToRefresh(boolean enable) {
        this.clickEmptyToRefresh = enable;
    }

    /** The layout shown instead of the list while the adapter has no items. */
    public void setEmptyView(int layoutRes) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEmptyToRefresh && onRefreshListener != null) {
                    refreshLayout.setRefreshing(true);
                    onRefreshListener.onRefresh();
                }
            }
        });
        addView(emptyView);
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            emptyView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setRefreshComplete() {
        refreshLayout.setRefreshing(false);
    }

    /** All pages are loaded: load-more stops asking. */
    public void setLoadingNoMore() {
        noMore = true;
        loading = false;
        footer.setText("没有更多了");
    }

    /** The page asked for by onLoadMore has arrived; the footer shows msg. */
    public void setLoadingComplete(String msg) {
        loading = false;
        footer.setText(msg);
    }

    public void setFooterVisiable(boolean visible) {
        footer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
