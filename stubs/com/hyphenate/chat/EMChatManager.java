// Stand-in for com.hyphenate.chat.EMChatManager (Hyphenate IM SDK, not served): keeps each account's
// conversations in memory; a sent message is stored in the sender's conversation and delivered unread into the
// receiver's (one-to-one) or into each other member's (group and room chats; members from the backend
// stand-in's Store). The message listeners are told of what arrived for an account when it logs in.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import com.lorleno.backend.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    /** account -> (conversation id -> conversation) */
    private final Map<String, Map<String, EMConversation>> byAccount = new HashMap<>();
    /** account -> messages that arrived for it and that the listeners have not been told of */
    private final Map<String, List<EMMessage>> arrived = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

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
            deliver(message.getTo(), message.getFrom(), type, message);
        } else if (message.getChatType() != EMMessage.ChatType.Chat) {
            for (String member : Store.get().groupMembers(message.getTo())) {
                if (!member.equals(message.getFrom())) {
                    deliver(member, message.getTo(), type, message);
                }
            }
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    /** Tells the listeners of the messages that arrived for the account while it was logged out. */
    void loggedIn(String account) {
        List<EMMessage> messages;
        synchronized (this) {
            messages = arrived.remove(account);
        }
        if (messages != null) {
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(messages);
            }
        }
    }

    private void deliver(String account, String id, EMConversation.EMConversationType type, EMMessage message) {
        EMMessage copy = message.receivedCopy();
        conversation(account, id, type).add(copy);
        List<EMMessage> list = arrived.get(account);
        if (list == null) {
            list = new ArrayList<>();
            arrived.put(account, list);
        }
        list.add(copy);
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
