/*
 * Models a paged response: a code and message wrap a ResultEntity, which holds page fields and a
 * list of RstEntity rows. Each level is a plain holder with setters and getters, and no parsing,
 * defaults or checks are added. A reader goes getResult(), then getRst(), then a row's getters.
 * Any level may be null if it was never set, so each step needs a null check before the next.
 */
package com.lorleno.model;

import java.util.List;

public class GroupBean {

    /**
     * Code and message are both kept as raw strings. Any test of the code is a string comparison
     * made by the caller.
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
         * Page and pageCount are strings, not numbers. Paging math needs a parse first, for
         * example "2" and "5" become 2 and 5, and a blank or non-numeric value makes
         * Integer.parseInt throw.
         */
        private String page;
        private String pageCount;
        /**
         * Stays null until setRst is called, and an empty list is stored as given. Callers must
         * handle both cases before they iterate.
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
         * One row of the result. It carries room-style fields such as roomid, num and max, and
         * user-style fields such as uid, nickname, sex and summary in the same class. Which ones
         * hold values depends on the data put into each row.
         */
        public static class RstEntity {

            private String datatype;
            private String roomid;
            private String name;
            private String descriptionname;
            private String group_summary;
            /**
             * Num and max are strings here, while ContactRoomBean keeps them as ints. Moving
             * values between the two types needs a parse, for example "3" becomes 3.
             */
            private String num;
            private String max;
            private String gameurl;
            private String group_url;
            private String time;
            /**
             * The element type is unknown, so items come back as Object and need a cast or check
             * before use.
             */
            private List<?> games;
            /**
             * Urls is a list of strings, while url further down is a single string. The two are
             * separate fields with separate accessors.
             */
            private List<String> urls;
            private String show_apply;
            /**
             * HuanXinuid, sex and uid are ints, so they read 0 when unset rather than null as the
             * string fields do.
             */
            private int huanXinuid;
            private String url;
            private String summary;
            private int sex;
            private String nickname;
            private int uid;


            public void setUid(int uid) {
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

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setHuanXinuid(int huanXinuid) {
                this.huanXinuid = huanXinuid;
            }

            public void setShowtime(String showtime) {
                this.showtime = showtime;
            }

            /**
             * Declared after its setter, which Java allows because field order does not affect the
             * methods that use it.
             */
            private String showtime;

            public void setDatatype(String datatype) {
                this.datatype = datatype;
            }

            public void setRoomid(String roomid) {
                this.roomid = roomid;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDescriptionname(String descriptionname) {
                this.descriptionname = descriptionname;
            }

            public void setGroup_summary(String group_summary) {
                this.group_summary = group_summary;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setMax(String max) {
                this.max = max;
            }

            public void setGameurl(String gameurl) {
                this.gameurl = gameurl;
            }

            public void setGroup_url(String group_url) {
                this.group_url = group_url;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setGames(List<?> games) {
                this.games = games;
            }

            public void setUrls(List<String> urls) {
                this.urls = urls;
            }

            public void setShow_apply(String show_apply) {
                this.show_apply = show_apply;
            }

            public String getShow_apply() {
                return show_apply;
            }

            public int getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getGroup_summary() {
                return group_summary;
            }

            public String getUrl() {
                return url;
            }

            public String getSummary() {
                return summary;
            }

            public int getSex() {
                return sex;
            }

            public int getHuanXinuid() {
                return huanXinuid;
            }

            public String getShowtime() {
                return showtime;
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

            public String getNum() {
                return num;
            }

            public String getMax() {
                return max;
            }

            public String getGameurl() {
                return gameurl;
            }

            public String getTime() {
                return time;
            }

            public String getDatatype() {
                return datatype;
            }

            /**
             * Returns the stored reference itself, so a change to the list shows up in this row as
             * well.
             */
            public List<?> getGames() {
                return games;
            }

            public List<String> getUrls() {
                return urls;
            }

            public String getGroup_url() {
                return group_url;
            }
        }
    }
}
