/*
 * Shows a full-screen background-chooser popup over MainActivity and routes its taps. ShowChangeBg
 * stores the activity and popup in static fields, and the shared static listener reads them. The
 * close area and the surrounding body dismiss the popup, while the online option starts
 * OnlineBgActivity for a result and then dismisses it. The listener therefore relies on
 * ShowChangeBg having run first, and the activity passed in must be a MainActivity or the cast
 * throws.
 */
package com.lorleno.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.hyphenate.easeui.utils.AnimationUtil;
import com.lorleno.MainActivity;
import com.lorleno.R;
import com.lorleno.ui.dynamic.OnlineBgActivity;

public class ChangebgUtil {

    /**
     * Kept static so the listener can dismiss the window shown last; each call to ShowChangeBg
     * replaces it.
     */
    public static PopupWindow popupWindow;

    static MainActivity mActivity;
    public static void ShowChangeBg(Activity activity , View v) {
        mActivity=(MainActivity)activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.change_bg, null);
        RelativeLayout chosebody=(RelativeLayout)contentView.findViewById (R.id.chosebody);
        chosebody.setOnClickListener(perfectClickListener);
        LinearLayout online_bg=(LinearLayout)contentView.findViewById(R.id.online_bg);
        online_bg.setOnClickListener(perfectClickListener);
        LinearLayout local_bg=(LinearLayout)contentView.findViewById(R.id.local_bg);
        local_bg.setOnClickListener(perfectClickListener);
        LinearLayout closedialog=(LinearLayout)contentView.findViewById (R.id.closedialog);
        closedialog.setOnClickListener(perfectClickListener);
        // MATCH_PARENT on both axes makes the popup cover the screen, so chosebody acts as the
        // tap-outside area.
        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Making the popup focusable and giving it a background drawable lets the back key and
        // outside touches dismiss it on older platform versions.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // An alpha of 180 out of 255 leaves the background about 70% opaque, dimming the screen
        // behind it.
        contentView.getBackground().setAlpha(180);//0~255透明度值
        popupWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(activity, 0));

        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * One static instance serves all four views and branches on the clicked view's id.
     */
    public static PerfectClickListener perfectClickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {


                case R.id.closedialog:
                case R.id.chosebody:
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;

                case R.id.online_bg:
                    // The chosen background returns to MainActivity's onActivityResult under
                    // request code 501.
                    mActivity.startActivityForResult(new Intent(mActivity, OnlineBgActivity.class),501);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

            }
        }
    };
}
