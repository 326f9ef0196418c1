/*
 * Frame layout that spawns animated star views. startFavor adds a star at the bottom centre,
 * animates it upward with random sideways drift, growth and fade, and removes it when the
 * animation ends. The star shape comes from starPath, which PathShape scales from its 100 by 100
 * space to the 24dp view, and its colour is picked at random from COLORS.
 */
package com.lorleno.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * 点赞动画：每次 startFavor 从底部中间飘起一颗星星，边飘边放大、左右偏移并淡出，结束后移除。
 */
public class LikeStar extends FrameLayout {

    private static final int[] COLORS = {0xFFFFC107, 0xFFFF5252, 0xFFFF4081, 0xFF7C4DFF, 0xFF40C4FF};
    private final Random random = new Random();

    public LikeStar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** wrap_content 时留出星星飘起的空间：宽 80dp、高 160dp */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses 80dp by 160dp when the parent leaves the size open; an exact parent
        // size wins, and an upper bound caps it.
        setMeasuredDimension(resolveSize((int) (80 * density), widthMeasureSpec),
                resolveSize((int) (160 * density), heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are measured at exactly their layout-param width and height, which
            // startFavor sets to the star size in pixels.
            child.measure(MeasureSpec.makeMeasureSpec(child.getLayoutParams().width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child.getLayoutParams().height, MeasureSpec.EXACTLY));
        }
    }

    public void startFavor(Context context) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        ShapeDrawable star = new ShapeDrawable(new PathShape(starPath(), 100, 100));
        star.getPaint().setColor(COLORS[random.nextInt(COLORS.length)]);
        final View starView = new View(context);
        starView.setBackground(star);
        addView(starView, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        // Example: 160dp tall at density 2 gives 320px and a 48px star, so the star rises 272px;
        // in a short view it still rises at least three star heights.
        float rise = Math.max(getHeight() - size, size * 3);
        starView.setScaleX(0.6f);
        starView.setScaleY(0.6f);
        // Horizontal drift is random between minus and plus one star width. Removing the star when
        // the animation ends keeps finished stars from piling up as children.
        starView.animate()
                .translationY(-rise)
                .translationX((random.nextFloat() - 0.5f) * size * 2)
                .scaleX(1.2f)
                .scaleY(1.2f)
                .alpha(0f)
                .setDuration(1200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(starView);
                    }
                })
                .start();
    }

    /** 100 x 100 区域内的五角星 */
    private static Path starPath() {
        Path path = new Path();
        // Ten points alternate between outer radius 50 and inner radius 20 every 36 degrees,
        // starting at the top tip; with the centre at y 52, the tips span about y 2 to 92.5.
        for (int i = 0; i < 10; i++) {
            double radius = i % 2 == 0 ? 50 : 20;
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float x = (float) (50 + radius * Math.cos(angle));
            float y = (float) (52 + radius * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
