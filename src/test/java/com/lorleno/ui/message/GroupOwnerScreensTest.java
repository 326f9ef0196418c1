/*
 * Signs in a group's owner, opens the group's chat and follows its title bar into the details
 * screen, then drives the name, introduction, removal and member screens from there. ownersDetail
 * sets n, groupId, member and detail, which every test and stored read afterwards, so each test
 * calls it first. Child screens are run with open and their results are fed back with returnTo, so
 * the detail updates as on a device. stored then confirms that the backend kept each change.
 */
package com.lorleno.ui.message;

import static com.lorleno.TestBackend.*;
import static com.lorleno.ui.message.GroupTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.PersonalCardActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens a group's owner reaches from its chat's details page: edit name and introduction, remove and see members. */
@RunWith(RobolectricTestRunner.class)
public class GroupOwnerScreensTest {
    /**
     * n is the suffix shared by every name in one test's group, so assertions can rebuild the
     * expected names from it.
     */
    private int n;
    private String groupId;
    private String member;
    private GroupDetailActivity detail;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    private void ownersDetail() throws Exception {
        n = unique();
        String owner = newUser("群主" + n);
        member = newUser("甲" + n);
        // Members are passed as uids joined by "#", giving a group of the owner plus two members.
        groupId = newGroup(owner, "群" + n, member + "#" + newUser("乙" + n));
        signIn(owner, "群主" + n);
        // the group's chat, as 通讯录 → 群 opens it; its title bar's settings open the group's details
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", groupId)
                .putExtra("chatType", 2).putExtra("roomName", "群" + n)).setup().get();
        chat.findViewById(R.id.click_right).performClick();
        detail = open(chat, GroupDetailActivity.class);
        // Waiting for the group name makes sure the details have loaded before any test clicks.
        shown(detail, "群" + n);
    }

    private String stored(String field) throws Exception {
        // Queries the backend directly, so the tests can tell a saved change apart from one that
        // is only shown on screen.
        return call("chatRoomDatail", "groupid", groupId).getJSONObject("result").getString(field);
    }

    @Test
    public void renamesAndReintroducesTheGroupButNotWithAnEmptyName() throws Exception {
        ownersDetail();
        detail.findViewById(R.id.edit_name).performClick();
        GroupEditNameActivity name = open(detail, GroupEditNameActivity.class);
        EditText input = (EditText) name.findViewById(R.id.input_GroupName);
        // The edit screen must open already filled with the current name.
        assertEquals("群" + n, input.getText().toString());
        input.setText("");
        // Confirming an empty name must leave the screen open; only a non-empty name finishes it.
        name.findViewById(R.id.click_right).performClick();
        assertFalse(name.isFinishing());
        input.setText("新名" + n);
        name.findViewById(R.id.click_right).performClick();
        // returnTo hands the edit screen's result code and intent to the detail, which must show
        // the new name before the backend is checked.
        returnTo(detail, name);
        assertEquals("新名" + n, ((TextView) detail.findViewById(R.id.show_name)).getText().toString());
        // The save reaches the backend asynchronously, so the stored name is polled rather than
        // read once.
        waitFor(() -> ("新名" + n).equals(stored("name")));

        detail.findViewById(R.id.edit_introduce).performClick();
        GroupEditIntroduceActivity intro = open(detail, GroupEditIntroduceActivity.class);
        ((EditText) intro.findViewById(R.id.input_GroupIntroduce)).setText("新简介");
        // With the three-character introduction typed, the counter beside the input must read
        // "137".
        assertEquals("137", ((TextView) intro.findViewById(R.id.input_GroupIntroduce_Number)).getText().toString());
        intro.findViewById(R.id.click_right).performClick();
        returnTo(detail, intro);
        assertEquals("新简介", ((TextView) detail.findViewById(R.id.show_introduce)).getText().toString());
        waitFor(() -> "新简介".equals(stored("group_summary")));
    }

    @Test
    public void removesOnlyTheTickedMember() throws Exception {
        ownersDetail();
        detail.findViewById(R.id.remove_member).performClick();
        UpdateRoomMemberActivity remove = open(detail, UpdateRoomMemberActivity.class);
        shown(remove, "乙" + n);
        // With nothing ticked, confirming keeps the screen open.
        remove.findViewById(R.id.click_right).performClick();
        assertFalse(remove.isFinishing());
        // Only the first member's checkbox is ticked; confirming then removes that member and
        // finishes the screen.
        row(shown(remove, "甲" + n)).findViewById(R.id.checkClick).performClick();
        remove.findViewById(R.id.click_right).performClick();
        waitFor(remove::isFinishing);
        String left = call("roomMemInfo", "groupid", groupId).toString();
        // The backend's member list, as raw JSON text, must lack the removed member's name and
        // still hold the other member's.
        assertTrue(!left.contains("甲" + n) && left.contains("乙" + n));
        returnTo(detail, remove);
        // The owner plus the remaining member give "2人"; the wait covers the detail reloading
        // after the result.
        waitFor(() -> "2人".equals(((TextView) detail.findViewById(R.id.member_num)).getText().toString()));
    }

    @Test
    public void theMemberGridShowsEveryoneAndOpensTheirCards() throws Exception {
        ownersDetail();
        detail.findViewById(R.id.go_members).performClick();
        GroupMemberActivity members = open(detail, GroupMemberActivity.class);
        shown(members, "乙" + n);
        // The owner's own cell opens PersonalCardActivity, while another member's cell opens
        // OtherUserCardActivity with that member's uid.
        row(shown(members, "群主" + n)).performClick();
        // getNextStartedActivity takes the intent off the queue, so the next click's intent is
        // read on its own.
        assertEquals(PersonalCardActivity.class.getName(), shadowOf(members).getNextStartedActivity().getComponent().getClassName());
        row(shown(members, "甲" + n)).performClick();
        Intent card = shadowOf(members).getNextStartedActivity();
        assertEquals(OtherUserCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(member, card.getStringExtra("uid"));
    }
}
