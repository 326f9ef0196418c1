/*
 * Row whose first child fills the width and whose other visible children are laid out just past
 * its right edge. Opening the menu means scrolling the whole layout left by up to menuWidth. A
 * drag starts only for a mostly horizontal move past touch slop, follows the finger, and on
 * release animates to open or closed. A tap on the visible content while the row is open is
 * intercepted and closes it.
 */
package com.lorleno.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单行：第一个子 View 是内容，占满整行；其后的子 View（如删除按钮）排在内容右边，
 * 向左滑动时露出，松手后按滑动距离或速度展开或收起。展开时点内容处收起。
 */
public class SwipeMenuLayout extends ViewGroup {

    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Sum of the visible menu children's widths, which is the largest scrollX the row can reach.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    /**
     * scrollX at touch down, so a drag moves relative to where the row already was.
     */
    private int downScrollX;
    private boolean dragging;
    /**
     * Set when a touch starts on the visible content of an open row; the row then closes on
     * release if no drag follows.
     */
    private boolean closeOnUp;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /** 立即收起菜单（无动画） */
    public void quickClose() {
        // Cancelling first matters, because a running animator would keep calling scrollTo and
        // move the row away from 0.
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        // The row takes the parent's width unless that width is unbounded, and its height is
        // always the content's measured height.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // Menus get exactly the content height. Example: a 360px content with two 80px buttons
            // gives menuWidth 160.
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        content.layout(0, 0, getMeasuredWidth(), content.getMeasuredHeight());
        // Menus start at the row's right edge, off-screen until the row is scrolled.
        int left = getMeasuredWidth();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            menu.layout(left, 0, left + menu.getMeasuredWidth(), getMeasuredHeight());
            left += menu.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                dragging = false;
                // 菜单展开时按在内容上：收起，不交给内容
                closeOnUp = getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
                return closeOnUp;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Stops parents such as a list from taking the gesture for vertical scrolling.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    // Example: the row is open at 160 and the finger moves 50px right, giving 110;
                    // the result is always kept within 0..menuWidth.
                    scrollTo((int) Math.max(0, Math.min(menuWidth, downScrollX - dx)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    // A fling faster than the system minimum decides by direction, with negative
                    // (leftward) velocity opening the row. Otherwise the row opens when it is past
                    // halfway, for example scrollX 90 of 160.
                    boolean open = Math.abs(velocity) > minFlingVelocity ? velocity < 0 : getScrollX() > menuWidth / 2;
                    smoothScrollTo(open ? menuWidth : 0);
                } else if (closeOnUp) {
                    smoothScrollTo(0);
                }
                dragging = false;
                closeOnUp = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    private void smoothScrollTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        // Animates scrollX over 200ms from its current value, after stopping any earlier animation
        // so that two never compete for scrollX.
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }
}
