package com.lorleno.model;

/**
 * Reply of favor and delfavor: result is the post's new like count.
 */
public class FavorBean {

    private String code;
    private String message;
    private String result;

    public String getResult() {
        return result;
    }
}
