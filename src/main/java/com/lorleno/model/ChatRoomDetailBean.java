/*
 * Gson shape of a single room response: code and message wrap one ResultEntity with the room's
 * name, summary and members.
 */
package com.lorleno.model;

import java.util.List;

/**
 * One public chat room as chatRoomInfo returns it: name, summary and members.
 */
public class ChatRoomDetailBean {

    private String code;
    private String message;
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private String name;
        private String summary;
        /**
         * Unlike the list response, each member here carries a nickname as well as a url.
         */
        private List<UsersEntity> users;

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public List<UsersEntity> getUsers() {
            return users;
        }

        public static class UsersEntity {
            private String url;
            private String nickname;

            public String getUrl() {
                return url;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
