/*
 * Holds one IM user's nickname and avatar URL; UserCacheManager stores it as JSON through Gson, so
 * the field names are its stored keys.
 */
package com.lorleno.cache;

/**
 * 一个环信用户的昵称和头像
 */
public class UserCacheInfo {
    /**
     * userId is written into the JSON, but no getter reads it.
     */
    private String userId;
    private String nickName;
    private String avatarUrl;

    public UserCacheInfo(String userId, String nickName, String avatarUrl) {
        this.userId = userId;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
