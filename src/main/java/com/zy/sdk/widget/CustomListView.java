/*
 * A ListView that calls OnLoadMoreListener when scrolling reaches the last item. Loading is off
 * until setAutoLoadMore(true) is called. After each onLoadMore the caller must call
 * onLoadMoreComplete, or no further load is requested.
 */
package com.zy.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滑动到底部时自动加载更多的列表
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    private boolean autoLoadMore;
    private boolean loading;
    private boolean hasMore = true;
    private OnLoadMoreListener onLoadListener;

    public CustomListView(Context context) {
        super(context);
        // The view is its own scroll listener, so another setOnScrollListener call would replace
        // it and stop load-more.
        setOnScrollListener(this);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        onLoadListener = listener;
    }

    /**
     * 加载完成
     *
     * @param more 0：没有更多了，1：还有更多
     */
    public void onLoadMoreComplete(int more) {
        loading = false;
        // Only 1 keeps loading on; 0 or any other value stops further loads.
        hasMore = more == 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (autoLoadMore && hasMore && !loading && onLoadListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            onLoadListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
