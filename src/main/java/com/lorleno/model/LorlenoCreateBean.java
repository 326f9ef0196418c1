/*
 * Models a paged response of the same shape as GroupBean: a code and message wrap a ResultEntity
 * with page, pageCount and a list of RstEntity rows. Only the row class differs, and it holds
 * every value as a String. Nothing here parses, defaults or validates data, so a reader walks
 * getResult(), then getRst(), then the row getters, and checks each step for null.
 */
package com.lorleno.model;

import java.util.List;

public class LorlenoCreateBean {

    /**
     * Code is a raw string, so any success test is a string comparison made by the caller.
     */
    private String code;
    private ResultEntity result;
    private String message;

    public void setCode(String code) {
        this.code = code;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public ResultEntity getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public static class ResultEntity {

        /**
         * Page counters are strings. Numeric paging needs parsing, for example "1" of "4" gives 1
         * and 4, and a blank value makes Integer.parseInt throw.
         */
        private String page;
        private String pageCount;
        /**
         * Null until setRst is called. The list passed in is stored by reference, not copied.
         */
        private List<RstEntity> rst;

        public void setPage(String page) {
            this.page = page;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public void setRst(List<RstEntity> rst) {
            this.rst = rst;
        }

        public String getPage() {
            return page;
        }

        public String getPageCount() {
            return pageCount;
        }

        public List<RstEntity> getRst() {
            return rst;
        }

        /**
         * Every one of the thirteen fields is a String, including the count-like and time-like
         * ones. Numeric sorting or arithmetic must parse first, and a null or empty field has to
         * be handled before that.
         */
        public static class RstEntity {

            private String hid;
            private String hlid;
            /**
             * Uid is a String here, whereas GroupBean's row keeps uid as an int. Comparing the two
             * means converting one side first.
             */
            private String uid;
            private String nickname;
            private String user_num;
            private String game;
            private String qu;
            private String dan;
            /**
             * Time_str and sort_time are separate fields, so showing one and ordering by the other
             * can disagree if the data does.
             */
            private String time_str;
            /**
             * As strings these order lexically, so "9" sorts after "10". Parse them before a
             * numeric sort.
             */
            private String sort_time;
            private String sort_type;
            private String point;
            private String content;

            public void setHid(String hid) {
                this.hid = hid;
            }

            public void setHlid(String hlid) {
                this.hlid = hlid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUser_num(String user_num) {
                this.user_num = user_num;
            }

            public void setGame(String game) {
                this.game = game;
            }

            public void setQu(String qu) {
                this.qu = qu;
            }

            public void setDan(String dan) {
                this.dan = dan;
            }

            public void setTime_str(String time_str) {
                this.time_str = time_str;
            }

            public void setSort_time(String sort_time) {
                this.sort_time = sort_time;
            }

            public void setSort_type(String sort_type) {
                this.sort_type = sort_type;
            }

            public void setPoint(String point) {
                this.point = point;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getHid() {
                return hid;
            }

            public String getHlid() {
                return hlid;
            }

            public String getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUser_num() {
                return user_num;
            }

            public String getGame() {
                return game;
            }

            public String getQu() {
                return qu;
            }

            public String getDan() {
                return dan;
            }

            public String getTime_str() {
                return time_str;
            }

            public String getSort_time() {
                return sort_time;
            }

            public String getSort_type() {
                return sort_type;
            }

            public String getPoint() {
                return point;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
