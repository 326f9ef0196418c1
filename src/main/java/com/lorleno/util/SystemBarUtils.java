/*
 * Reads system bar sizes in pixels from the display, the framework resources and the activity
 * theme.
 */
package com.lorleno.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;

/**
 * 系统栏（导航栏、标题栏）尺寸
 */
public class SystemBarUtils {

    /**
     * 是否有虚拟按键（导航栏）：屏幕真实尺寸大于应用可用尺寸。
     */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // A difference in either dimension counts, which covers a navigation bar at the side in
        // landscape.
        return real.heightPixels - usable.heightPixels > 0 || real.widthPixels - usable.widthPixels > 0;
    }

    /**
     * 导航栏高度（px），没有该资源时为 0
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Reads the framework dimen by name; it gives a size even when no bar is currently shown,
        // and 0 only if the resource is absent.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 标题栏高度（px），取主题的 actionBarSize
     */
    public static int getActionBarHeight(Activity activity) {
        TypedValue tv = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // Converts the theme's dimension to pixels, e.g. 56dp at density 3.0 gives 168; an
            // unresolved attribute gives 0.
            return TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
