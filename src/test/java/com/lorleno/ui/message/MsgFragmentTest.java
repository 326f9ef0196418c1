/*
 * Tests of the messages tab in MainActivity. Users are created and linked through the backend, and
 * messages are sent through the chat SDK client or ChatActivity. A receiving user is then signed
 * in, and the tab's list is checked row by row. messagesTab opens the tab and finds the
 * MsgFragment among the activity's fragments, and idleUntil polls until the asynchronous loads
 * fill the list. Row clicks are checked by reading the intent the activity started; the group
 * chat's intent is also run to count its messages.
 */
package com.lorleno.ui.message;

import static com.lorleno.TestBackend.call;
import static com.lorleno.TestBackend.imLogin;
import static com.lorleno.TestBackend.newLogin;
import static com.lorleno.TestBackend.row;
import static com.lorleno.TestBackend.signIn;
import static com.lorleno.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lorleno.MainActivity;
import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.app.Constant;
import com.lorleno.ui.chat.ChatActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MsgFragmentTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    private static View messagesTab(MainActivity main) {
        // It advances the main looper clock by 1.1 s before clicking, so the click is not filtered
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);  // PerfectClickListener's filter
        main.findViewById(R.id.menu2).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgFragment) {
                return f.getView();
            }
        }
        // Fails with a clear message if the menu click did not add a MsgFragment.
        throw new AssertionError("no MsgFragment");
    }

    @Test
    public void theTabListsAConversationWithItsUnreadAndTheNewFriendCountAndOpensTheChat() throws Exception {
        JSONObject a = newLogin("阿明");
        JSONObject b = newLogin("阿红");
        // The second user follows the first, which the new-friend counter later shows as 1.
        call("addNotice", "uid", b.getString("uid"), "follow_uid", a.getString("uid"));
        // Logging the sender into the chat client lets the SDK send the message as that user; only
        // afterwards is the app signed in as the recipient.
        imLogin(b);
        EMMessage m = EMMessage.createTxtSendMessage("一起开黑吗", a.getString("uid"));
        m.setAttribute("nickname", "阿红");
        EMClient.getInstance().chatManager().sendMessage(m);
        signIn(a);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View tab = messagesTab(main);
        TestBackend.idleUntil(() -> tab.findViewById(R.id.new_friends_num).getVisibility() == View.VISIBLE);

        assertEquals("1", text(tab, R.id.new_friends_num));
        View row = row((RecyclerView) tab.findViewById(R.id.mRecyclerView), R.id.nickname, "阿红");
        assertEquals("一起开黑吗", text(row, R.id.content));
        assertEquals("1", text(row, R.id.unread));
        // The bottom-menu badge must read 2, the one unread message plus the one new follower.
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.notice_msgnum));
        row.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(b.getString("uid"), chat.getStringExtra("userId"));
        // The row opens a chat with the sender's uid and chatType 1, while the group and room
        // chats in these tests are opened with 2.
        assertEquals(1, chat.getIntExtra("chatType", 0));
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.id_content)).append(text);
        chat.findViewById(R.id.send).performClick();
    }

    @Test
    public void groupAndChatRoomMessagesReachTheOtherMembersTabAndChat() throws Exception {
        JSONObject owner = newLogin("群发甲");
        JSONObject member = newLogin("群收乙");
        // The member is added when the group is created, so no application is needed; the group id
        // is createRoom's result string.
        String gid = call("createRoom", "hxid", owner.getString("uid"), "name", "收消息群", "uids", member.getString("uid"))
                .getString("result");
        JSONArray rooms = call("homeChatRoomList", "uid", member.getString("uid")).getJSONArray("result");
        // The first room in the member's home list is used, whichever it is, and enterOrQuitRoom
        // puts the member in it so the room's message can reach them.
        String crid = rooms.getJSONObject(0).getString("crid");
        String roomName = rooms.getJSONObject(0).getString("name");
        call("enterOrQuitRoom", "uid", member.getString("uid"), "groupid", crid, "type", "0");
        signIn(owner);
        ChatActivity group = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", gid)
                .putExtra("chatType", 2)).setup().get();
        send(group, "今晚开黑");
        send(group, "八点上线");
        // Both chats use chatType 2; only the Constant.CHATTYPE extra set to ROOMCHATTYPE marks
        // this one as the chat room.
        ChatActivity room = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", crid)
                .putExtra("chatType", 2).putExtra(Constant.CHATTYPE, Constant.ROOMCHATTYPE)).setup().get();
        send(room, "有人吗");

        signIn(member);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = messagesTab(main).findViewById(R.id.mRecyclerView);
        // Waits for both rows, since either may appear later than the other.
        TestBackend.idleUntil(() -> row(list, R.id.nickname, "收消息群") != null && row(list, R.id.nickname, roomName) != null);
        assertEquals("有人吗", text(row(list, R.id.nickname, roomName), R.id.content));
        assertEquals("1", text(row(list, R.id.nickname, roomName), R.id.unread));
        View groupRow = row(list, R.id.nickname, "收消息群");
        assertEquals("八点上线", text(groupRow, R.id.content));
        // The two group messages give the group row the later text and an unread count of 2,
        // against 1 for the room.
        assertEquals("2", text(groupRow, R.id.unread));
        groupRow.performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Running the started intent as a real chat must list both group messages.
        assertEquals(2, ((ListView) chat.findViewById(R.id.message_list)).getAdapter().getCount());
    }

    @Test
    public void theNoticeRowShowsAPendingApplicationAGroupChatItsNameAndTheSecretaryRowTheNewsTitle() throws Exception {
        JSONObject owner = newLogin("群主甲");
        JSONObject applicant = newLogin("申请乙");
        // The group is created before the application is filed, so the owner has a pending request
        // that the notice row summarises.
        String gid = call("createRoom", "hxid", owner.getString("uid"), "name", "周末开黑群", "open_type", "0",
                "summary", "一起玩").getString("result");
        call("applyEnterGroup", "uid", applicant.getString("uid"), "groupid", gid, "summary", "带我一个");
        signIn(owner);
        EMMessage m = EMMessage.createTxtSendMessage("欢迎", gid);
        // Marking the message GroupChat addresses it to the group id instead of a user, which
        // brings the group into the owner's conversation list.
        m.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(m);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = messagesTab(main).findViewById(R.id.mRecyclerView);
        TestBackend.idleUntil(() -> row(list, R.id.nickname, "周末开黑群") != null
                && text(row(list, R.id.nickname, "群通知"), R.id.unread).equals("1"));
        assertEquals("欢迎", text(row(list, R.id.nickname, "周末开黑群"), R.id.content));

        View notice = row(list, R.id.nickname, "群通知");
        assertEquals("申请乙申请加入群「周末开黑群」", text(notice, R.id.content));
        notice.performClick();
        assertEquals(GroupNoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        row(list, R.id.nickname, "红蓝小秘书").performClick();
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        // This hands back code 200 with a newsTitle extra, the same result NewsActivityTest sees
        // the news screen set. The secretary row must then show that title.
        shadowOf(main).receiveResult(news, 200, new Intent().putExtra("newsTitle", "新赛季开启"));
        assertEquals("新赛季开启", text(row(list, R.id.nickname, "红蓝小秘书"), R.id.content));
    }
}
