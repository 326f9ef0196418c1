/*
 * Holds the own-profile header: an avatar in two sizes, the background, name, summary and sex,
 * plus the favor, friend, follow and fans counts, all as strings. Two fields carry Gson's
 * @SerializedName so their Java names can differ from their JSON keys. Every other field is
 * matched by its own name. Nothing has a setter.
 */
package com.lorleno.model;

import com.google.gson.annotations.SerializedName;

/**
 * The own-profile header (mineInfo). The background and friend count come under the keys
 * profileCard uses, "bei_url" and "friends".
 */
public class MineBean {

    private String code;
    private String message;
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    /**
     * All Strings; sex "1" = male. beiUrl is "" when no background was chosen.
     */
    public static class ResultEntity {
        /**
         * Without this annotation Gson would look for a "beiUrl" key and leave the field null.
         */
        @SerializedName("bei_url")
        private String beiUrl;
        private String url;
        private String big_url;
        private String nickname;
        private String summary;
        private String sex;
        private String favor;
        /**
         * Maps the plural key "friends" onto friend. Renaming the field keeps working, but
         * changing the string breaks the mapping.
         */
        @SerializedName("friends")
        private String friend;
        private String follow;
        private String fans;

        public String getBeiUrl() {
            return beiUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getBig_url() {
            return big_url;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSummary() {
            return summary;
        }

        public String getSex() {
            return sex;
        }

        public String getFavor() {
            return favor;
        }

        public String getFriend() {
            return friend;
        }

        public String getFollow() {
            return follow;
        }

        public String getFans() {
            return fans;
        }
    }
}
