/*
 * Shows one IM conversation and sends text messages into it. onActivityCreated opens the
 * conversation for userId and chatType, asking the SDK to create it if needed. It then fills
 * ChatMessageAdapter, sets the title, and wires up the emoji pager and an input watcher. onResume
 * and each send call refresh, which marks the messages read, reloads the adapter and scrolls to
 * the end. In chats other than single chat, typing a lone '@' opens PickAtUserActivity, and
 * onActivityResult inserts the chosen nickname after that '@'. The watcher and the result handler
 * share lastInput and atIndex.
 */
package com.lorleno.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.lorleno.R;
import com.lorleno.adapter.MyFragmentPagerAdapter;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.cache.UserCacheManager;
import com.lorleno.model.User;
import com.lorleno.ui.message.ChatSettingActivity;
import com.lorleno.ui.message.GroupDetailActivity;
import com.lorleno.ui.message.RoomChatSettingActivity;
import com.lorleno.ui.talktip.EmojiFragment;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.EmojiEditText;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天：显示 IM 会话里的消息，发送文字和表情；群聊里输入 @ 时选择要提醒的人。
 * 参数：userId 对方 id 或群 id，chatType 1 单聊（默认）、2 群聊/聊天室（Constant.CHATTYPE 为 ROOMCHATTYPE 时是聊天室），
 * roomName 群名，userName 对方昵称。
 */
