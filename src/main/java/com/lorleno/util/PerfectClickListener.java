/*
 * Base click listener that forwards a click to onNoDoubleClick only if more than a second has
 * passed since the last forwarded click on the same instance.
 */
package com.lorleno.util;

import android.view.View;

/**
 * 防止重复点击：距上次有效点击不足 1 秒的点击被忽略。
 */
public abstract class PerfectClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Ignored clicks do not move lastClickTime: with clicks at t, t+600 and t+1001, the first
        // and third are forwarded. A gap of exactly 1000 ms is ignored, and the initial 0 lets the
        // first click through.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
