package com.lorleno.model;

import java.util.List;

/**
 * Recent chat-room lines ("昵称 : text") from getChatHistory.
 */
public class ChatHistoryBean {

    private String code;
    private String message;
    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
