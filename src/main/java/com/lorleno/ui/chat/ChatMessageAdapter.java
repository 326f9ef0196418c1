/*
 * Adapts a conversation's message list for a ListView with three row types. getItemViewType sorts
 * each message into received, sent (the sender equals the logged-in uid) or notice. Notice rows
 * are built fresh as EaseChatRowRevertText. Text rows recycle row_chat_sent or row_chat_received
 * and fill in the nickname, the text with smileys and the avatar from UserCacheManager.
 * setMessages fills that cache from the nickname and url attributes the sender attached.
 */
package com.lorleno.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.lorleno.R;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.cache.UserCacheInfo;
import com.lorleno.cache.UserCacheManager;
import com.lorleno.view.chatrow.EaseChatRowRevertText;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表：对方的消息在左、自己的在右，昵称和头像取自 UserCacheManager；
 * 系统消息（"00000002" 发出）和撤回的消息用 EaseChatRowRevertText 显示成一行提示。
 */
public class ChatMessageAdapter extends BaseAdapter {
    /** 消息扩展字段：值为 "1" 表示这条消息已撤回 */
    public static final String ATTR_REVERT = "revert";
    /** 消息扩展字段：发送者的昵称和头像，显示时存进 UserCacheManager */
    public static final String ATTR_NICKNAME = "nickname";
    public static final String ATTR_AVATAR = "url";

    private static final int TYPE_RECEIVED = 0;
    private static final int TYPE_SENT = 1;
    private static final int TYPE_REVERT = 2;

    private final Context context;
    /**
     * Starts empty so getCount returns 0 before the first setMessages call.
     */
    private List<EMMessage> messages = new ArrayList<>();

    public ChatMessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * 换成会话里的全部消息；消息带的发送者昵称、头像存进缓存
     */
    public void setMessages(List<EMMessage> messages) {
        // Keeps the given list itself; both fragments pass a fresh getAllMessages result on each
        // reload.
        this.messages = messages;
        for (EMMessage message : messages) {
            String nickname = message.getStringAttribute(ATTR_NICKNAME);
            // Messages without a nickname attribute leave the cache untouched; a missing avatar is
            // saved as an empty string.
            if (nickname != null) {
                String avatar = message.getStringAttribute(ATTR_AVATAR);
                UserCacheManager.save(message.getFrom(), nickname, avatar == null ? "" : avatar);
            }
        }
        notifyDataSetChanged();
    }

    private static boolean isMine(EMMessage message) {
        // Compares the sender id with the logged-in user's uid; messages from anyone else are
        // treated as received.
        return LorleNoApplication.getLocalStore().getUserData().getUid().equals(message.getFrom());
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three TYPE_ constants, which run from 0 to 2, because ListView keeps one
        // recycle pool per type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        // The notice check comes first, so a recalled message sent by the user still shows as a
        // notice.
        if ("00000002".equals(message.getFrom()) || "1".equals(message.getStringAttribute(ATTR_REVERT))) {
            return TYPE_REVERT;
        }
        return isMine(message) ? TYPE_SENT : TYPE_RECEIVED;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        int type = getItemViewType(position);
        if (type == TYPE_REVERT) {
            // 撤回行在构造时就显示好了消息，不复用
            return new EaseChatRowRevertText(context, message, position, this);
        }
        // convertView comes from the same type's pool, so a recycled view already has the correct
        // sent or received layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    type == TYPE_SENT ? R.layout.row_chat_sent : R.layout.row_chat_received, parent, false);
        }
        // Nickname and avatar are read from the cache rather than from the message, so all rows
        // from one sender show the same values.
        UserCacheInfo info = UserCacheManager.get(message.getFrom());
        ((TextView) convertView.findViewById(R.id.chat_nickname)).setText(info.getNickName());
        ((TextView) convertView.findViewById(R.id.chat_content)).setText(EaseSmileUtils.getSmiledText(context,
                EaseCommonUtils.getMessageDigest(message, context)), TextView.BufferType.SPANNABLE);
        // If the avatar fails to load, the placeholder head image is shown.
        Glide.with(context).load(info.getAvatarUrl())
                .error(R.drawable.placeholder_headp)
                .into((ImageView) convertView.findViewById(R.id.chat_avatar));
        return convertView;
    }
}
