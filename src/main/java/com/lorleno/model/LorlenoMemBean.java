package com.lorleno.model;

import java.util.ArrayList;

/**
 * One page of the members waiting in a team-up room (lorlenoMemberList). number is how many
 * wait in all; pageCount is a decimal string. rst is an ArrayList because the view takes one.
 */
public class LorlenoMemBean {

    private String code;
    private String message;
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private String pageCount;
        private String number;
        private ArrayList<RstEntity> rst;

        public String getPageCount() {
            return pageCount;
        }

        public String getNumber() {
            return number;
        }

        public ArrayList<RstEntity> getRst() {
            return rst;
        }

        /**
         * sex "1" = male.
         */
        public static class RstEntity {
            private String uid;
            private String url;
            private String nickname;
            private String age;
            private String dan;
            private String sex;
            private String time_str;

            public String getUid() {
                return uid;
            }

            public String getUrl() {
                return url;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAge() {
                return age;
            }

            public String getDan() {
                return dan;
            }

            public String getSex() {
                return sex;
            }

            public String getTime_str() {
                return time_str;
            }
        }
    }
}
