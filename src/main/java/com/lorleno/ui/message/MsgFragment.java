/*
 * Builds the message tab's list from local Hyphenate conversations plus server data. onResume
 * redraws at once from what is already known and then asks the presenters for fresh data. The
 * callbacks setNotice, setChatRoomList and setNewFriendsNum store their piece in fields and
 * redraw, and showConversations rebuilds msgList from scratch each time. msgList is the adapter's
 * data list, so it is cleared and refilled in place rather than replaced. showBadge sums every
 * row's unread count with the friend-request count for the host activity's tab.
 */
package com.lorleno.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.lorleno.MainActivity;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.cache.UserCacheInfo;
import com.lorleno.cache.UserCacheManager;
import com.lorleno.presenter.ChatRoomListPresenter;
import com.lorleno.presenter.MsgPresenter;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.chat.ChatMessageAdapter;
import com.lorleno.ui.lorleno.LorlenoInviteActivity;
import com.lorleno.view.interfaceview.IChatRoomListView;
import com.lorleno.view.interfaceview.IMsgView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 消息tab：红蓝小秘书(资讯)、群通知、所在的聊天室，然后是环信的会话(新的在前)。
 * 右上角通讯录带新朋友数；未读总数显示在 MainActivity 的消息tab上。
 */
public class MsgFragment extends Fragment implements IMsgView, IChatRoomListView, View.OnClickListener {
    @BindView(R.id.contacts)
    LinearLayout contacts;
    @BindView(R.id.new_friends_num)
    TextView newFriendsNum;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Set in onCreateView and used in onDestroyView; after unbind the bound view fields are null,
     * which the null checks in showConversations and setNewFriendsNum guard against.
     */
    Unbinder unbinder;

    /** 红蓝小秘书：资讯 */
    private static final String OFFICIAL_ID = "150007";
    /** 群通知 */
    private static final String GROUP_NOTICE_ID = "150860";
    /** NewsActivity 返回 200 + newsTitle */
    private static final int REQUEST_NEWS = 200;

    /**
     * The kind decides the click target in openItem. KIND_CHAT is sent as chatType 1; KIND_GROUP
     * and KIND_ROOM both become chatType 2, and rooms also get the CHATTYPE extra.
     */
    private static final int KIND_NEWS = 0;
    private static final int KIND_NOTICE = 1;
    private static final int KIND_CHAT = 2;
    private static final int KIND_GROUP = 3;
    private static final int KIND_ROOM = 4;

