/*
 * Lists the games a user has added, one entry per game account. Each entry gives its game name,
 * icon url, server (qu) and rank (dan). The result is a bare list rather than a paged object, so
 * there is no pageCount.
 */
package com.lorleno.model;

import java.util.List;

/**
 * A user's game accounts (personalGameInfo). ugid identifies one account.
 */
public class PersonalGameBean {

    private String code;
    private String message;
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {
        private String ugid;
        private String game;
        private String url;
        private String qu;
        private String dan;

        public String getUgid() {
            return ugid;
        }

        public String getGame() {
            return game;
        }

        public String getUrl() {
            return url;
        }

        public String getQu() {
            return qu;
        }

        public String getDan() {
            return dan;
        }
    }
}
