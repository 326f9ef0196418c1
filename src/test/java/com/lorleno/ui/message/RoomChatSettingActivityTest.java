/*
 * Drives a chat room's settings from its ChatActivity. A new user joins a seeded public room
 * through the backend, opens the room chat, and goes on to its settings and member list. The user
 * then quits, and the test checks both the toast and the backend's membership flag. publicRoom
 * searches the user's home room list by name and returns the room id and the is_room_member
 * string.
 */
package com.lorleno.ui.message;

import static com.lorleno.TestBackend.*;
import static com.lorleno.ui.message.GroupTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.app.Constant;
import com.lorleno.ui.chat.ChatActivity;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoomChatSettingActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    /** The id of a seeded public chat room, and whether the user is in it. */
    private static String[] publicRoom(String uid) throws Exception {
        JSONArray rooms = call("homeChatRoomList", "uid", uid).getJSONArray("result");
        // The loop has no bound, so if the named room is absent, getJSONObject throws once i
        // passes the end and the test fails.
        for (int i = 0; ; i++) {
            if (rooms.getJSONObject(i).getString("name").equals("英雄联盟交流室")) {
                return new String[]{rooms.getJSONObject(i).getString("crid"), rooms.getJSONObject(i).getString("is_room_member")};
            }
        }
    }

    @Test
    public void showsTheRoomAndItsMembersFromTheChatAndLeavesIt() throws Exception {
        int n = unique();
        String me = newUser("聊友" + n);
        String roomId = publicRoom(me)[0];
        // The user enters the room before signing in, so the chat opens as a member and the member
        // list includes them.
        call("enterOrQuitRoom", "uid", me, "groupid", roomId, "type", "0");
        signIn(me, "聊友" + n);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", roomId)
                .putExtra("chatType", 2).putExtra("roomName", "英雄联盟交流室")
                .putExtra(Constant.CHATTYPE, Constant.ROOMCHATTYPE)).setup().get();
        chat.findViewById(R.id.click_right).performClick();
        RoomChatSettingActivity settings = open(chat, RoomChatSettingActivity.class);
        shown(settings, "英雄联盟交流室");
        shown(settings, "英雄联盟玩家交流");
        settings.findViewById(R.id.go_members).performClick();
        shown(open(settings, ChatRoomMemberActivity.class), "聊友" + n);

        settings.findViewById(R.id.quit_room).performClick();
        waitFor(() -> "退出聊天室成功".equals(ShadowToast.getTextOfLatestToast()));
        // Quitting must also finish the chat that led to the settings, and the backend's flag must
        // then be "0".
        assertTrue(chat.isFinishing());
        assertTrue(publicRoom(me)[1].equals("0"));
    }
}
