/*
 * Holds one page of the mixed home-filter results in a single row class shared by users and rooms.
 * datatype decides which fields a row means. A "0" row is read as a user through uid, nickname,
 * summary, url, showtime, sex and games. Any other row is read as a room through roomid, name,
 * game, qu, num and max. No field has a setter, so rows are read as filled.
 */
package com.lorleno.model;

import java.util.List;

/**
 * One page of the home filters (ChooseUserInfo, ChooseRoomInfo). datatype "0" marks a user row;
 * other rows are rooms, opened by roomid, with their name, game, qu and num of max members.
 * pageCount is a decimal string.
 */
public class HomeBean {

    private String code;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String pageCount;
        private List<RstBean> rst;

        public String getPageCount() {
            return pageCount;
        }

        public List<RstBean> getRst() {
            return rst;
        }

        public static class RstBean {
            /**
             * A string, so test it with equals("0") rather than as a number.
             */
            private String datatype;
            private String uid;
            private String roomid;
            private String nickname;
            private String summary;
            private String url;
            private String showtime;
            /**
             * 1 = male.
             */
            private int sex;
            /**
             * Each entry carries only an icon url, with no game name or server.
             */
            private List<GamesBean> games;
            private String name;
            private String game;
            private String qu;
            /**
             * num and max are strings such as "3" and "5". Parse both before comparing them,
             * because as strings "10" sorts before "5".
             */
            private String num;
            private String max;

            public String getDatatype() {
                return datatype;
            }

            public String getUid() {
                return uid;
            }

            public String getRoomid() {
                return roomid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSummary() {
                return summary;
            }

            public String getUrl() {
                return url;
            }

            public String getShowtime() {
                return showtime;
            }

            public int getSex() {
                return sex;
            }

            public List<GamesBean> getGames() {
                return games;
            }

            public String getName() {
                return name;
            }

            public String getGame() {
                return game;
            }

            public String getQu() {
                return qu;
            }

            public String getNum() {
                return num;
            }

            public String getMax() {
                return max;
            }

            public static class GamesBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
