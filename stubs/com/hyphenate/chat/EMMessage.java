// Stand-in for com.hyphenate.chat.EMMessage (Hyphenate IM SDK, not served): a text message with its sender,
// receiver (an account or a group/room id), chat type, time and string ext attributes.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private EMTextMessageBody body;
    private long msgTime;
    private boolean unread;
    private final Map<String, String> attributes = new HashMap<>();

    private EMMessage() {
    }

    /** A text message from the logged-in account to `to`; one-to-one unless setChatType says otherwise. */
    public static EMMessage createTxtSendMessage(String text, String to) {
        EMMessage message = new EMMessage();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        message.body = new EMTextMessageBody(text);
        message.msgTime = System.currentTimeMillis();
        return message;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public synchronized void setAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    /** The ext attribute's value, or null when it was never set. */
    public synchronized String getStringAttribute(String attribute) {
        return attributes.get(attribute);
    }

    void setFrom(String from) {
        this.from = from;
    }

    synchronized boolean isUnread() {
        return unread;
    }

    synchronized void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** The receiver's own, unread copy of this message. */
    synchronized EMMessage receivedCopy() {
        EMMessage copy = new EMMessage();
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        copy.body = body;
        copy.msgTime = msgTime;
        copy.unread = true;
        copy.attributes.putAll(attributes);
        return copy;
    }
}
