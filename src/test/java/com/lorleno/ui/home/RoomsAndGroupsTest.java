/*
 * Robolectric tests of RoomDetailActivity, GroupActivity and the group screens, run against the
 * backend that TestBackend starts once per class. In each test one user owns a room or group made
 * through call, and a second, newly signed-in user views it. room() and listedGroup() fill owner,
 * groupId and groups as they go. Tests read those fields afterward, so the helper must run first.
 */
package com.lorleno.ui.home;

import static com.lorleno.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.message.ApplyEnterGroupActivity;
import com.lorleno.ui.message.GroupDetailActivity;
import com.lorleno.ui.message.GroupMemberActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A room's details and members; the recommended groups, asking to join one, a group's details. */
@RunWith(RobolectricTestRunner.class)
public class RoomsAndGroupsTest {
    /**
     * Offset by 20000 into 20000..29999, away from the 0..9999 range HomeFragmentTest's counter
     * starts in, so names from the two classes stay apart.
     */
    private static int n = (int) (System.nanoTime() % 10000) + 20000;
    private String owner;
    private String groupId;
    private GroupActivity groups;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    /**
     * num is the room size, and uids lists extra members joined by #. The visitor signs in only
     * after the owner's room exists, and the screen is returned once member_num has text, that is,
     * once the details have arrived.
     */
    private RoomDetailActivity room(String num, String uids) throws Exception {
        owner = newUser("房主" + (++n));
        String roomId = call("createRoom", "hxid", owner, "name", "房间" + n, "num", num, "game", "王者荣耀",
                "qu", "微信区", "uids", uids).getString("result");
        signIn(newUser("访客" + n), "访客" + n);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomDetailActivity.class).putExtra("roomId", roomId);
        final RoomDetailActivity detail = Robolectric.buildActivity(RoomDetailActivity.class, intent).setup().get();
        waitFor(() -> text(detail, R.id.member_num).length() > 0);
        return detail;
    }

    @Test
    public void enteringARoomJoinsItOpensItsChatAndItsMembersShowBoth() throws Exception {
        // No extra members, so only the owner counts: (1/5).
        final RoomDetailActivity detail = room("5", "");
        assertEquals("房间" + n, text(detail, R.id.show_name));
        assertEquals("(1/5)", text(detail, R.id.member_num));
        detail.findViewById(R.id.enter_room).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chat = started(detail, ChatActivity.class);
        String roomId = chat.getStringExtra("userId");
        // After entering, the backend counts 2 people: the owner and the visitor.
        assertEquals("2", call("chatRoomDatail", "groupid", roomId, "uid", owner).getJSONObject("result").getString("people_num"));
        detail.findViewById(R.id.go_members).performClick();
        final View list = Robolectric.buildActivity(GroupMemberActivity.class, started(detail, GroupMemberActivity.class))
                .setup().get().getWindow().getDecorView();
        waitFor(() -> text(list, "房主" + n) != null && text(list, "访客" + n) != null);
    }

    @Test
    public void enteringAFullRoomShowsTheAnswersMessageAndOpensNothing() throws Exception {
        // Two extra members plus the owner fill a room of 3, so (3/3).
        RoomDetailActivity detail = room("3", newUser("甲") + "#" + newUser("乙"));
        assertEquals("(3/3)", text(detail, R.id.member_num));
        detail.findViewById(R.id.enter_room).performClick();
        // The full-room message is the toast the enter tap leads to; no chat may start.
        waitFor(() -> "房间人数已满".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void closingARoomsDetailsBeforeTheyComeLeavesThemUnshown() throws Exception {
        owner = newUser("房主" + (++n));
        String roomId = call("createRoom", "hxid", owner, "name", "房间" + n, "num", "5", "game", "王者荣耀",
                "qu", "微信区").getString("result");
        signIn(newUser("访客" + n), "访客" + n);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomDetailActivity.class).putExtra("roomId", roomId);
        // Only create() runs, and the activity is destroyed before its details are answered. After
        // a second's wait show_name must still be the empty text.
        ActivityController<RoomDetailActivity> detail = Robolectric.buildActivity(RoomDetailActivity.class, intent).create();
        detail.destroy();
        final long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("", text(detail.get(), R.id.show_name));
    }

    /** A recommended group of another user, listed to a new signed-in user; answers its row. */
    private View listedGroup() throws Exception {
        owner = newUser("群主" + (++n));
        // open_type 0 makes the group one that GroupActivity can recommend to the new user signed
        // in next.
        groupId = call("createRoom", "hxid", owner, "name", "推荐群" + n, "open_type", "0", "summary", "简介" + n).getString("result");
        signIn(newUser("路人" + n), "路人" + n);
        groups = Robolectric.buildActivity(GroupActivity.class).setup().get();
        final View list = groups.getWindow().getDecorView();
        waitFor(() -> text(list, "推荐群" + n) != null);
        return row(text(list, "推荐群" + n));
    }

    @Test
    public void scrollingToTheEndOfTheRecommendedGroupsLoadsTheNextPage() throws Exception {
        String owner = newUser("翻页群主" + (++n));
        // Eleven groups from one owner, more than the first page holds. The list shows _10 first
        // and reaches _0 only after more are loaded.
        for (int i = 0; i < 11; i++) {
            call("createRoom", "hxid", owner, "name", "翻页群" + n + "_" + i, "open_type", "0", "summary", "简介");
        }
        signIn(newUser("翻页者" + n), "翻页者" + n);
        groups = Robolectric.buildActivity(GroupActivity.class).setup().get();
        final View screen = groups.getWindow().getDecorView();
        final RecyclerView list = groups.findViewById(R.id.mRecyclerView);
        waitFor(() -> text(screen, "翻页群" + n + "_10") != null);
        // Each poll scrolls 300 px further before checking, so the list keeps reaching its end
        // until the page holding _0 has come.
        waitFor(() -> {
            list.scrollBy(0, 300);
            return text(screen, "翻页群" + n + "_0") != null;
        });
    }

    @Test
    public void askingToJoinAGroupReachesItsOwner() throws Exception {
        listedGroup().findViewById(R.id.addGroup).performClick();
        Intent apply = started(groups, ApplyEnterGroupActivity.class);
        assertEquals(groupId, apply.getStringExtra("userId"));
        Robolectric.buildActivity(ApplyEnterGroupActivity.class, apply).setup().get().findViewById(R.id.click_right).performClick();
        waitFor(() -> "申请加群成功".equals(ShadowToast.getTextOfLatestToast()));
        // The owner's room messages are read from the backend, and the first entry must be this
        // request, whose content is 我是@ followed by the applicant's nickname.
        JSONObject notice = call("roomMsg", "uid", owner).getJSONObject("result").getJSONArray("rst").getJSONObject(0);
        assertEquals("我是@路人" + n, notice.getString("content"));
    }

    @Test
    public void aGroupRowOpensItsDetailsWhereANonMemberAsksToJoin() throws Exception {
        listedGroup().performClick();
        final GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                started(groups, GroupDetailActivity.class)).setup().get();
        waitFor(() -> ("推荐群" + n).equals(text(detail, R.id.show_name)));
        assertEquals("简介" + n, text(detail, R.id.show_introduce));
        // A non-member sees no remove_member, and group_action offers to ask to join instead.
        assertEquals(View.GONE, detail.findViewById(R.id.remove_member).getVisibility());
        detail.findViewById(R.id.group_action).performClick();
        assertEquals(groupId, started(detail, ApplyEnterGroupActivity.class).getStringExtra("userId"));
    }
}
