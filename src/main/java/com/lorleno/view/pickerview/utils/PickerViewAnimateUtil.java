/*
 * Maps a gravity value to an animation resource; only Gravity.BOTTOM has one, giving slide-in or
 * slide-out by the flag.
 */
package com.lorleno.view.pickerview.utils;

import android.view.Gravity;

import com.lorleno.R;

public class PickerViewAnimateUtil {

    /**
     * Returned for any gravity other than BOTTOM.
     */
    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        int resId = INVALID;
        switch (gravity) {
            case Gravity.BOTTOM:
                resId =
                        isInAnimation ? R.anim.pickerview_slide_in_bottom : R.anim.pickerview_slide_out_bottom;
                break;
            default:
                resId = INVALID;
                break;
        }
        return resId;
    }
}
