/*
 * Gson shape of a chat room list response: code and message wrap result, which has one
 * ResultEntity per room with its crid, name, url, member count, membership flag and a few members.
 */
package com.lorleno.model;

import java.util.List;

/**
 * The public chat rooms of homeChatRoomList.
 */
public class ChatRoomBean {

    private String code;
    private String message;
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {
        private String crid;
        private String name;
        private String url;
        /**
         * A count as received, in string form; parse it before doing arithmetic with it.
         */
        private String user_num;
        /**
         * "0" when the user has not joined the room yet.
         */
        private String is_room_member;
        /**
         * Gson leaves this null when the key is missing; each member entry carries only a url.
         */
        private List<UsersEntity> users;

        public String getCrid() {
            return crid;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getUser_num() {
            return user_num;
        }

        public String getIs_room_member() {
            return is_room_member;
        }

        public List<UsersEntity> getUsers() {
            return users;
        }

        public static class UsersEntity {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
