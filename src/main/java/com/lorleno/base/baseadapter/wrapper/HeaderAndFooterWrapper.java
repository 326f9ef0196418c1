/*
 * Puts a list of header views in front of an inner adapter. Positions below the header count are
 * headers, and later positions go to the inner adapter minus that count. Each header gets its own
 * view type, BASE_ITEM_TYPE_HEADER plus its index, so onCreateViewHolder can map a type back to
 * its view.
 */
package com.lorleno.base.baseadapter.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 在被包装的适配器前加头部视图；条目位置因此后移头部的个数。
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view types are BASE_ITEM_TYPE_HEADER + the header's index.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    private boolean isHeaderViewPos(int position) {
        // With two headers, positions 0 and 1 are headers and position 2 is inner item 0.
        return position < mHeaderViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return BASE_ITEM_TYPE_HEADER + position;
        }
        return mInnerAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 100001 gives index 1, the second header; an inner type inside [100000, 100000 +
        // header count) would be taken for a header too.
        int index = viewType - BASE_ITEM_TYPE_HEADER;
        if (index >= 0 && index < mHeaderViews.size()) {
            // The holder wraps the header view itself, so each header view is held by a single
            // holder.
            return new RecyclerView.ViewHolder(mHeaderViews.get(index)) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeaderViewPos(position)) {
            mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
        }
    }

    @Override
    public int getItemCount() {
        // Two headers and ten items report 12 rows.
        return mHeaderViews.size() + mInnerAdapter.getItemCount();
    }
}
