// Stand-in for com.hyphenate.chat.EMChatManager (Hyphenate IM SDK, not served): keeps each account's
// conversations in memory; a sent message is stored in the sender's conversation and, in a one-to-one chat,
// delivered unread into the receiver's. Group and room messages stay with the sender (no member list here).
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    private final EMClient client;
    /** account -> (conversation id -> conversation) */
    private final Map<String, Map<String, EMConversation>> byAccount = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** The logged-in account's conversations by id (a copy). */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(of(client.getCurrentUser()));
    }

    /** The logged-in account's conversation with id; made when missing and createIfNotExists, else null. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = of(client.getCurrentUser()).get(id);
        if (conversation == null && createIfNotExists) {
            conversation = conversation(client.getCurrentUser(), id, type);
        }
        return conversation;
    }

    public synchronized void sendMessage(EMMessage message) {
        if (message.getFrom() == null) {
            message.setFrom(client.getCurrentUser());
        }
        EMConversation.EMConversationType type = typeOf(message.getChatType());
        conversation(message.getFrom(), message.getTo(), type).add(message);
        if (message.getChatType() == EMMessage.ChatType.Chat && message.getFrom() != null
                && !message.getFrom().equals(message.getTo())) {
            conversation(message.getTo(), message.getFrom(), type).add(message.receivedCopy());
        }
    }

    private Map<String, EMConversation> of(String account) {
        String key = account == null ? "" : account;
        Map<String, EMConversation> map = byAccount.get(key);
        if (map == null) {
            map = new LinkedHashMap<>();
            byAccount.put(key, map);
        }
        return map;
    }

    private EMConversation conversation(String account, String id, EMConversation.EMConversationType type) {
        Map<String, EMConversation> map = of(account);
        EMConversation conversation = map.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, type);
            map.put(id, conversation);
        }
        return conversation;
    }

    private static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversation.EMConversationType.GroupChat;
        }
        if (chatType == EMMessage.ChatType.ChatRoom) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }
}
