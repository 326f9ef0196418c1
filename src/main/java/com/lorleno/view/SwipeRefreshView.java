/*
 * Pull-to-refresh layout that also triggers a load of more items when its nested list is at the
 * bottom and the user keeps pulling up. The list is found after the first layout. Both a finger
 * drag seen in dispatchTouchEvent and a RecyclerView scroll toward the end can call loadData.
 * canLoad allows this only when a listener is set, no load or refresh is running, the list has
 * items and it cannot scroll further down. loadData sets loading, which blocks further calls until
 * the caller clears it.
 */
package com.lorleno.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 下拉刷新（SwipeRefreshLayout），并在里面的列表滑到底部后继续上拉时加载更多：
 * 调用 OnLoadListener.onLoad()，加载完后由调用方 setLoading(false)。
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    private final int touchSlop;
    private View list;
    private OnLoadListener onLoadListener;
    private boolean loading;
    private float downY;

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs after super.onLayout so the children exist, and stops once a list is
        // found, so the scroll listener is added only once.
        if (list == null) {
            list = findList(this);
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // 向上滑动（含惯性）到了底部
                        if (dy > 0 && canLoad()) {
                            loadData();
                        }
                    }
                });
            }
        }
    }

    /** 第一个列表子孙（RecyclerView 或 ListView/GridView） */
    private static View findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Searches depth-first in child order and returns the first RecyclerView or
            // AbsListView it reaches, otherwise null.
            if (child instanceof RecyclerView || child instanceof AbsListView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean canChildScrollUp() {
        if (list != null) {
            // Lets the refresh gesture start only when the nested list is at its top, even if it
            // is wrapped in other views.
            return list.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // 列表已在底部（或不满一屏）时手指上拉
                if (downY - ev.getY() > touchSlop && canLoad()) {
                    // Reached when the finger has moved up by more than touch slop since the down
                    // event; dispatchTouchEvent sees each event before any child can consume it.
                    loadData();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoad() {
        // An empty list never loads, and canScrollVertically(1) returning false means the list
        // cannot scroll any further down.
        return onLoadListener != null && !loading && !isRefreshing() && list != null
                && itemCount() > 0 && !list.canScrollVertically(1);
    }

    private int itemCount() {
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        // Any list that is not a RecyclerView is an AbsListView here, since findList returns
        // nothing else.
        return ((AbsListView) list).getCount();
    }

    private void loadData() {
        setLoading(true);
        onLoadListener.onLoad();
    }
}
