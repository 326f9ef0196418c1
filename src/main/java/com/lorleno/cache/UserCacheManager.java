/*
 * Stores one JSON entry per user id in the private user_cache SharedPreferences file: save
 * overwrites the entry and get reads it back. Both use the application context, so they need
 * LorleNoApplication.onCreate to have run.
 */
package com.lorleno.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorleno.app.LorleNoApplication;
import com.lorleno.util.GsonUtils;

/**
 * 按环信 id 缓存用户的昵称和头像（存在 SharedPreferences 里，重启后仍在），供聊天条目显示。
 */
public class UserCacheManager {

    private static final String SP_NAME = "user_cache";

    private static SharedPreferences preferences() {
        return LorleNoApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void save(String userId, String nickName, String avatarUrl) {
        UserCacheInfo info = new UserCacheInfo(userId, nickName, avatarUrl);
        // apply writes to disk in the background but updates memory at once, so a get in the same
        // process right after sees the new entry.
        preferences().edit().putString(userId, GsonUtils.getInstance().toJson(info)).apply();
    }

    /**
     * A user never saved comes back with the IM id as nickname and no avatar.
     */
    public static UserCacheInfo get(String userId) {
        String json = preferences().getString(userId, null);
        if (json == null) {
            return new UserCacheInfo(userId, userId, "");
        }
        // A stored entry replaces the fallback in full, including an empty nickname.
        return GsonUtils.getInstance().fromJson(json, UserCacheInfo.class);
    }
}
