/*
 * Draws several avatar drawables as circles inside one round area, each drawable held in a slot
 * keyed by id. setDrawable fills or clears a slot and redraws, and onDraw places the slots in
 * ascending id order because SparseArray keeps its keys sorted. The view also stores one Glide
 * Request per slot, which the matching target class reads and writes, so each slot's load is
 * tracked separately.
 */
package com.lorleno.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.bumptech.glide.request.Request;

/**
 * 组合头像：最多几张头像拼成一个圆形群头像。每张头像占一个以 id 区分的位置
 * （如 R.id.composition_drawable_1..5），一张时占满整个圆，多张时等大的小圆沿圆周排开。
 */
public class CompositionAvatarView extends View {

    private final SparseArray<Drawable> drawables = new SparseArray<>();
    /** 每个位置正在进行的 Glide 请求，重新加载同一位置时取消旧的 */
    private final SparseArray<Request> requests = new SparseArray<>();
    private final Path clip = new Path();

    public CompositionAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置（或以 null 清除）某个位置的头像 */
    public void setDrawable(int id, Drawable drawable) {
        // Detaching the replaced drawable stops it from invalidating this view once it has left
        // its slot.
        Drawable old = drawables.get(id);
        if (old != null && old != drawable) {
            old.setCallback(null);
        }
        if (drawable == null) {
            drawables.remove(id);
        } else {
            drawable.setCallback(this);
            drawables.put(id, drawable);
        }
        invalidate();
    }

    Request getRequest(int id) {
        return requests.get(id);
    }

    void setRequest(int id, Request request) {
        requests.put(id, request);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting slot drawables here lets their invalidateSelf calls, such as frames of an
        // animated image, redraw this view.
        return drawables.indexOfValue(who) >= 0 || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = drawables.size();
        if (count == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // n 个小圆内切于大圆且彼此相切：r = R·sin(π/n) / (1 + sin(π/n))
        double sin = Math.sin(Math.PI / count);
        // With R = 60 and three slots, sin = 0.866, small = 60·0.866/1.866 ≈ 27.8 and ring ≈ 32.2.
        // One slot skips the formula and fills the whole circle with ring 0.
        float small = count == 1 ? radius : (float) (radius * sin / (1 + sin));
        float ring = radius - small;
        // Two slots start at angle π so they sit left and right; three or more start at the top
        // and go clockwise on screen.
        double start = count == 2 ? Math.PI : -Math.PI / 2;
        for (int i = 0; i < count; i++) {
            double angle = start + 2 * Math.PI * i / count;
            float x = cx + (float) (ring * Math.cos(angle));
            float y = cy + (float) (ring * Math.sin(angle));
            Drawable drawable = drawables.valueAt(i);
            drawable.setBounds((int) (x - small), (int) (y - small), (int) (x + small), (int) (y + small));
            clip.reset();
            clip.addCircle(x, y, small, Path.Direction.CW);
            int save = canvas.save();
            // Clipping to the small circle makes each square drawable appear round, and the
            // save/restore keeps that clip from affecting the next slot.
            canvas.clipPath(clip);
            drawable.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
