package com.lorleno.model;

import java.util.List;

/**
 * The game catalogue (allGameInfo, getGameInfo, getGameInfoRemain, addGame type 1): each game's
 * name and icon with its servers (qu) and ranks (dan).
 */
public class GameBean {

    private String code;
    private String message;
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {
        private String name;
        private String url;
        private List<String> qu;
        private List<String> dan;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public List<String> getQu() {
            return qu;
        }

        public List<String> getDan() {
            return dan;
        }
    }
}
