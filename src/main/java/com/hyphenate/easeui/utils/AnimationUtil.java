/*
 * Builds the slide-and-fade pair for bottom pop-ups: each call returns a fresh 250 ms AnimationSet
 * whose children share its interpolator and duration.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 底部弹窗的进出动画：从自身下方滑入到 origin（纵向偏移，0 为原位），或从 origin 滑出到下方，并渐显/渐隐。
 */
public class AnimationUtil {

    private static final long DURATION = 250;

    public static Animation createInAnimation(Context context, int origin) {
        AnimationSet set = new AnimationSet(true);
        // The vertical start is one full own height below (RELATIVE_TO_SELF 1f) and the end is
        // origin pixels: for a 300 px tall view and origin 0 it moves from +300 to 0.
        set.addAnimation(new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.ABSOLUTE, origin));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(DURATION);
        return set;
    }

    public static Animation createOutAnimation(Context context, int origin) {
        AnimationSet set = new AnimationSet(true);
        // No fill-after is set, so once the slide-out ends the view is drawn at its laid-out place
        // again unless the caller hides it.
        set.addAnimation(new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, origin, Animation.RELATIVE_TO_SELF, 1f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        return set;
    }
}
