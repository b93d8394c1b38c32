// Stand-in for LoadMoreListView (com.costum.android.widget; the library is not served here): a
// ListView that asks its listener for more rows once the user scrolls to the last row, showing a
// progress footer until told that the load is complete. The footer layout and its progress bar
// come from the project's ResourceIds, beside it in this package.
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final View progressBar;
    private OnLoadMoreListener onLoadMoreListener;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean loadingMore;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View footer = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.load_more_footer, this, false);
        progressBar = footer.findViewById(ResourceIds.ViewIds.load_more_progressBar);
        progressBar.setVisibility(View.GONE);
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** Hides the footer; the next time the user reaches the last row asks for more again. */
    public void onLoadMoreComplete() {
        loadingMore = false;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        onScroll(view, getFirstVisiblePosition(), getChildCount(), getCount());
    }

    /** Only a scroll by the user (not the list's own layout) that shows the last row asks for more. */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int rows = totalItemCount - getFooterViewsCount();
        if (onLoadMoreListener != null && !loadingMore && scrollState != SCROLL_STATE_IDLE
                && rows > 0 && firstVisibleItem + visibleItemCount >= rows) {
            loadingMore = true;
            progressBar.setVisibility(View.VISIBLE);
            onLoadMoreListener.onLoadMore();
        }
    }
}
