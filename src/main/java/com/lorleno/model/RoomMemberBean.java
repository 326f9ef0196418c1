package com.lorleno.model;

import java.util.List;

/**
 * A list of users: group and chat-room members (roomMemInfo, chatRoomMem, removeRoomMem) and
 * the blacklist (myBlackList, delBlackList).
 */
public class RoomMemberBean {

    private String code;
    private String message;
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {
        private String uid;
        private String nickname;
        private String url;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUrl() {
            return url;
        }
    }
}
