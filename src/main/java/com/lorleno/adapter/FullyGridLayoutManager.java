package com.lorleno.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局管理器，测量全部行，使 wrap_content 的 RecyclerView 能完整地放在可滚动的父布局里。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * With auto-measure the RecyclerView lays out its children while measuring, so a
     * wrap_content list in an unbounded (scrolling) parent gets the height of all its rows.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
