/*
 * Holds the data for one room entry: a name, an id, a description, two int counters, a game link,
 * a time string, a list of image links and a separate group link. It does no parsing or checks.
 * Each setter stores its value as given, and each getter returns it unchanged.
 */
package com.lorleno.model;

import java.util.List;

public class ContactRoomBean {

    private String name;
    private String roomid;
    private String descriptionname;
    /**
     * Unlike the string-typed num and max in GroupBean's entries, these are ints, so they read as
     * 0 until set.
     */
    private int num;
    private int max;
    private String gameurl;
    private String time;
    /**
     * The list reference is stored and returned as is, so callers share one list.
     */
    private List<String> url;
    /**
     * A single string, kept apart from the url list above.
     */
    private String group_url;

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setDescriptionname(String descriptionname) {
        this.descriptionname = descriptionname;
    }

    public void setGroup_url(String group_url) { this.group_url = group_url; }

    public void setNum(int num) {
        this.num = num;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setGameurl(String gameurl) {
        this.gameurl = gameurl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getDescriptionname() {
        return descriptionname;
    }

    public int getNum() {
        return num;
    }

    public int getMax() {
        return max;
    }

    public String getGameurl() {
        return gameurl;
    }

    public String getTime() {
        return time;
    }

    public List<String> getUrl() {
        return url;
    }

    public String getGroup_url() {
        return group_url;
    }
}
