/*
 * Small conversions between chat-layer values: a numeric chat type to a conversation type, and a
 * message to its display text.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseCommonUtils {

    /** 聊天类型：1 单聊，2 群聊，其他为聊天室 */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        // Any value other than 1 or 2, such as 0 or 3, falls through to ChatRoom.
        if (chatType == 1) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        } else {
            return EMConversation.EMConversationType.ChatRoom;
        }
    }

    /** 消息的一行摘要：文字消息即其文字 */
    public static String getMessageDigest(EMMessage message, Context context) {
        EMTextMessageBody body = message.getBody();
        // Never returns null: a missing body or null text gives an empty string.
        return body == null || body.getMessage() == null ? "" : body.getMessage();
    }
}
