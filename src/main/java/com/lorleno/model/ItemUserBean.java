/*
 * Holds one page of recommended users in the reply's code, message and result wrapper. Each row
 * gives a uid, nickname, summary, avatar url, showtime, sex and the icons of that user's games. No
 * field has a setter, so a row is never changed after it is filled.
 */
package com.lorleno.model;

import java.util.List;

/**
 * One page of recommended users (homeUser). pageCount is a decimal string.
 */
public class ItemUserBean {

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

        public static class RstEntity {
            private String uid;
            private String nickname;
            private String summary;
            private String url;
            private String showtime;
            /**
             * 1 = male.
             */
            private int sex;
            private List<GamesEntity> games;

            public String getUid() {
                return uid;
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

            public List<GamesEntity> getGames() {
                return games;
            }

            /**
             * Only an icon url per game, the same shape as HomeBean's GamesBean.
             */
            public static class GamesEntity {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
