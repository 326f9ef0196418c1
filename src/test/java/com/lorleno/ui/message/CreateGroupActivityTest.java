/*
 * Robolectric tests for CreateGroupActivity. Each subscreen (join way, invite, avatar picker, name
 * editor and introduction editor) is opened from the create screen, filled in, and its result
 * returned with the support helpers. The tests then publish and check the group through
 * chatRoomDatail and getHomeGroupData. They also cover the toasts for a missing name or avatar, a
 * friend invited through the launch intent, and a failed icon upload. Fresh users get a suffix
 * from unique(), and waitFor polls for asynchronous results.
 */
package com.lorleno.ui.message;

import static com.lorleno.TestBackend.*;
import static com.lorleno.ui.message.GroupTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.home.GroupActivity;
import com.lorleno.ui.home.RoomNameActivity;
import com.luck.picture.lib.model.PickerActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    private static CreateGroupActivity fromGroups() {
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class).setup().get();
        groups.findViewById(R.id.click_right).performClick();
        // The create screen is reached the way a user does, through the groups screen's corner
        // button and the intent that button queues.
        return Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
    }

    /** Picks a picture with these bytes in the gallery through the picker's stand-in. */
    private static void pickIcon(CreateGroupActivity create, byte[] bytes) {
        create.findViewById(R.id.group_bg).performClick();
        PickerActivity picker = open(create, PickerActivity.class);
        // The unique() suffix keeps each picked URI distinct, so the resolver never returns an
        // input stream registered for an earlier pick.
        Uri picked = Uri.parse("content://gallery/icon" + unique() + ".png");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(bytes));
        // The gallery's answer is played back to the picker's own launch with the picked URI. The
        // picker then returns the image to the create screen and finishes.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(picker::isFinishing);
    }

    /** Names and introduces the group through its editors, then forgets the screens started so far. */
    private static void nameAndIntroduce(CreateGroupActivity create, String name, String introduction) {
        create.findViewById(R.id.group_name).performClick();
        // The name is typed into the editor and confirmed, and returnTo hands the editor's result
        // back to the create screen.
        RoomNameActivity roomName = open(create, RoomNameActivity.class);
        ((EditText) roomName.findViewById(R.id.mEditText)).setText(name);
        tap(roomName.findViewById(R.id.confirm));
        returnTo(create, roomName);
        create.findViewById(R.id.group_summary).performClick();
        ModifyGroupIntroduceActivity intro = open(create, ModifyGroupIntroduceActivity.class);
        ((EditText) intro.findViewById(R.id.input_GroupIntroduce)).setText(introduction);
        intro.findViewById(R.id.click_right).performClick();
        returnTo(create, intro);
        // Each round takes queued screens off the create screen's queue until it is empty. A later
        // assertNull then sees only what publishing started.
        while (shadowOf(create).getNextStartedActivity() != null) {
            shadowOf(create).getNextStartedActivityForResult();
        }
    }

    @Test
    public void createsAGroupWithAvatarJoinWayAndAFriendThenListsIt() throws Exception {
        int n = unique();
        String me = newUser("建群人" + n);
        String friend = newUser("群友" + n);
        call("addNotice", "uid", me, "follow_uid", friend);
        // Following in both directions makes the two users friends, so the invite screen lists the
        // friend.
        call("addNotice", "uid", friend, "follow_uid", me);
        signIn(me, "建群人" + n);
        final CreateGroupActivity create = fromGroups();

        create.findViewById(R.id.group_joinWay).performClick();
        GroupJoinWayActivity way = open(create, GroupJoinWayActivity.class);
        ((RadioButton) way.findViewById(R.id.verifyAdd)).setChecked(true);
        way.findViewById(R.id.click_finish).performClick();
        returnTo(create, way);

        RecyclerView grid = (RecyclerView) create.findViewById(R.id.mRecyclerView);
        // The last cell of the member grid is the add button, which opens the invite screen.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.header_image).performClick();
        CreateRoomInviteActivity invite = open(create, CreateRoomInviteActivity.class);
        // The friend's row is checked, and click_right returns the selection. The friend must then
        // show on the create screen.
        row(shown(invite, "群友" + n)).findViewById(R.id.checkClick).performClick();
        invite.findViewById(R.id.click_right).performClick();
        returnTo(create, invite);
        shown(create, "群友" + n);

        create.findViewById(R.id.group_bg).performClick();
        PickerActivity picker = open(create, PickerActivity.class);
        Uri picked = Uri.parse("content://gallery/avatar" + n + ".png");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2}));
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(picker::isFinishing);

        nameAndIntroduce(create, "新群" + n, "一起上分" + n);
        create.findViewById(R.id.create_room_publish_btn).performClick();
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent chat = shadowOf(create).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The group is read from the friend's side. is_room_member "1" shows the friend joined
        // when the group was made.
        JSONObject group = call("chatRoomDatail", "groupid", chat.getStringExtra("userId"), "uid", friend).getJSONObject("result");
        assertEquals("1", group.getString("is_room_member"));
        assertEquals("一起上分" + n, group.getString("group_summary"));
        // The stored picture URL must end in .jpg even though the picked URI ends in .png.
        assertTrue(group.getString("group_url").endsWith(".jpg"));
        // A user unrelated to the group must find it in the home group data.
        assertTrue(call("getHomeGroupData", "uid", newUser("路人" + n)).toString().contains("新群" + n));
    }

    @Test
    public void aMissingNameOrAvatarShowsItsMessageAndSendsNothing() throws Exception {
        int n = unique();
        signIn(newUser("建群人" + n), "建群人" + n);
        CreateGroupActivity create = fromGroups();
        create.findViewById(R.id.create_room_publish_btn).performClick();
        // The name is checked first and the avatar second, so filling in the name makes the avatar
        // message appear.
        assertEquals("请填写群名称", ShadowToast.getTextOfLatestToast());
        nameAndIntroduce(create, "空群" + n, "简介");
        create.findViewById(R.id.create_room_publish_btn).performClick();
        assertEquals("请选择群头像", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void aUserInvitedOnEntryJoinsTheGroup() throws Exception {
        int n = unique();
        String me = newUser("建群人" + n);
        String friend = newUser("受邀人" + n);
        signIn(me, "建群人" + n);
        final CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class).putExtra("userId", friend)).setup().get();
        shown(create, "受邀人" + n);
        pickIcon(create, new byte[]{1, 2});

        nameAndIntroduce(create, "受邀群" + n, "简介" + n);
        create.findViewById(R.id.create_room_publish_btn).performClick();
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        JSONObject group = call("chatRoomDatail", "groupid", shadowOf(create).getNextStartedActivity().getStringExtra("userId"), "uid", friend).getJSONObject("result");
        assertEquals("1", group.getString("is_room_member"));
    }

    @Test
    public void aFailedIconUploadIsReportedAndNoGroupIsMade() throws Exception {
        int n = unique();
        signIn(newUser("建群人" + n), "建群人" + n);
        CreateGroupActivity create = fromGroups();
        pickIcon(create, new byte[]{1, 2});
        // Deleting the create screen's cache files after the pick leaves nothing to upload.
        // Publishing must then report 上传失败，请重试 and start no screen.
        for (File picked : create.getCacheDir().listFiles()) {
            picked.delete();
        }
        nameAndIntroduce(create, "空图群" + n, "简介");
        create.findViewById(R.id.create_room_publish_btn).performClick();
        waitFor(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(create).getNextStartedActivity());
    }
}
