/*
 * Deletes everything inside the app's internal cache directory and, when external storage is
 * mounted, inside its external cache directory, keeping the directories themselves.
 */
package com.lorleno.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除应用缓存目录
 */
public class ClearCacheUtil {

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles gives null when the path is not a directory or cannot be read.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A directory is emptied first because File.delete fails on a non-empty directory.
                deleteContents(child);
            }
            child.delete();
        }
    }
}
