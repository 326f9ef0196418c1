package com.lorleno.model;

import java.io.Serializable;
import java.util.List;

/**
 * A list of users: friendsList, followsList and roomMemInfo.
 */
public class ContactBean {

    private String code;
    private String message;
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * Serializable because selected invitees travel between screens as an ObjectSerializer
     * string of an ArrayList of these. Screens also build them by hand (the own user, the "add"
     * placeholder). sortLetters is set on the client for the pinyin index; isMember comes with
     * the member picker's list (friendsList type 1).
     */
    public static class ResultEntity implements Serializable {
        private String uid;
        private String nickname;
        private String url;
        private String summary;
        private String sortLetters;
        private boolean isMember;

        public ResultEntity() {
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUrl() {
            return url;
        }

        public String getSummary() {
            return summary;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public boolean getIsMember() {
            return isMember;
        }
    }
}
