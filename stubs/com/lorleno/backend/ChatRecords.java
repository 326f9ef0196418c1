// Stand-in for the app's own backend: its view of the chat records (for globalSearch and
// getChatHistory), read from the IM stand-in through the IM SDK API the app uses.
package com.lorleno.backend;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.lorleno.backend.Views.obj;

class ChatRecords {

    /** How many recent chat-room lines getChatHistory answers. */
    static final int HISTORY_LINES = 20;

    private static String text(EMMessage m) {
        EMTextMessageBody body = m.getBody();
        return body == null ? null : body.getMessage();
    }

    /** One conversation as read from the IM stand-in: its id, type and messages. */
    static class Conversation {
        final String id;
        final EMConversation.EMConversationType type;
        final List<EMMessage> messages;

        Conversation(EMConversation c) {
            id = c.conversationId();
            type = c.getType();
            messages = c.getAllMessages();
        }
    }

    /**
     * The IM conversations of uid, when that user is the one signed in to IM in this process (else
     * none); uid null means whoever is signed in. Read before the Store lock is taken, so the IM stand-in's locks never wait on it.
     */
    static List<Conversation> snapshot(String uid) {
        List<Conversation> list = new ArrayList<>();
        EMClient client = EMClient.getInstance();
        String current = client.getCurrentUser();
        if (current == null || (uid != null && !uid.equals(current))) {
            return list;
        }
        for (EMConversation c : client.chatManager().getAllConversations().values()) {
            list.add(new Conversation(c));
        }
        return list;
    }

    /** The asking user's one-to-one messages containing the keyword, newest first (RcordsBean rows). */
    static List<Object> search(Store store, BackendServer.Req r, String keyword) {
        List<EMMessage> found = new ArrayList<>();
        final Map<EMMessage, String> peers = new java.util.IdentityHashMap<>();
        for (Conversation c : r.im) {
            if (c.type != EMConversation.EMConversationType.Chat) {
                continue;
            }
            for (EMMessage m : c.messages) {
                String text = text(m);
                if (text != null && text.toLowerCase().contains(keyword.toLowerCase())) {
                    found.add(m);
                    peers.put(m, c.id);
                }
            }
        }
        Collections.sort(found, new Comparator<EMMessage>() {
            @Override
            public int compare(EMMessage a, EMMessage b) {
                return Long.compare(b.getMsgTime(), a.getMsgTime());
            }
        });
        List<Object> rows = new ArrayList<>();
        for (EMMessage m : found) {
            Store.User peer = store.user(peers.get(m));
            rows.add(obj("to_uid", peers.get(m), "to_url", peer == null ? "" : r.url(peer.url),
                    "to_nickname", peer == null ? peers.get(m) : peer.nickname,
                    "time_str", Store.timeStr(m.getMsgTime()), "chat_detail", text(m)));
        }
        return rows;
    }

    /** Recent lines "昵称 : text" of the public chat rooms, from the signed-in IM user's conversations (r.im). */
    static List<String> chatRoomLines(Store store, BackendServer.Req r) {
        List<EMMessage> messages = new ArrayList<>();
        for (Conversation c : r.im) {
            Store.Room room = store.room(c.id);
            if (room != null && room.kind.equals("chatroom")) {
                messages.addAll(c.messages);
            }
        }
        Collections.sort(messages, new Comparator<EMMessage>() {
            @Override
            public int compare(EMMessage a, EMMessage b) {
                return Long.compare(b.getMsgTime(), a.getMsgTime());
            }
        });
        List<String> lines = new ArrayList<>();
        for (EMMessage m : messages) {
            String text = text(m);
            if (text == null || lines.size() >= HISTORY_LINES) {
                continue;
            }
            Store.User from = store.user(m.getFrom());
            lines.add((from == null ? m.getFrom() : from.nickname) + " : " + text);
        }
        return lines;
    }
}
