/*
 * Persists one user's profile and a login flag in a private SharedPreferences file, and rebuilds
 * the profile from it. storeUserData writes the profile fields and getUserData reads them back
 * under the same key strings, so a key renamed in one method must be renamed in the other. The
 * login flag is a separate key set only by setLoginIn. LoginOut clears the whole file, which
 * resets the profile and the flag together.
 */
package com.lorleno.model;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStore {
    /**
     * A static mutable field shared by the whole process. It is never written to preferences, so
     * it resets to an empty string when the process restarts.
     */
    public static String CurrentChannelID="";
    public static final String SP_NAME = "userDetails";
    SharedPreferences userLocalDatabase;


    public LocalStore(Context context) {
        userLocalDatabase = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Writes every field in a single editor and saves with commit, which writes synchronously. A
     * later read therefore sees all fields together. It does not touch the loggedIn key.
     */
    public void storeUserData(User user) {
        SharedPreferences.Editor spEditor = userLocalDatabase.edit();
        spEditor.putString("uid", user.getUid());
        spEditor.putString("sid", user.getSid());
        spEditor.putString("nickname", user.getNickname());
        spEditor.putInt("sex", user.getSex());
        spEditor.putString("summary", user.getSummary());
        spEditor.putString("url", user.getUrl());
        spEditor.putString("birthday", user.getBirthday());
        spEditor.putString("province", user.getProvince());
        spEditor.putString("city", user.getCity());
        spEditor.putString("huanXinuid", user.getHuanXinuid());
        spEditor.putString("huanXinPassword", user.getHuanXinPassword());
        spEditor.putString("gameinfo", user.getGameInfo());
        spEditor.commit();
    }

    /**
     * Each missing key falls back to an empty string, or to 0 for sex. With no stored data it
     * returns a User whose strings are all "" and whose sex is 0, never null.
     */
    public User getUserData() {
        User storedUser = new User();
        String uid = userLocalDatabase.getString("uid", "");
        String sid = userLocalDatabase.getString("sid", "");
        String nickname = userLocalDatabase.getString("nickname", "");
        int sex = userLocalDatabase.getInt("sex", 0);
        String summary = userLocalDatabase.getString("summary", "");
        String url = userLocalDatabase.getString("url", "");
        String birthday = userLocalDatabase.getString("birthday", "");
        String province = userLocalDatabase.getString("province", "");
        String city = userLocalDatabase.getString("city", "");
        String huanXinuid = userLocalDatabase.getString("huanXinuid", "");
        String huanXinPassword = userLocalDatabase.getString("huanXinPassword", "");
        String gameinfo = userLocalDatabase.getString("gameinfo", "");

        storedUser.setUid(uid);
        storedUser.setSid(sid);
        storedUser.setNickname(nickname);
        storedUser.setSex(sex);
        storedUser.setSummary(summary);
        storedUser.setUrl(url);
        storedUser.setBirthday(birthday);
        storedUser.setProvince(province);
        storedUser.setCity(city);
        storedUser.setHuanXinuid(huanXinuid);
        storedUser.setHuanXinPassword(huanXinPassword);
        storedUser.setGameInfo(gameinfo);
        return storedUser;
    }

    /**
     * Clear removes every key in this file, including loggedIn, so getLogin returns false
     * afterwards.
     */
    public void LoginOut() {
        SharedPreferences.Editor spEditor = userLocalDatabase.edit();
        spEditor.clear();
        spEditor.commit();
    }

    public void setLoginIn(boolean loggedIn) {
        SharedPreferences.Editor spEditor = userLocalDatabase.edit();
        spEditor.putBoolean("loggedIn", loggedIn);
        spEditor.commit();
    }

    /**
     * Returns false when the key was never written or was removed by LoginOut.
     */
    public boolean getLogin() {
        return userLocalDatabase.getBoolean("loggedIn", false);
    }

}
