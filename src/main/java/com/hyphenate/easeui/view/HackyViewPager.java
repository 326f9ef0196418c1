/*
 * ViewPager that treats an IllegalArgumentException thrown while deciding whether to intercept a
 * touch as no interception.
 */
package com.hyphenate.easeui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放 PhotoView 的 ViewPager：双指缩放时 ViewPager 可能抛出 IllegalArgumentException（pointerIndex out of range），吞掉它。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the gesture with the child view, so the zoomed page keeps
            // receiving the touch.
            return false;
        }
    }
}
