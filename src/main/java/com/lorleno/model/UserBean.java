/*
 * Wraps a single user in the common code, message and result reply. The result carries identity,
 * profile fields and the user's games. Every field except sex is a String, and none has a setter.
 * games is the part meant to be stored elsewhere: its entries are Serializable so the list can be
 * written through ObjectSerializer into User.gameInfo.
 */
package com.lorleno.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user as login, thirdUser, addGame (type 2), personInfo and chatSingleSetting return it.
 */
public class UserBean {

    private String code;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String uid;
        private String sid;
        private String nickname;
        private String url;
        private String birthday;
        private String province;
        private String city;
        private String huanXinuid;
        private String huanXinPassword;
        private String summary;
        private String remark;
        private String star;
        private String ctime;
        private String isHei;
        /**
         * 1 = male, 2 = female.
         */
        private int sex;
        /**
         * Gson fills it with an ArrayList, which the login flow hands to ObjectSerializer.
         */
        private List<GamesBean> games;

        public String getUid() {
            return uid;
        }

        public String getSid() {
            return sid;
        }

        public String getNickname() {
            return nickname;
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

        public String getSummary() {
            return summary;
        }

        public String getRemark() {
            return remark;
        }

        public String getStar() {
            return star;
        }

        public String getCtime() {
            return ctime;
        }

        public String getIsHei() {
            return isHei;
        }

        public int getSex() {
            return sex;
        }

        public List<GamesBean> getGames() {
            return games;
        }

        /**
         * Serializable because a list of them is stored in the preferences through
         * ObjectSerializer and read back by CreateRoomActivity.
         */
        public static class GamesBean implements Serializable {
            /**
             * There is no explicit serialVersionUID, so Java derives one from the class's shape.
             * Adding, removing or retyping these fields can make lists already stored in the
             * preferences unreadable.
             */
            private String game;
            private String qu;

            public String getGame() {
                return game;
            }

            public String getQu() {
                return qu;
            }
        }
    }
}
