/*
 * Keeps one process-wide list of registered activities so they can all be finished in a single
 * call.
 */
package com.lorleno.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的 Activity（BaseActivity 创建时加入、销毁时移除），可一次全部关闭。
 */
public class ActivityManagerUtils {

    private static ActivityManagerUtils instance;
    /**
     * A plain ArrayList: duplicates are allowed, and removeActivity drops only the first matching
     * entry.
     */
    private final List<Activity> activityList = new ArrayList<>();

    private ActivityManagerUtils() {
    }

    public static synchronized ActivityManagerUtils getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有登记的 Activity
     */
    public void closeAllActivity() {
        // Loops over a copy, so removeActivity calls made while activities finish cannot disturb
        // the iteration; activities that are already finishing are skipped.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
