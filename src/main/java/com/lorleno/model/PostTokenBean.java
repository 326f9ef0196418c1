package com.lorleno.model;

import java.util.List;

/**
 * An upload token (getToken) with one key stem per file to upload.
 */
public class PostTokenBean {

    private String code;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String token;
        private List<String> paths;

        public String getToken() {
            return token;
        }

        public List<String> getPaths() {
            return paths;
        }
    }
}
