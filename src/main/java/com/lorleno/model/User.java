/*
 * Holds the signed-in user's profile and login data in plain fields, each with its own setter and
 * getter, so the object is built field by field and read back. The games are not kept as objects
 * but as the serialized string in gameInfo. That string must be turned back into a list before
 * use, and it is "" when the user has no games.
 */
package com.lorleno.model;

/**
 * The signed-in user as LocalStore keeps it in the "userDetails" preferences. gameInfo holds the
 * user's games as an ObjectSerializer string of an ArrayList of UserBean.ResultBean.GamesBean, or
 * "" when there are none.
 */
public class User {

    private String uid;
    private String sid;
    private String nickname;
    /**
     * An int, as in UserBean.ResultBean, where 1 is male and 2 is female. It reads 0 until setSex
     * is called.
     */
    private int sex;
    private String summary;
    private String url;
    private String birthday;
    private String province;
    private String city;
    private String huanXinuid;
    private String huanXinPassword;
    private String gameInfo;

    /**
     * Every String starts null and sex starts 0 until the setters fill them.
     */
    public User() {
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHuanXinuid(String huanXinuid) {
        this.huanXinuid = huanXinuid;
    }

    public void setHuanXinPassword(String huanXinPassword) {
        this.huanXinPassword = huanXinPassword;
    }

    /**
     * The string is not checked here, so a malformed value only shows up when it is read back as a
     * list.
     */
    public void setGameInfo(String gameInfo) {
        this.gameInfo = gameInfo;
    }

    public String getUid() {
        return uid;
    }

    public String getSid() {
        return sid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getHuanXinuid() {
        return huanXinuid;
    }

    public String getHuanXinPassword() {
        return huanXinPassword;
    }

    public String getGameInfo() {
        return gameInfo;
    }
}
