package com.lorleno.model;

import java.util.ArrayList;

/**
 * Time options for room creation (gameTime). ArrayList because the create-room view takes one.
 */
public class GameTimeBean {

    private String code;
    private String message;
    private ArrayList<String> result;

    public ArrayList<String> getResult() {
        return result;
    }
}
