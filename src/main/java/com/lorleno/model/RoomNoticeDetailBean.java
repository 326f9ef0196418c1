/*
 * Holds a single group notice: the sender's uid, name and avatar url, a time string and the notice
 * text. Unlike a GroupNoticeBean row, it has no reason or show_opt field. It has no setter, so it
 * is display-only.
 */
package com.lorleno.model;

/**
 * One group notice (roomNoticeDetail): who sent it, when, and its text.
 */
public class RoomNoticeDetailBean {

    private String code;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String uid;
        private String name;
        private String url;
        private String time_str;
        private String content;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getTime_str() {
            return time_str;
        }

        public String getContent() {
            return content;
        }
    }
}
