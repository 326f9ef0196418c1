/*
 * Holds one emoji entry as a numeric id and a name, with plain getters and setters and no
 * validation.
 */
package com.lorleno.model;

public class EmojiBean {

    private int emoji_id;
    private String emoji_name;

    public int getEmoji_id() {
        return emoji_id;
    }

    public void setEmoji_id(int emoji_id) {
        this.emoji_id = emoji_id;
    }

    public String getEmoji_name() {
        return emoji_name;
    }

    public void setEmoji_name(String emoji_name) {
        this.emoji_name = emoji_name;
    }
}
