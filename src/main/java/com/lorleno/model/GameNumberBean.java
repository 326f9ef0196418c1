package com.lorleno.model;

import java.util.ArrayList;

/**
 * Room-size options (gameNumber), integer strings such as "3", "5", "10". ArrayList because the
 * create-room view takes one.
 */
public class GameNumberBean {

    private String code;
    private String message;
    private ArrayList<String> result;

    public ArrayList<String> getResult() {
        return result;
    }
}
