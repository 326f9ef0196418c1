/*
 * Robolectric tests for starting a team-up, for the invitation list and for the waiting-member
 * screen, run against the TestBackend that is started once per class. Each test makes fresh users
 * whose names end in the counter n and signs one of them in. It then builds the screens with
 * Robolectric, drives them through taps and clicks, and checks both the views and the backend's
 * answers from call. Backend replies arrive asynchronously, so most checks poll with waitFor
 * instead of asserting at once. Four small helpers cover repeated steps: creating a room, reading
 * a user's invitations, confirming a popup picker and finding a view inside MainActivity's tabs.
 */
package com.lorleno.ui.lorleno;

import static com.lorleno.TestBackend.call;
import static com.lorleno.TestBackend.newUser;
import static com.lorleno.TestBackend.signIn;
import static com.lorleno.TestBackend.tap;
import static com.lorleno.TestBackend.text;
import static com.lorleno.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.easeui.ui.KhcourseActivity;
import com.lorleno.MainActivity;
import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.app.Constant;
import com.lorleno.model.ContactBean;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.message.CreateRoomInviteActivity;
import com.lorleno.util.ChangebgUtil;
import com.lorleno.util.ObjectSerializer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LorlenoTest {
    /**
     * The start value is the clock's nanoseconds modulo 100000. Each test applies ++n once and
     * then uses n for all its users, so the names within one test share a suffix. For example, a
     * start of 41 gives 发起人42 and 队友42 in the first test that runs.
     */
    private static int n = (int) (System.nanoTime() % 100000);

    @BeforeClass
    public static void startBackend() {
        // This runs once before any test in the class, because every test signs in and calls the
        // backend.
        TestBackend.start();
    }

    /** A team-up made by the stand-in's createRoom; answers its hid. */
    private static String teamUp(String owner, String name, String uids) throws Exception {
        // The room is created with num "5". uids is a single string of ids joined by '#', as the
        // member-paging test builds it. The "result" field holds the new room's hid.
        return call("createRoom", "hxid", owner, "num", "5", "name", name, "game", "王者荣耀", "qu", "微信区", "uids", uids)
                .getString("result");
    }

    private static JSONArray invites(String uid) throws Exception {
        // This reads only page 1 and returns its "rst" array. Tests that use it expect one
        // invitation or none.
        return call("myLorleNoInvite", "uid", uid, "page", "1").getJSONObject("result").getJSONArray("rst");
    }

    private static PopupWindow latestPopup() {
        // Robolectric records each popup window on the application's shadow, and this returns the
        // newest one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the picker behind the row (once the games have come) and confirms its first entry. */
    private static void pickFirst(StartLorlenoActivity start, int rowId) {
        // The popup showing before the tap is kept so the loop can tell when the row has opened a
        // new one. Earlier taps may show nothing until the game list has loaded, so the loop taps
        // again on each poll.
        final PopupWindow before = latestPopup();
        waitFor(() -> {
            tap(start.findViewById(rowId));
            return latestPopup() != before && latestPopup().isShowing();
        });
        // Clicking confirm straight away accepts whatever entry the picker starts on, which is its
        // first.
        latestPopup().getContentView().findViewById(R.id.confirm).performClick();
    }

    private static View tabView(MainActivity main, int viewId) {
        // The fragments are scanned in the manager's order, and the first one whose view contains
        // viewId wins. The search covers only the tabs that currently have a view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(viewId) != null) {
                return f.getView().findViewById(viewId);
            }
        }
        // Failing here names the missing view instead of causing a NullPointerException later.
        throw new AssertionError("no tab shows the view");
    }

    @Test
    public void aTeamUpStartedFromTheHomeMenuInvitesTheFriendSyncsTheGameAndListsTheWaiting() throws Exception {
        String me = newUser("发起人" + (++n), "sex", "1");
        String friend = newUser("队友" + n, "sex", "1");
        signIn(me, null);
        // setup() moves MainActivity through create, start and resume, so its views exist before
        // they are clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_menu).performClick();
        main.findViewById(R.id.start_lorleno).performClick();
        final StartLorlenoActivity start = Robolectric.buildActivity(StartLorlenoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Clearing the queue here means the later read of the queue returns the launch made by the
        // start button.
        shadowOf(start).clearNextStartedActivities();
        pickFirst(start, R.id.games);
        pickFirst(start, R.id.gamequ);
        pickFirst(start, R.id.gameduan);
        // syninfo is tapped before starting. The last checks expect personalGameInfo to hold
        // exactly one game for this user afterward.
        tap(start.findViewById(R.id.syninfo));
        tap(start.findViewById(R.id.start_lorleno));

        ShadowActivity.IntentForResult invite = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(CreateRoomInviteActivity.class.getName(), invite.intent.getComponent().getClassName());
        // The invite screen is told the number of places as the string "4".
        assertEquals("4", invite.intent.getStringExtra("roomNum"));
        shadowOf(start).clearNextStartedActivities();
        ContactBean.ResultEntity mate = new ContactBean.ResultEntity();
        mate.setUid(friend);
        ArrayList<ContactBean.ResultEntity> chosen = new ArrayList<>();
        chosen.add(mate);
        // This plays the invite screen's answer back to the start screen: RESULT_OK, with the
        // chosen friend list serialized under "inviteUsers".
        shadowOf(start).receiveResult(invite.intent, Activity.RESULT_OK,
                new Intent().putExtra("inviteUsers", ObjectSerializer.serialize(chosen)));

        // The member screen is only launched after the backend answers, so the test polls for it
        // instead of reading the queue at once.
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent waiting = shadowOf(start).getNextStartedActivity();
        assertEquals(LorleNoMemberActivity.class.getName(), waiting.getComponent().getClassName());
        final LorleNoMemberActivity members = Robolectric.buildActivity(LorleNoMemberActivity.class, waiting).setup().get();
        final TextView count = members.findViewById(R.id.kai_mem_num);
        // Only the invited friend is waiting, which gives the count text 有1人等待开黑.
        waitFor(() -> count.getText().toString().equals("有1人等待开黑"));
        waitFor(() -> text(members.getWindow().getDecorView(), "队友" + n) != null);

        JSONObject received = invites(friend).getJSONObject(0);
        // The friend's first invitation must carry the same hid the member screen was opened with.
        // This ties the invitation to the room that was just made.
        assertEquals(waiting.getStringExtra("hid"), received.getString("hid"));
        assertEquals("王者荣耀", received.getString("game"));
        JSONArray games = call("personalGameInfo", "uid", me).getJSONArray("result");
        assertEquals(1, games.length());
        assertEquals("王者荣耀", games.getJSONObject(0).getString("game"));
    }

    @Test
    public void startingNeedsAGameThenARegionAndSendsNothingUntilThen() throws Exception {
        signIn(newUser("发起人" + (++n), "sex", "1"), null);
        StartLorlenoActivity start = Robolectric.buildActivity(StartLorlenoActivity.class).setup().get();
        // Resetting clears toasts from earlier tests, so each getTextOfLatestToast below sees only
        // this test's messages.
        ShadowToast.reset();
        tap(start.findViewById(R.id.start_lorleno));
        // With nothing picked, the first check is for the game. Once a game is picked, the region
        // check comes next.
        assertEquals("请选择游戏", ShadowToast.getTextOfLatestToast());
        pickFirst(start, R.id.games);
        tap(start.findViewById(R.id.start_lorleno));
        assertEquals("请选择游戏区/服", ShadowToast.getTextOfLatestToast());
        // Neither attempt may queue a launch.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void theStartScreensCornerOpensTheGuideAndItsBackClosesIt() throws Exception {
        StartLorlenoActivity start = Robolectric.buildActivity(StartLorlenoActivity.class).setup().get();
        tap(start.findViewById(R.id.click_right));
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(KhcourseActivity.class.getName(), intent.getComponent().getClassName());
        KhcourseActivity guide = Robolectric.buildActivity(KhcourseActivity.class, intent).setup().get();
        // The guide comes from another module, so its view ids come from that module's R class.
        assertEquals("开黑教程", ((TextView) guide.findViewById(com.hyphenate.easeui.R.id.titleAppend)).getText().toString());
        guide.findViewById(com.hyphenate.easeui.R.id.course_back).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void anInvitationFromTheMessagesTabOpensTheChatMarkedAsATeamUpOnlyTheFirstTime() throws Exception {
        String host = newUser("邀请人" + (++n), "sex", "1");
        String me = newUser("被邀请" + n, "sex", "1");
        // The invitation is created on the backend before signing in, so it is already there when
        // the list first loads.
        teamUp(host, "开黑" + n, me);
        signIn(me, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // menu2 brings up the tab whose fragment holds lorleno_invite.
        tap(main.findViewById(R.id.menu2));
        tabView(main, R.id.lorleno_invite).performClick();
        LorlenoInviteActivity list = Robolectric.buildActivity(LorlenoInviteActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final View screen = list.getWindow().getDecorView();
        // The card text combines the room name with the game name and region given by teamUp.
        final String content = "邀请你加入「开黑" + n + "」一起开黑（王者荣耀 微信区）";
        waitFor(() -> text(screen, content) != null);
        View card = screen.findViewById(R.id.mCardView);
        // The badge shows while the invitation is unread.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.badge).getVisibility());

        card.performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(host, chat.getStringExtra("userId"));
        assertEquals("邀请人" + n, chat.getStringExtra("userName"));
        // On the first open, the chat is marked with KAIHEICHATPARAM "lorleno". The badge then
        // hides, and the backend's "point" for the invitation becomes "0".
        assertEquals("lorleno", chat.getStringExtra(Constant.KAIHEICHATPARAM));
        assertEquals(View.GONE, screen.findViewById(R.id.badge).getVisibility());
        assertEquals("0", invites(me).getJSONObject(0).getString("point"));

        card.performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        // A second click on the same card opens the chat again but without the marker, so the
        // marker comes only on the first read.
        assertFalse(shadowOf(list).getNextStartedActivity().hasExtra(Constant.KAIHEICHATPARAM));
    }

    @Test
    public void aLongPressedInvitationIsDeletedOnConfirm() throws Exception {
        String host = newUser("邀请人" + (++n), "sex", "1");
        String me = newUser("被邀请" + n, "sex", "1");
        teamUp(host, "开黑" + n, me);
        signIn(me, null);
        LorlenoInviteActivity list = Robolectric.buildActivity(LorlenoInviteActivity.class).setup().get();
        final RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        View card = list.findViewById(R.id.mCardView);
        long down = SystemClock.uptimeMillis();
        // This is a long press made by hand: ACTION_DOWN, then one second of main-looper time so
        // the long-press timeout fires, then ACTION_UP at the same point.
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        card.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The long-press menu is kept in the static ChangebgUtil.popupWindow, so the test reads it
        // from there.
        assertTrue(ChangebgUtil.popupWindow.isShowing());
        // letting go opens nothing behind the menu (a tap would mark the invitation read)
        assertEquals(View.VISIBLE, list.findViewById(R.id.badge).getVisibility());
        // do_option confirms the delete. Both the adapter and the backend's invitation list must
        // then become empty.
        ChangebgUtil.popupWindow.getContentView().findViewById(R.id.do_option).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, invites(me).length());
    }

    private static int rowCount(RecyclerView rows) {
        // This counts 0 until an adapter is attached, so waitFor can poll before the first answer
        // arrives.
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    @Test
    public void allWaitingMembersPageInWithoutLosingThePlaceAndASortStartsAgainFromTheFirstPage() throws Exception {
        String host = newUser("房主" + (++n), "sex", "1");
        StringBuilder uids = new StringBuilder();
        // This builds "a#b#…" with no leading separator. i=0 appends the first id bare, and each
        // later i adds "#" before its id.
        for (int i = 0; i < 11; i++) {
            uids.append(i == 0 ? "" : "#").append(newUser("队员" + n + "_" + i, "sex", "1"));
        }
        // The room has 12 places for the host plus 11 members, one more than a 10-row first page.
        String hid = call("createRoom", "hxid", host, "num", "12", "name", "开黑" + n, "game", "王者荣耀", "qu", "微信区",
                "uids", uids.toString()).getString("result");
        signIn(host, null);
        LorleNoMemberActivity members = Robolectric.buildActivity(LorleNoMemberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LorleNoMemberActivity.class).putExtra("hid", hid)).setup().get();
        final RecyclerView rows = members.findViewById(R.id.mRecyclerView);
        waitFor(() -> rowCount(rows) == 10);
        // Scrolling far past the end reaches the last row, which asks for the next page and brings
        // the count from 10 to 11.
        rows.scrollBy(0, 100000);
        waitFor(() -> rowCount(rows) == 11);
        // After the second page arrives, the first visible row must not be 0. That shows the list
        // kept its scroll place instead of jumping to the top.
        assertNotEquals(0, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());
        members.findViewById(R.id.age_Sort).performClick();
        // Sorting reloads from page 1, so the count drops back to 10.
        waitFor(() -> rowCount(rows) == 10);
    }

    @Test
    public void allInvitationsPageInAndARecreatedListShowsThemAgain() throws Exception {
        String host = newUser("邀请人" + (++n), "sex", "1");
        String me = newUser("被邀请" + n, "sex", "1");
        // Eleven invitations, one more than the 10 rows the list shows before it pages.
        for (int i = 0; i < 11; i++) {
            teamUp(host, "开黑" + n + "_" + i, me);
        }
        signIn(me, null);
        LorlenoInviteActivity list = Robolectric.buildActivity(LorlenoInviteActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        waitFor(() -> rowCount(rows) == 10);
        rows.scrollBy(0, 100000);
        waitFor(() -> rowCount(rows) == 11);

        // as a pager does: the view goes and comes back while the fragment is kept
        FragmentManager fm = list.getSupportFragmentManager();
        Fragment invites = fm.findFragmentById(R.id.lorleno_invite_content);
        // Detaching and re-attaching with commitNow destroys the fragment's view and makes it
        // again while the fragment instance is kept.
        fm.beginTransaction().detach(invites).commitNow();
        fm.beginTransaction().attach(invites).commitNow();
        // The recreated view has a new RecyclerView, so the old rows reference cannot be used.
        final RecyclerView shown = invites.getView().findViewById(R.id.mRecyclerView);
        // The rebuilt list must load page 1 again and show its 10 rows.
        waitFor(() -> rowCount(shown) == 10);
    }

    @Test
    public void theWaitingMembersSortByGenderBothWays() throws Exception {
        String host = newUser("房主" + (++n), "sex", "1");
        String she = newUser("女队员" + n, "sex", "2");
        String he = newUser("男队员" + n, "sex", "1");
        // She (sex "2") and he (sex "1") are both invited to the same room.
        String hid = teamUp(host, "开黑" + n, she + "#" + he);
        signIn(host, null);
        final LorleNoMemberActivity members = Robolectric.buildActivity(LorleNoMemberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LorleNoMemberActivity.class).putExtra("hid", hid)).setup().get();
        final TextView count = members.findViewById(R.id.kai_mem_num);
        waitFor(() -> count.getText().toString().equals("有2人等待开黑"));
        // The first click puts the sex "1" member first, and the second click reverses the order.
        members.findViewById(R.id.gender_Sort).performClick();
        waitFor(() -> firstNickname(members).equals("男队员" + n));
        members.findViewById(R.id.gender_Sort).performClick();
        waitFor(() -> firstNickname(members).equals("女队员" + n));
    }

    private static String firstNickname(LorleNoMemberActivity members) {
        RecyclerView rows = members.findViewById(R.id.mRecyclerView);
        // This returns "" when no row is laid out yet, so waitFor keeps polling instead of failing
        // on null.
        View first = rows.getChildCount() == 0 ? null : rows.getChildAt(0);
        return first == null ? "" : ((TextView) first.findViewById(R.id.nickname)).getText().toString();
    }

    @Test
    public void anUnknownTeamUpShowsTheStandInsMessage() throws Exception {
        signIn(newUser("房主" + (++n), "sex", "1"), null);
        ShadowToast.reset();
        Robolectric.buildActivity(LorleNoMemberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LorleNoMemberActivity.class).putExtra("hid", "999999999")).setup();
        waitFor(() -> "房间不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
