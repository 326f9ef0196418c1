/*
 * Holds one page of a user's followers in the reply's code, message and result wrapper. The result
 * pairs pageCount with the rows. Each row gives a follower's uid, nickname, avatar url, summary
 * and follow-back state. Only type can be changed after the object is filled, so a screen can
 * update one row without reloading the page.
 */
package com.lorleno.model;

import java.util.List;

/**
 * One page of followers (FansList, newFriends). pageCount is a decimal string.
 */
public class FansBean {

    private String code;
    private String message;
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private String pageCount;
        private List<RstEntity> rst;

        public String getPageCount() {
            return pageCount;
        }

        public List<RstEntity> getRst() {
            return rst;
        }

        /**
         * type "1": the user has not followed this fan back yet.
         */
        public static class RstEntity {
            private String uid;
            private String nickname;
            private String url;
            private String summary;
            private String type;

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

            public String getType() {
                return type;
            }

            /**
             * Lets a row leave the not-followed-back state "1" in place. The value is stored
             * unchecked, and nothing else in the class reads it.
             */
            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
