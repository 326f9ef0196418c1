/*
 * Hands out one shared Gson instance, which Gson allows several threads to use.
 */
package com.lorleno.util;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }
}