    private MsgPresenter msgPresenter;
    private ChatRoomListPresenter chatRoomListPresenter;
    private CommonAdapter<MsgItem> commonAdapter;
    /**
     * Row order here is display order; the item click handler indexes this list with the adapter
     * position.
     */
    private List<MsgItem> msgList = new ArrayList<>();
    /**
     * Rows for rooms from setChatRoomList; fill refreshes their message fields on every rebuild,
     * while name and url stay as parsed.
     */
    private List<MsgItem> chatRooms = new ArrayList<>();
    /** 群/开黑房间 id -> 名字和头像，给群会话用 */
    private Map<String, MsgItem> groups = new HashMap<>();
    /**
     * Replaces the news row's last-message digest when non-empty; it can become null when
     * NewsActivity returns without the extra.
     */
    private String newsTitle = "";
    private String noticeContent = "";
    private String noticeTime = "";
    /**
     * Pending count from setNotice; it replaces the notice conversation's own unread count.
     */
    private int noticeNum;
    /**
     * Added to the tab total by showBadge along with the rows' unread counts.
     */
    private int friendsNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        unbinder = ButterKnife.bind(this, view);
        msgPresenter = new MsgPresenter(this);
        chatRoomListPresenter = new ChatRoomListPresenter(this);
        contacts.setOnClickListener(this);
        // This view has no bound field, so it is looked up directly in the inflated layout.
        view.findViewById(R.id.lorleno_invite).setOnClickListener(this);
        // The adapter has to exist before onResume calls showConversations, which notifies it.
        initList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Draws immediately from local conversations and the last server data kept in fields; each
        // request below redraws again when its callback arrives.
        showConversations();
        msgPresenter.getMsgList();
        msgPresenter.getNewFriendsNum();
        chatRoomListPresenter.getChatRoomList();
    }

    private void initList() {
        commonAdapter = new CommonAdapter<MsgItem>(getActivity(), R.layout.item_msg, msgList) {
            @Override
            protected void convert(ViewHolder holder, MsgItem item, int position) {
                holder.setText(R.id.nickname, item.name);
                holder.setText(R.id.time, item.time);
                ((TextView) holder.getView(R.id.content)).setText(item.content);
                showNum((TextView) holder.getView(R.id.unread), item.unread);
                ImageView headerImage = holder.getView(R.id.header_image);
                // Rows with an empty url, or a failed load, show the placeholder head image.
                Glide.with(getActivity()).load(item.url).error(R.drawable.placeholder_headp).into(headerImage);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openItem(msgList.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are left unconsumed.
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(commonAdapter);
    }

    private void openItem(MsgItem item) {
        if (item.kind == KIND_NEWS || item.kind == KIND_NOTICE) {
            // With false, no conversation is created, so the result is null when none exists for
            // that id.
            EMConversation conversation = EMClient.getInstance().chatManager()
                    .getConversation(item.id, EMConversation.EMConversationType.Chat, false);
            if (conversation != null) {
                // Clearing unread first means the row shows no count when onResume rebuilds the
                // list after returning.
                conversation.markAllMessagesAsRead();
            }
        }
        switch (item.kind) {
            case KIND_NEWS:
                // The title sent back from NewsActivity is read in onActivityResult under
                // REQUEST_NEWS.
                startActivityForResult(new Intent(getActivity(), NewsActivity.class), REQUEST_NEWS);
                break;
            case KIND_NOTICE:
                startActivity(new Intent(getActivity(), GroupNoticeActivity.class));
                break;
            default:
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", item.id);
                intent.putExtra("chatType", item.kind == KIND_CHAT ? 1 : 2);
                if (item.kind != KIND_CHAT) {
                    // Group and room rows pass their display name; single chats don't.
                    intent.putExtra("roomName", item.name);
                }
                if (item.kind == KIND_ROOM) {
                    intent.putExtra(Constant.CHATTYPE, Constant.ROOMCHATTYPE);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 按本地会话重排列表；固定的两条在前，聊天室其次，其余会话按最后一条消息的时间倒序。
     */
    private void showConversations() {
        // Callbacks can arrive before views are bound or after onDestroyView has cleared them;
        // skipping then avoids touching a null view.
        if (mRecyclerView == null) {
            return;
        }
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        msgList.clear();
        // Taking ids out of the map keeps the fixed rows and rooms from reappearing among the
        // sorted conversations. The news row is added even when no conversation exists, and then
        // shows empty text.
        MsgItem news = fixedItem(OFFICIAL_ID, KIND_NEWS, conversations.remove(OFFICIAL_ID));
        if (newsTitle != null && newsTitle.length() > 0) {
            news.content = newsTitle;
        }
        msgList.add(news);
        MsgItem notice = fixedItem(GROUP_NOTICE_ID, KIND_NOTICE, conversations.remove(GROUP_NOTICE_ID));
        // Server notice text and time win over the conversation's last message only when the
        // server sent content.
        if (noticeContent.length() > 0) {
            notice.content = noticeContent;
            notice.time = noticeTime;
        }
        notice.unread = noticeNum;
        msgList.add(notice);
        // Rooms keep server order and always come before ordinary conversations, whatever their
        // message times.
        for (MsgItem room : chatRooms) {
            fill(room, conversations.remove(room.id));
            msgList.add(room);
        }
        List<EMConversation> others = new ArrayList<>(conversations.values());
        Collections.sort(others, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // Arguments are swapped for newest-first order: last messages at times 2000 and
                // 1000 list the 2000 one first.
                return Long.compare(lastTime(b), lastTime(a));
            }
        });
        for (EMConversation conversation : others) {
            // Chat maps to KIND_CHAT and GroupChat to KIND_GROUP; any other type is treated as
            // KIND_ROOM.
            int kind = conversation.getType() == EMConversation.EMConversationType.Chat ? KIND_CHAT
                    : conversation.getType() == EMConversation.EMConversationType.GroupChat ? KIND_GROUP : KIND_ROOM;
            MsgItem item = fixedItem(conversation.conversationId(), kind, conversation);
            MsgItem group = groups.get(item.id);
            // Without a matching entry, a group row keeps the name and avatar from
            // UserCacheManager.
            if (kind != KIND_CHAT && group != null) {
                item.name = group.name;
                item.url = group.url;
            }
            msgList.add(item);
        }
        commonAdapter.notifyDataSetChanged();
        // Called after the rebuild so the total includes the fresh unread counts.
        showBadge();
    }

    /**
     * 名字和头像取自 UserCacheManager（登录时、看聊天时存入）；单聊里对方最后一条消息带的昵称、头像优先
     */
    private MsgItem fixedItem(String id, int kind, EMConversation conversation) {
        UserCacheInfo info = UserCacheManager.get(id);
        MsgItem item = new MsgItem(id, kind);
        item.name = info.getNickName();
        item.url = info.getAvatarUrl();
        // fill clears and then sets content, time and unread from the last message, leaving name
        // and url alone.
        fill(item, conversation);
        EMMessage last = conversation == null ? null : conversation.getLastMessage();
        // Only when the other user sent the last message and it carries a nickname; a missing
        // avatar attribute then becomes an empty url.
        if (kind == KIND_CHAT && last != null && id.equals(last.getFrom())
                && last.getStringAttribute(ChatMessageAdapter.ATTR_NICKNAME) != null) {
            item.name = last.getStringAttribute(ChatMessageAdapter.ATTR_NICKNAME);
            String avatar = last.getStringAttribute(ChatMessageAdapter.ATTR_AVATAR);
            item.url = avatar == null ? "" : avatar;
        }
        return item;
    }

    private void fill(MsgItem item, EMConversation conversation) {
        // Reset first so a reused item, such as a room row, never keeps an old message's text or
        // count.
        item.content = "";
        item.time = "";
        item.unread = 0;
        EMMessage last = conversation == null ? null : conversation.getLastMessage();
        if (last != null) {
            item.content = EaseSmileUtils.getSmiledText(getActivity(), EaseCommonUtils.getMessageDigest(last, getActivity()));
            Date date = new Date(last.getMsgTime());
            // Both dates are formatted as yyyyMMdd in the default time zone and compared as
            // strings, so "today" means the same calendar day.
            boolean today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date)
                    .equals(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
            // A message from today shows hour and minute, such as "09:05"; one from an earlier day
            // shows month and day as MM-dd.
            item.time = new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.CHINA).format(date);
            // Reached only when a last message exists; a conversation with no messages counts 0
            // unread.
            item.unread = conversation.getUnreadMsgCount();
        }
    }

    private static long lastTime(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        // A conversation with no messages gets 0, so the descending sort puts it last.
        return last == null ? 0 : last.getMsgTime();
    }

    /** 未读数：0 时隐藏，超过99显示 99+ */
    private static void showNum(TextView badge, int num) {
        badge.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    private void showBadge() {
        // Example: 2 friend requests, notice count 3 and a chat with 5 unread give 10.
        int total = friendsNum;
        for (MsgItem item : msgList) {
            total += item.unread;
        }
        // Skipped when the fragment sits in another activity or is detached, because getActivity
        // is then not a MainActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setUnreadNum(1, total);
        }
    }

    private static int toInt(String num) {
        try {
            // Surrounding spaces are allowed: " 7 " gives 7, while "" or "abc" gives 0.
            return Integer.parseInt(num.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * msgList 的 result：notice 为群通知摘要 {num 待处理数, content, time_str}
     */
    @Override
    public void setNotice(String notice) {
        try {
            // A missing "notice" object throws here and keeps the previous values; the list is
            // still redrawn below. optString gives "" for missing keys, so toInt yields 0 for an
            // absent num.
            JSONObject jsonObject = new JSONObject(notice).getJSONObject("notice");
            noticeNum = toInt(jsonObject.optString("num"));
            noticeContent = jsonObject.optString("content");
            noticeTime = jsonObject.optString("time_str");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showConversations();
    }

    /**
     * msgList 的 result：chatrooms 为所在的聊天室 [{crid, name, url}]，groups 为所在的群 [{groupid, name, url}]
     */
    @Override
    public void setChatRoomList(String s) {
        // Both collections are emptied before parsing. An error partway through therefore leaves
        // only the entries parsed before it.
        chatRooms.clear();
        groups.clear();
        try {
            // A missing "chatrooms" array throws before any groups are read, leaving both
            // collections empty.
            JSONArray jsonArray = new JSONObject(s).getJSONArray("chatrooms");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject room = jsonArray.getJSONObject(i);
                // crid is required: an entry without it throws and ends the parse there.
                MsgItem item = new MsgItem(room.getString("crid"), KIND_ROOM);
                item.name = room.optString("name");
                item.url = room.optString("url");
                chatRooms.add(item);
            }
            // The response is parsed a second time for groups; a missing "groups" array keeps the
            // rooms already added.
            JSONArray groupArray = new JSONObject(s).getJSONArray("groups");
            for (int i = 0; i < groupArray.length(); i++) {
                JSONObject group = groupArray.getJSONObject(i);
                MsgItem item = new MsgItem(group.getString("groupid"), KIND_GROUP);
                item.name = group.optString("name");
                item.url = group.optString("url");
                groups.put(item.id, item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showConversations();
    }

    @Override
    public void setNewFriendsNum(String friendsNum) {
        this.friendsNum = toInt(friendsNum);
        // When the view is gone the count is still stored, and the next showConversations feeds it
        // into the total through showBadge.
        if (newFriendsNum != null) {
            showNum(newFriendsNum, this.friendsNum);
            showBadge();
        }
    }

    @Override
    public Context getContext() {
        // Presenters get the host activity as their Context; this is null while the fragment is
        // detached.
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares against the literal 200, so a standard RESULT_OK from NewsActivity would be
        // ignored.
        if (requestCode == REQUEST_NEWS && resultCode == 200 && data != null) {
            newsTitle = data.getStringExtra("newsTitle");
            showConversations();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lorleno_invite:
                startActivity(new Intent(getActivity(), LorlenoInviteActivity.class));
                break;
            case R.id.contacts:
                Intent intent = new Intent(getActivity(), ContactsActivity.class);
                intent.putExtra("contact_type", "contact_type_friends");
                // Opens the friend list for the logged-in user's own uid from the local store.
                intent.putExtra("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null until onCreateView binds a new view.
        unbinder.unbind();
    }

    /** 列表的一行 */
    static class MsgItem {
        String id;
        int kind;
        String name = "";
        String url = "";
        CharSequence content = "";
        String time = "";
        int unread;

        MsgItem(String id, int kind) {
            this.id = id;
            this.kind = kind;
        }
    }
}
