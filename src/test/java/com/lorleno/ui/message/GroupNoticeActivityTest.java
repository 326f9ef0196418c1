/*
 * Robolectric tests of the group notice list and its detail screen, run against the test backend
 * that the class starts once before any test. The builder helpers create a fresh owner, group and
 * applicants, and file each application through applyEnterGroup. They then sign the owner in and
 * build GroupNoticeActivity, so each test works on its own group. Tests click rows and buttons and
 * wait until the expected text or state appears. They then check the backend's record through
 * notices and member, not only what the screen shows.
 */
package com.lorleno.ui.message;

import static com.lorleno.TestBackend.*;
import static com.lorleno.ui.message.GroupTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorleno.R;
import com.lorleno.TestBackend;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupNoticeActivityTest {
    /**
     * These are set by twoApplications or applications and read by notices, member and the tests,
     * so one of the builders must run before any query.
     */
    private String owner;
    private String groupId;
    private String[] applicants;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    /** Two users apply to the group of the signed-in owner, who opens the notices. */
    private GroupNoticeActivity twoApplications() throws Exception {
        // unique keeps these names apart from those of earlier tests in the same run, so users and
        // groups in the shared backend don't collide.
        int n = unique();
        owner = newUser("群主" + n);
        groupId = newGroup(owner, "群" + n, "");
        applicants = new String[]{newUser("甲" + n), newUser("乙" + n)};
        for (String a : applicants) {
            // Both applications exist before the owner signs in and the screen is built, so the
            // first load already holds them.
            call("applyEnterGroup", "uid", a, "groupid", groupId, "summary", "我是" + a);
        }
        signIn(owner, "群主" + n);
        return Robolectric.buildActivity(GroupNoticeActivity.class).setup().get();
    }

    private JSONArray notices() throws Exception {
        // Reads the owner's first page of notices straight from the backend; tests count or index
        // its rst array to see what the screen's actions stored.
        return call("roomMsg", "uid", owner, "page", "1").getJSONObject("result").getJSONArray("rst");
    }

    private boolean member(String uid) throws Exception {
        // Only the string "1" in is_room_member counts as membership; any other value returns
        // false.
        return call("chatRoomDatail", "groupid", groupId, "uid", uid).getJSONObject("result").getString("is_room_member").equals("1");
    }

    @Test
    public void agreesToOneDeletesAnotherThenClearsAll() throws Exception {
        final GroupNoticeActivity notice = twoApplications();
        // Accepting from the list row must change it to the agreed text and add the applicant to
        // the group, checked on screen and then in the backend.
        row(shown(notice, "我是" + applicants[0])).findViewById(R.id.accept_apply).performClick();
        shown(notice, "已同意");
        assertTrue(member(applicants[0]));
        row(shown(notice, "我是" + applicants[1])).findViewById(R.id.delete).performClick();
        // Deleting takes effect asynchronously, so the test waits for the row to vanish before
        // counting; one notice, the accepted one, remains.
        waitFor(() -> text(notice.getWindow().getDecorView(), "我是" + applicants[1]) == null);
        assertEquals(1, notices().length());

        // The title bar's right button opens a popup window, so the clear action is looked up in
        // the latest popup's content view, not in the activity.
        notice.findViewById(R.id.click_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.clear_notice).performClick();
        // Clearing finishes the screen; the toast and an empty notice list then confirm that the
        // request reached the backend.
        waitFor(notice::isFinishing);
        assertEquals("清除群通知成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, notices().length());
    }

    @Test
    public void theDetailRejectsAndAnAlreadyHandledRequestShowsItsMessage() throws Exception {
        GroupNoticeActivity notice = twoApplications();
        // Tapping the row body (container) instead of a button opens the detail; open also checks
        // that it was started for a result.
        row(shown(notice, "我是" + applicants[1])).findViewById(R.id.container).performClick();
        GroupNoticeDetailActivity detail = open(notice, GroupNoticeDetailActivity.class);
        // The row passes its state under the key shot_opt, spelled that way, and a fresh
        // application carries "1".
        assertEquals("1", detail.getIntent().getStringExtra("shot_opt"));
        shown(detail, "我是" + applicants[1]);
        detail.findViewById(R.id.reject_apply).performClick();
        waitFor(detail::isFinishing);
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        // After the rejection, the backend's first notice must hold show_opt "3".
        assertEquals("3", notices().getJSONObject(0).getString("show_opt"));

        // A second detail built from the same intent still holds the old state, so accepting there
        // must get the already-handled message and leave the applicant outside the group.
        GroupNoticeDetailActivity stale = Robolectric.buildActivity(GroupNoticeDetailActivity.class, detail.getIntent()).setup().get();
        stale.findViewById(R.id.accept_apply).performClick();
        waitFor(() -> "该申请已处理".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(member(applicants[1]));
    }

    /** Applications from new users to the signed-in owner's group, then the owner's notices. */
    private ActivityController<GroupNoticeActivity> applications(int count) throws Exception {
        // Same setup as twoApplications but for any count of applicants, and it returns the
        // controller so that tests can drive the lifecycle.
        int n = unique();
        owner = newUser("群主" + n);
        groupId = newGroup(owner, "群" + n, "");
        applicants = new String[count];
        for (int i = 0; i < count; i++) {
            applicants[i] = newUser("申请" + i + "_" + n);
            call("applyEnterGroup", "uid", applicants[i], "groupid", groupId, "summary", "我是" + applicants[i]);
        }
        signIn(owner, "群主" + n);
        return Robolectric.buildActivity(GroupNoticeActivity.class).setup();
    }

    /** The user opens another screen and comes back. */
    private static void leaveAndReturn(ActivityController<GroupNoticeActivity> screen) {
        // This is the lifecycle order Android follows when another activity covers this one and is
        // closed, so whatever the screen does on restart and resume runs as in real use.
        screen.pause().stop().restart().resume();
    }

    @Test
    public void comingBackAfterASecondPageShowsEachNoticeOnce() throws Exception {
        // With 12 applications the test expects 11 items after the first load, and 13 after
        // scrolling to position 10 loads the second page.
        ActivityController<GroupNoticeActivity> screen = applications(12);
        final RecyclerView list = screen.get().findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(0);
        // Back at the top, it waits until the last applicant's row is laid out before clicking
        // into it.
        waitFor(() -> text(list, "我是" + applicants[11]) != null);
        row(text(list, "我是" + applicants[11])).findViewById(R.id.container).performClick();
        leaveAndReturn(screen);
        // The wait ends on any count other than 13, and the assert then requires exactly 11, so
        // the reloaded list must not keep rows from both pages.
        waitFor(() -> list.getAdapter().getItemCount() != 13);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void aNewApplicationInARowThatShowedAnAgreedOneCanBeAccepted() throws Exception {
        ActivityController<GroupNoticeActivity> screen = applications(1);
        GroupNoticeActivity notice = screen.get();
        row(shown(notice, "我是" + applicants[0])).findViewById(R.id.accept_apply).performClick();
        shown(notice, "已同意");
        // The later applicant applies while the screen still shows the agreed row, so after
        // returning, that row must show the new pending request with its accept button visible
        // again.
        String later = newUser("后来者" + unique());
        call("applyEnterGroup", "uid", later, "groupid", groupId, "summary", "我是" + later);
        leaveAndReturn(screen);
        assertEquals(View.VISIBLE, row(shown(notice, "我是" + later)).findViewById(R.id.accept_apply).getVisibility());
    }

    @Test
    public void leavingTheDetailBeforeItsAnswerArrivesIsQuiet() throws Exception {
        GroupNoticeActivity notice = twoApplications();
        // Waiting for the list makes sure the applications are stored before notices is read to
        // build the detail intent.
        shown(notice, "我是" + applicants[0]);
        Intent detail = new Intent(notice, GroupNoticeDetailActivity.class)
                .putExtra("mid", notices().getJSONObject(0).getString("mid")).putExtra("shot_opt", "1");
        // The detail goes from create to destroy in one chain, before its request can answer. The
        // loop then runs the main looper for about 2 seconds (40 × 50 ms) so a late answer lands
        // after destroy. The test passes as long as nothing throws.
        Robolectric.buildActivity(GroupNoticeDetailActivity.class, detail).create().start().resume().pause().stop().destroy();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