public class ChatFragment extends Fragment implements View.OnClickListener {
    /** PickAtUserActivity 的请求码，它以结果码 300 带回 "nickname" */
    private static final int REQUEST_CODE_PICK_AT_USER = 300;

    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields hold views only
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.message_list)
    ListView messageList;
    @BindView(R.id.chat_emoji)
    ImageView chatEmoji;
    @BindView(R.id.id_content)
    EmojiEditText idContent;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.viewpager_emoji)
    LinearLayout viewpagerEmoji;
    @BindView(R.id.emoji_content)
    ViewPager emojiContent;

    /**
     * Peer user id or group id taken from the userId argument; it is also the message recipient
     * and the id passed to the settings and @-picker screens.
     */
    private String toChatUsername;
    /**
     * 1 is single chat (the default when the extra is absent), 2 is group chat, and any other
     * value is sent as a chat room message.
     */
    private int chatType;
    private EMConversation conversation;
    private ChatMessageAdapter adapter;
    /** 上一次的输入内容，用来找出新输入的 @ */
    private String lastInput = "";
    /** @ 之后的位置，选中的昵称插在这里 */
    private int atIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        toChatUsername = args.getString("userId");
        chatType = args.getInt("chatType", 1);
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        adapter = new ChatMessageAdapter(getActivity());
        messageList.setAdapter(adapter);
        // 先读入消息：对方消息带的昵称存进缓存后，单聊标题才取得到
        adapter.setMessages(conversation.getAllMessages());
        initHeader(args);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new EmojiFragment());
        emojiContent.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList));

        idContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // EmojiEditText 会重设文字，这里可能对同一次输入收到几次通知，所以和上次的内容比较
                String text = s.toString();
                // Only growth by exactly one character is examined, so pastes, deletions and the
                // multi-character nickname insertion from onActivityResult open no picker.
                if (chatType != 1 && text.length() == lastInput.length() + 1) {
                    int i = 0;
                    // Finds the first index where the new text differs from the old one, which is
                    // where the character was typed; for lastInput "hi" and text "h@i" the loop
                    // stops at i = 1.
                    while (i < lastInput.length() && text.charAt(i) == lastInput.charAt(i)) {
                        i++;
                    }
                    // i can equal lastInput.length() when typing at the end, which is still inside
                    // text because text is one character longer.
                    if (text.charAt(i) == '@') {
                        // atIndex points just past the '@': in the example above it is 2, where
                        // the nickname will be inserted.
                        atIndex = i + 1;
                        Intent intent = new Intent(getActivity(), PickAtUserActivity.class);
                        intent.putExtra("userId", toChatUsername);
                        startActivityForResult(intent, REQUEST_CODE_PICK_AT_USER);
                    }
                }
                // Updated on every change, including the ones ignored above, so the next
                // comparison is made against the current text.
                lastInput = text;
            }
        });
        back.setOnClickListener(this);
        clickRight.setOnClickListener(this);
        chatEmoji.setOnClickListener(this);
        send.setOnClickListener(this);
    }

    /**
     * 标题：群聊为群名，单聊为对方昵称（没传时取缓存的昵称）
     */
    private void initHeader(Bundle args) {
        if (chatType == 1) {
            String userName = args.getString("userName");
            title.setText(StringUtils.isNullOrEmpty(userName) ? UserCacheManager.get(toChatUsername).getNickName() : userName);
        } else {
            title.setText(args.getString("roomName"));
        }
        title.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从聊天设置回来时记录可能已清空
        refresh();
    }

    private void refresh() {
        conversation.markAllMessagesAsRead();
        adapter.setMessages(conversation.getAllMessages());
        // Scrolls to the newest message, which is last in the list.
        messageList.setSelection(adapter.getCount() - 1);
    }

    private void sendTextMessage() {
        String content = idContent.getText().toString();
        // Whitespace-only input is rejected with a toast, but non-blank content is sent untrimmed.
        if (StringUtils.isNullOrEmpty(content.trim())) {
            MethodUtils.MyToast(getActivity(), "请输入内容！");
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // Text messages are created as single-chat messages, so only chatType 2 and other values
        // other than 1 need a type set here.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType != 1) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // 带上自己的昵称和头像，对方据此显示
        User user = LorleNoApplication.getLocalStore().getUserData();
        message.setAttribute(ChatMessageAdapter.ATTR_NICKNAME, user.getNickname());
        message.setAttribute(ChatMessageAdapter.ATTR_AVATAR, user.getUrl());
        EMClient.getInstance().chatManager().sendMessage(message);
        // Clearing the input also fires the text watcher, which resets lastInput to empty.
        idContent.setText("");
        // Reloads from the conversation so the message just sent appears in the list.
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker must answer with result code 300 and data; cancelling leaves the input
        // unchanged.
        if (requestCode == REQUEST_CODE_PICK_AT_USER && resultCode == 300 && data != null) {
            // The trailing space separates the nickname from whatever is typed next.
            String nickname = data.getStringExtra("nickname") + " ";
            // Clamped because the text may have been shortened while the picker was open; with
            // atIndex 2 and text "h@i", "Tom " is inserted at 2, giving "h@Tom i".
            int index = Math.min(atIndex, idContent.getText().length());
            idContent.getText().insert(index, nickname);
            // Places the cursor right after the inserted name (index 6 in the example), clamped to
            // the text length.
            idContent.setSelection(Math.min(index + nickname.length(), idContent.getText().length()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.click_right:
                // 单聊进聊天设置，聊天室进聊天室设置，群聊进群资料
                Intent intent = new Intent(getActivity(), chatType == 1 ? ChatSettingActivity.class
                        : Constant.ROOMCHATTYPE.equals(getArguments().getString(Constant.CHATTYPE)) ? RoomChatSettingActivity.class : GroupDetailActivity.class);
                // The same id goes under both keys, so it covers whichever of the three target
                // screens is opened.
                intent.putExtra("userId", toChatUsername);
                intent.putExtra("groupId", toChatUsername);
                startActivity(intent);
                break;
            case R.id.chat_emoji:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The emoji panel and the soft keyboard replace each other, and afterwards the
                // button icon shows which one the next tap will bring up.
                if (viewpagerEmoji.getVisibility() == View.VISIBLE) {
                    viewpagerEmoji.setVisibility(View.GONE);
                    chatEmoji.setImageResource(R.drawable.face_selector);
                    idContent.requestFocus();
                    imm.showSoftInput(idContent, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    imm.hideSoftInputFromWindow(idContent.getWindowToken(), 0);
                    viewpagerEmoji.setVisibility(View.VISIBLE);
                    chatEmoji.setImageResource(R.drawable.keyboard_selector);
                }
                break;
            case R.id.send:
                sendTextMessage();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the view fields must not be used after this call.
        unbinder.unbind();
    }
}
