/*
 * Horizontal strip of selected members' avatars, each a 36dp round image inside a frame tagged
 * with the member's uid. add skips a uid already present, appends a cell, loads the image with
 * Glide and scrolls to the right end. remove finds the cell by uid and drops it. Both work on the
 * single LinearLayout child returned by container().
 */
package com.lorleno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lorleno.model.ContactBean;

/**
 * 已选成员的头像横条：add 在末尾加一个头像并滚到最右，remove 去掉该 uid 的头像。
 */
public class MyHorizontalScroll extends HorizontalScrollView {

    private LinearLayout container;

    public MyHorizontalScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses a LinearLayout already declared as the first child, or else creates one, since a
     * HorizontalScrollView scrolls a single child.
     */
    private LinearLayout container() {
        if (container == null) {
            if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
                container = (LinearLayout) getChildAt(0);
            } else {
                container = new LinearLayout(getContext());
                container.setOrientation(LinearLayout.HORIZONTAL);
                addView(container);
            }
        }
        return container;
    }

    public void add(ContactBean.ResultEntity member) {
        if (container().findViewWithTag(member.getUid()) != null) {
            return;
        }
        int size = dp(36);
        RoundImageView avatar = new RoundImageView(getContext());
        avatar.setScaleType(RoundImageView.ScaleType.CENTER_CROP);
        // Glide keeps its request in the image's tag, so the uid tags a frame around the image.
        FrameLayout cell = new FrameLayout(getContext());
        cell.setTag(member.getUid());
        cell.addView(avatar, new FrameLayout.LayoutParams(size, size));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        container().addView(cell, params);
        Glide.with(getContext()).load(member.getUrl()).into(avatar);
        // Posting the scroll lets the new cell be laid out first, so fullScroll reaches the true
        // right edge.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }

    public void remove(String uid) {
        // findViewWithTag compares tags with equals, so a uid string equal to the one passed to
        // add finds its cell.
        View avatar = container().findViewWithTag(uid);
        if (avatar != null) {
            container().removeView(avatar);
        }
    }

    /**
     * Converts dp to pixels; for example, 36dp at density 3 gives 108px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
