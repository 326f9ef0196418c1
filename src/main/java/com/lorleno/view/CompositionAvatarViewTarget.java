/*
 * Glide target that puts a loaded image into one slot of a CompositionAvatarView and keeps that
 * slot's Request in the view. Glide's into() asks the target for its previous request and clears
 * it, so storing requests per slot means loads into different slots of the same view do not cancel
 * each other.
 */
package com.lorleno.view;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * 把 Glide 加载的图片放进 CompositionAvatarView 的一个位置。
 * 请求按位置保存在 View 里（而不是 View 的 tag），同一 View 的几个位置可以同时加载。
 */
public class CompositionAvatarViewTarget extends ViewTarget<CompositionAvatarView, GlideDrawable> {

    private final int drawableId;

    public CompositionAvatarViewTarget(CompositionAvatarView view, int drawableId) {
        super(view);
        this.drawableId = drawableId;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        view.setDrawable(drawableId, resource);
        // Animated results are set to loop forever and started once they are in the slot.
        if (resource.isAnimated()) {
            resource.setLoopCount(GlideDrawable.LOOP_FOREVER);
            resource.start();
        }
    }

    /** 请求被取消时图片会被回收，位置里不能再留着它 */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        // A null placeholder empties the slot, because setDrawable removes the entry for null.
        view.setDrawable(drawableId, placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        view.setDrawable(drawableId, errorDrawable);
    }

    @Override
    public void setRequest(Request request) {
        view.setRequest(drawableId, request);
    }

    @Override
    public Request getRequest() {
        return view.getRequest(drawableId);
    }
}
