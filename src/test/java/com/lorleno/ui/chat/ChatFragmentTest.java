/*
 * Robolectric tests that drive ChatActivity and PickAtUserActivity against the in-process
 * TestBackend, which is started once for the class. A test creates logins with the backend, then
 * calls signIn to choose which account acts. It builds the chat screen with open(), acts through
 * its views, and checks two things: the rows the message list adapter renders, and the messages
 * held in the chat client's local conversation store. Because the account is switched between
 * steps, one test can send as one user and then read the same conversation as the other.
 */
package com.lorleno.ui.chat;

import static com.lorleno.TestBackend.call;
import static com.lorleno.TestBackend.newLogin;
import static com.lorleno.TestBackend.newUser;
import static com.lorleno.TestBackend.signIn;
import static com.lorleno.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.app.Constant;
import com.lorleno.ui.message.ChatSettingActivity;
import com.lorleno.ui.message.RoomChatSettingActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /**
     * Runs once before any test, so every test here shares one running backend and the users it
     * creates.
     */
    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    /**
     * The roomName extra is always set, to a fixed prefix plus the id. A chatType of 0 leaves the
     * extra out entirely, so the activity sees the absent-extra case. setup() takes the activity
     * through create, start and resume, so its views are usable as soon as this returns.
     */
    private static ChatActivity open(String userId, int chatType) {
        Intent intent = new Intent().putExtra("userId", userId).putExtra("roomName", "房间" + userId);
        if (chatType != 0) {
            intent.putExtra("chatType", chatType);
        }
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** What the message list shows in row i. */
    private static View row(ChatActivity chat, int i) {
        ListView list = chat.findViewById(R.id.message_list);
        // Passing a null convertView makes the adapter build a fresh view from its data, so a row
        // can be read even if the ListView has not laid it out.
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Appends rather than replacing, so anything already in the box stays ahead of the new text,
     * such as an emoji picked just before. The click then sends the combined content.
     */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.id_content)).append(text);
        chat.findViewById(R.id.send).performClick();
    }

    private static List<EMMessage> messages(String id, EMConversation.EMConversationType type) {
        // The true flag asks the chat client to create the conversation when it is absent, so an
        // untouched conversation yields an empty list that can be checked with isEmpty.
        return EMClient.getInstance().chatManager().getConversation(id, type, true).getAllMessages();
    }

    @Test
    public void aOneToOneChatSendsTextWithEmojiAndThePeerSeesItWithTheSendersNickname() throws Exception {
        JSONObject a = newLogin("阿明");
        JSONObject b = newLogin("小红");
        // b signs in first and sends the greeting to a with no chatType. a then signs in and reads
        // the same conversation, where that greeting sits at row 0 under b's nickname.
        signIn(b);
        // no chatType: a single chat (the team-up invite opens it so)
        send(open(a.getString("uid"), 0), "你好");

        signIn(a);
        ChatActivity chat = open(b.getString("uid"), 1);
        assertEquals("小红", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        assertEquals("小红", text(row(chat, 0), R.id.chat_nickname));
        assertEquals("你好", text(row(chat, 0), R.id.chat_content));

        chat.findViewById(R.id.chat_emoji).performClick();
        // Idles the main looper for 100 ms so work posted by the emoji click can build the pager
        // before it is queried.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        ViewPager pager = chat.findViewById(R.id.emoji_content);
        // The pager and the grid on its first page share the emoji_content id, so the grid is
        // looked up under page 0 only.
        GridView grid = pager.getChildAt(0).findViewById(R.id.emoji_content);
        grid.performItemClick(null, 5, 5);
        send(chat, "好");

        List<EMMessage> stored = messages(b.getString("uid"), EMConversation.EMConversationType.Chat);
        // Index 0 is b's greeting and index 1 is a's new message. The emoji picked at grid
        // position 5 is stored as the bracketed token, followed by the typed text.
        assertEquals("[105]好", stored.get(1).getBody().getMessage());
        assertEquals("", ((EditText) chat.findViewById(R.id.id_content)).getText().toString());
        Spanned shown = (Spanned) ((TextView) row(chat, 1).findViewById(R.id.chat_content)).getText();
        // The same bracketed token is rendered as exactly one ImageSpan in the shown row.
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
        assertEquals("阿明", text(row(chat, 1), R.id.chat_nickname));
    }

    @Test
    public void typingAtInAGroupPicksAMemberWhoseNicknameGoesIntoTheMessage() throws Exception {
        signIn(newLogin("群友"));
        // A chatType of 2 opens the chat as a group, with 590777 as the group id.
        ChatActivity chat = open("590777", 2);
        ((EditText) chat.findViewById(R.id.id_content)).append("开黑 ");
        ((EditText) chat.findViewById(R.id.id_content)).append("@");

        // Appending the "@" on its own is what makes the group chat launch the member picker,
        // which is passed the group id.
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(PickAtUserActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("590777", pick.getStringExtra("userId"));
        // The picker result carries code 300 and a nickname. The typed "@" stays in the box, and
        // the nickname plus a trailing space is appended after it.
        shadowOf(chat).receiveResult(pick, 300, new Intent().putExtra("nickname", "全体成员"));
        assertEquals("开黑 @全体成员 ", ((EditText) chat.findViewById(R.id.id_content)).getText().toString());

        chat.findViewById(R.id.send).performClick();
        EMMessage sent = messages("590777", EMConversation.EMConversationType.GroupChat).get(0);
        assertEquals("开黑 @全体成员 ", sent.getBody().getMessage());
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
    }

    @Test
    public void anEmptyMessageShowsItsMessageAndSendsNothingAndAtInASingleChatPicksNobody() throws Exception {
        JSONObject peer = newLogin("路人");
        signIn(newLogin("空白"));
        ChatActivity chat = open(peer.getString("uid"), 1);
        // Clears earlier toasts so the assertion below reads the toast raised by this send.
        ShadowToast.reset();
        // Content made only of spaces counts as empty. It raises the prompt toast, and nothing is
        // stored in the conversation.
        send(chat, "   ");
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        assertTrue(messages(peer.getString("uid"), EMConversation.EMConversationType.Chat).isEmpty());

        ((EditText) chat.findViewById(R.id.id_content)).append("@");
        // In a single chat, typing "@" starts no activity at all.
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void theTitleBarOpensChatSettingsForASingleChatAndRoomSettingsForAChatRoom() throws Exception {
        JSONObject peer = newLogin("设置");
        signIn(newLogin("看设置"));
        ChatActivity single = open(peer.getString("uid"), 1);
        // In a single chat, the right title-bar button opens ChatSettingActivity for the peer's
        // id.
        single.findViewById(R.id.click_right).performClick();
        Intent next = shadowOf(single).getNextStartedActivity();
        assertEquals(ChatSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(peer.getString("uid"), next.getStringExtra("userId"));

        // Setting Constant.CHATTYPE to ROOMCHATTYPE marks this as a chat room. The title then
        // shows the roomName extra, and the right button leads to the room settings instead.
        ChatActivity room = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "590888")
                .putExtra("chatType", 2).putExtra("roomName", "房间590888")
                .putExtra(Constant.CHATTYPE, Constant.ROOMCHATTYPE)).setup().get();
        assertEquals("房间590888", ((TextView) room.findViewById(R.id.title)).getText().toString());
        room.findViewById(R.id.click_right).performClick();
        next = shadowOf(room).getNextStartedActivity();
        assertEquals(RoomChatSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("590888", next.getStringExtra("userId"));
    }

    @Test
    public void aRecalledMessageShowsAsOneLine() throws Exception {
        signIn(newLogin("撤回"));
        // The message is created locally, marked with the revert attribute, and sent through the
        // chat manager. This puts it in the group conversation before the activity opens.
        EMMessage recalled = EMMessage.createTxtSendMessage("不算数", "590999");
        recalled.setChatType(EMMessage.ChatType.GroupChat);
        recalled.setAttribute(ChatMessageAdapter.ATTR_REVERT, "1");
        EMClient.getInstance().chatManager().sendMessage(recalled);

        ChatActivity chat = open("590999", 2);
        // The recalled message renders as the single revertstamp line rather than as its body.
        assertEquals("你撤回了一条消息", text(row(chat, 0), R.id.revertstamp));
    }

    @Test
    public void theOwnersPickListLabelsTheTopMemberWithItsOwnLetter() throws Exception {
        JSONObject owner = newLogin("Zz");
        StringBuilder members = new StringBuilder();
        // Creates 15 members named 'A' to 'O' plus a suffix, joined with "#" into the uids list
        // that createRoom expects.
        for (char letter = 'A'; letter <= 'O'; letter++) {
            members.append(members.length() == 0 ? "" : "#").append(newUser(letter + "x"));
        }
        String group = call("createRoom", "hxid", owner.getString("uid"), "name", "字母群", "summary", "简介",
                "uids", members.toString()).getString("result");
        signIn(owner);
        PickAtUserActivity pick = Robolectric.buildActivity(PickAtUserActivity.class,
                new Intent().putExtra("userId", group)).setup().get();
        final ListView list = pick.findViewById(R.id.mListview);
        // The list is expected to settle at 17 rows, two more than the 15 members created.
        TestBackend.waitFor(() -> list.getCount() == 17);
        // After scrolling so that row 3 is the first one visible, the pinned catalog header should
        // show that row's letter, C.
        list.setSelection(3);
        TestBackend.waitFor(() -> list.getFirstVisiblePosition() == 3);
        assertEquals("C", text(pick, R.id.title_layout_catalog));
    }
}
