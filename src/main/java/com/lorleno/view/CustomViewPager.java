/*
 * ViewPager that ignores all touch input: neither touch method ever claims an event, so swipes
 * never change pages and only code that sets the current item does.
 */
package com.lorleno.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页各 tab 的 ViewPager：不能左右滑动，只由底部 tab 切换页面。
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
