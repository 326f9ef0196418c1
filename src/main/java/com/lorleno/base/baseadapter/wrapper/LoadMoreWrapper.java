/*
 * Appends one load-more row after the inner adapter's items whenever the inner adapter has at
 * least one item. Binding that row is what calls the listener, so a request goes out each time the
 * row is bound. Every other position passes through unchanged.
 */
package com.lorleno.base.baseadapter.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorleno.R;

/**
 * 在被包装的适配器末尾加一行“加载更多”；滑到这一行时通知 OnLoadMoreListener。
 * 被包装的适配器没有条目时不显示这一行。
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private final RecyclerView.Adapter mInnerAdapter;
    private OnLoadMoreListener mOnLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    private boolean hasLoadMore() {
        // An empty inner adapter gets no row, so the listener cannot fire on an empty list.
        return mInnerAdapter.getItemCount() > 0;
    }

    private boolean isShowLoadMore(int position) {
        // With 10 inner items the count is 11 and position 10 is the load-more row.
        return hasLoadMore() && position >= mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowLoadMore(position)) {
            return ITEM_TYPE_LOAD_MORE;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            TextView loadMoreView = new TextView(parent.getContext());
            // 12dp in pixels: a density of 2.0 gives 24 px, and the cast truncates fractions.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            loadMoreView.setPadding(padding, padding, padding, padding);
            loadMoreView.setGravity(Gravity.CENTER);
            loadMoreView.setText(R.string.wrapper_load_more);
            // RecyclerView.LayoutParams with MATCH_PARENT lets the row span the list's width.
            loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(loadMoreView) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isShowLoadMore(position)) {
            if (mOnLoadMoreListener != null) {
                // RecyclerView can bind this row again after it scrolls out and back, so the
                // listener can be called more than once for the same page.
                mOnLoadMoreListener.onLoadMoreRequested();
            }
            // Returns before the inner bind, because the inner adapter has no item at this
            // position.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (hasLoadMore() ? 1 : 0);
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * Returns the wrapper so the call can be chained.
     */
    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mOnLoadMoreListener = loadMoreListener;
        return this;
    }
}
