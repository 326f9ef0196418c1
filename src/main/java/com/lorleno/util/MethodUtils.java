/*
 * Static helpers used across the app: checking a server JSON reply and toasting its error, showing
 * short toasts, reading the screen size and app version, and matching 11-digit mobile numbers.
 */
package com.lorleno.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用方法
 */
public class MethodUtils {

    /**
     * 服务器返回的 code 为 0 时成功；否则提示返回的 message。
     */
    public static boolean isNetDataSuccess(String json, Context context) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing code counts as -1 and fails, and Android's optInt also accepts a numeric
            // string. For example, {"code":0} returns true, while {"code":2,"message":"x"} toasts
            // "x" and returns false.
            if (jsonObject.optInt("code", -1) == 0) {
                return true;
            }
            String message = jsonObject.optString("message");
            // An empty or absent message fails without any toast.
            if (message.length() > 0) {
                MyToast(context, message);
            }
        } catch (JSONException e) {
            // Text that is not a JSON object, such as an HTML error page, gets this generic toast.
            MyToast(context, "数据异常，请稍后再试");
        }
        return false;
    }

    public static void MyToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics reports the size available to the app, which leaves out the navigation bar,
        // so the width and height returned here can be smaller than the physical screen.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getWindowHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWindowWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * 应用的版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 是否为手机号：1 开头的 11 位数字，第二位 3-9
     */
    public static boolean isMobileNO(String mobiles) {
        // The input is not trimmed: "13812345678" matches, while " 13812345678", "+8613812345678"
        // and "12812345678" do not.
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }
}
