/*
 * Robolectric tests that drive MainActivity's home tab and the screens it starts, against a
 * backend that TestBackend starts once per class. Each test seeds its own users, rooms and groups
 * through newUser and call, with names ending in the counter n, so the texts it later looks for on
 * screen belong to that test alone. It then taps views and waits on conditions until the
 * asynchronous answers show. A started screen is never run by itself: the test takes the started
 * Intent and builds that activity, and for result requests answer builds the target and back hands
 * its result to the caller.
 */
package com.lorleno.ui.home;

import static com.lorleno.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lorleno.MainActivity;
import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.app.Constant;
import com.lorleno.backend.Store;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.message.CreateRoomInviteActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lzy.okhttputils.request.BaseRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** MainActivity's home tab: players and groups, the filters, the rooms, creating a room. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Seeded from the clock, in 0..9999, so one run's names differ from those of an earlier run;
     * tests raise it before seeding so that their own names are new.
     */
    private static int n = (int) (System.nanoTime() % 10000);
    /**
     * Uid of the signed-in user, set by home() or by tests that sign in themselves; tests pass it
     * to the backend as a room member.
     */
    private String me;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    /**
     * Builds MainActivity through its full setup for a new user, 我+n. Tests that raise n before
     * calling it get a user of their own.
     */
    private MainActivity home() throws Exception {
        me = newUser("我" + n);
        signIn(me, "我" + n);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the screen a request started for a result and hands the result back. */
    private static <T extends Activity> T answer(Activity from, Class<T> screen) {
        // The activity is built from the very intent the caller started for a result, so it sees
        // the caller's extras; the class check fails fast if the tap started a different screen.
        T shown = Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(screen, shown.getClass());
        return shown;
    }

    private static void back(Activity to, Activity from) {
        // receiveResult matches the request code by the intent that was started, which is the
        // intent answer used to build from, so onActivityResult of to gets from's code and data.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void playersPageShowsOthersUnderTheGroupStripAndOpensTheirCard() throws Exception {
        // The group belongs to another user and is created with open_type 0, so it can appear in
        // the home group strip next to the players.
        final String group = "开黑群" + (++n);
        call("createRoom", "hxid", newUser("群主" + n), "name", group, "open_type", "0", "summary", "一起玩");
        String other = newUser("玩家" + n);
        MainActivity main = home();
        final View screen = main.getWindow().getDecorView();
        // Both lists load on their own, so the wait covers the player row and the group strip
        // before either is tapped.
        waitFor(() -> text(screen, "玩家" + n) != null && text(screen, group) != null);
        row(text(screen, "玩家" + n)).performClick();
        Intent card = started(main, OtherUserCardActivity.class);
        assertEquals(other, card.getStringExtra("uid"));
        // Building the card from the captured intent checks that the uid alone is enough for it to
        // load the player's nickname.
        OtherUserCardActivity shown = Robolectric.buildActivity(OtherUserCardActivity.class, card).setup().get();
        waitFor(() -> ("玩家" + n).equals(text(shown, R.id.nickname)));
        main.findViewById(R.id.group_more).performClick();
        started(main, GroupActivity.class);
    }

    /** Taps the tag with this text in the filter popup. */
    private static void pick(View pop, String tag) {
        ((View) text(pop, tag).getParent()).performClick();
    }

    /** Opens the home menu's filter for the current page and picks the tags; answers the filter screen. */
    private static View filter(MainActivity main, String... tags) {
        // filter can run twice in one test, so the popup left by an earlier call is remembered and
        // the wait below holds out for a new one.
        final PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        main.findViewById(R.id.home_menu).performClick();
        main.findViewById(R.id.chose_user).performClick();
        // the popup opens when the game list comes back; wait for this tap's own popup
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String tag : tags) {
            pick(pop, tag);
        }
        // Confirming starts HomeFilterActivity with the picks; the decor view returned is that
        // screen's list, which callers search for names.
        tap(pop.findViewById(R.id.confirm));
        Intent filter = started(main, HomeFilterActivity.class);
        return Robolectric.buildActivity(HomeFilterActivity.class, filter).setup().get().getWindow().getDecorView();
    }

    @Test
    public void menuFilterByGameRegionAndRankFindsTheMatchingPlayer() throws Exception {
        MainActivity main = home();
        String player = newUser("联盟" + (++n));
        // This player matches all three picked tags (game, qu, dan). The other player below
        // differs in qu and dan, so he must stay off the filtered list.
        call("addGame", "uid", player, "game", "英雄联盟", "qu", "艾欧尼亚", "dan", "钻石", "type", "1");
        String other = newUser("玫瑰" + n);
        call("addGame", "uid", other, "game", "英雄联盟", "qu", "黑色玫瑰", "dan", "白银", "type", "1");
        final View list = filter(main, "英雄联盟", "艾欧尼亚", "钻石");
        waitFor(() -> text(list, "联盟" + n) != null);
        // Checked only after the match has shown, so the list has been answered by then.
        assertNull(text(list, "玫瑰" + n));
    }

    @Test
    public void switchingTheGameInTheFiltersSendsAllRegionsAndRanksAgain() throws Exception {
        MainActivity main = home();
        call("addGame", "uid", newUser("刀塔" + (++n)), "game", "DOTA2", "qu", "国服", "dan", "传奇", "type", "1");
        call("createRoom", "hxid", newUser("房主" + n), "name", "刀塔房" + n, "game", "DOTA2", "qu", "东南亚服", "num", "5");
        // The DOTA2 player's 国服 and 传奇 are never picked, yet he must be listed. That holds only if
        // switching the game drops the earlier region and rank picks and asks for all of them.
        final View players = filter(main, "英雄联盟", "艾欧尼亚", "钻石", "DOTA2");
        waitFor(() -> text(players, "刀塔" + n) != null);
        main.findViewById(R.id.tab_room).performClick();
        // The menu filters the page now shown, so after tab_room this popup is the rooms filter,
        // which is given no rank tag. The room's 东南亚服 is never picked either.
        final View rooms = filter(main, "英雄联盟", "艾欧尼亚", "DOTA2");
        waitFor(() -> text(rooms, "刀塔房" + n) != null);
    }

    @Test
    public void menuFilterOnTheRoomsPageShowsEachRoomsOwnRow() throws Exception {
        MainActivity main = home();
        String owner = newUser("房主" + (++n));
        call("createRoom", "hxid", owner, "name", "艾欧房" + n, "game", "英雄联盟", "qu", "艾欧尼亚", "num", "5");
        // The second room lists me as a member, so it counts the owner and me. Its row should read
        // (2/3), while the first room, with only its owner, reads (1/5).
        call("createRoom", "hxid", owner, "name", "玫瑰房" + n, "game", "英雄联盟", "qu", "黑色玫瑰", "num", "3", "uids", me);
        main.findViewById(R.id.tab_room).performClick();
        final View list = filter(main, "英雄联盟");
        waitFor(() -> text(list, "艾欧房" + n) != null && text(list, "玫瑰房" + n) != null);
        View first = row(text(list, "艾欧房" + n));
        // room_game joins the game and qu with one space: 英雄联盟 + 艾欧尼亚 gives 英雄联盟 艾欧尼亚.
        assertEquals("英雄联盟 艾欧尼亚", text(first, R.id.room_game));
        assertEquals("(1/5)", text(first, R.id.room_num));
        View second = row(text(list, "玫瑰房" + n));
        assertEquals("英雄联盟 黑色玫瑰", text(second, R.id.room_game));
        assertEquals("(2/3)", text(second, R.id.room_num));
    }

    @Test
    public void roomsPageJoinsARoomThenOpensItsChat() throws Exception {
        // Raised only so that home() signs in a new user.
        n++;
        MainActivity main = home();
        main.findViewById(R.id.tab_room).performClick();
        final View screen = main.getWindow().getDecorView();
        // The test does not create this room, so it has to come from the backend's own room list.
        waitFor(() -> text(screen, "王者荣耀开黑聊天室") != null);
        row(text(screen, "王者荣耀开黑聊天室")).performClick();
        // The chat is started only after the join is answered, hence the wait before reading it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = started(main, ChatActivity.class);
        // A room chat is marked by chatType 2 and ROOMCHATTYPE. The userId extra carries the room
        // id, which the backend then reports me as a member of.
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals(Constant.ROOMCHATTYPE, chat.getStringExtra(Constant.CHATTYPE));
        assertEquals("1", call("chatRoomDatail", "groupid", chat.getStringExtra("userId"), "uid", me)
                .getJSONObject("result").getString("is_room_member"));
    }

    @Test
    public void createsANamedRoomWithAFriendOpensItsChatAndTheRoomsPageListsIt() throws Exception {
        String friend = newUser("好友" + (++n));
        MainActivity main = home();
        // Follows in both directions make the two users the friends this test means, and the
        // invite screen is then expected to list 好友+n.
        call("addNotice", "uid", me, "follow_uid", friend);
        call("addNotice", "uid", friend, "follow_uid", me);
        main.findViewById(R.id.home_menu).performClick();
        main.findViewById(R.id.create_room).performClick();
        CreateRoomActivity create = Robolectric.buildActivity(CreateRoomActivity.class, started(main, CreateRoomActivity.class)).setup().get();
        tap(create.findViewById(R.id.chose_name));
        // chose_name starts the name screen for a result. The typed name travels back through
        // back, as the chat's roomName later shows.
        RoomNameActivity name = answer(create, RoomNameActivity.class);
        ((EditText) name.findViewById(R.id.mEditText)).setText("开黑房" + n);
        tap(name.findViewById(R.id.confirm));
        back(create, name);
        tap(create.findViewById(R.id.add_member));
        final CreateRoomInviteActivity invite = answer(create, CreateRoomInviteActivity.class);
        // The create screen hands its room size to the invite screen as a string, 4 here with
        // nothing chosen. After one friend is checked the counter reads 邀请好友 (1/4).
        assertEquals("4", invite.getIntent().getStringExtra("roomNum"));
        waitFor(() -> text(invite.getWindow().getDecorView(), "好友" + n) != null);
        row(text(invite.getWindow().getDecorView(), "好友" + n)).findViewById(R.id.checkClick).performClick();
        invite.findViewById(R.id.click_right).performClick();
        back(create, invite);
        assertEquals("邀请好友 (1/4)", text(create, R.id.member_count));
        tap(create.findViewById(R.id.create_room));
        // Creating goes to the backend before the chat opens, so the wait is for a ChatActivity
        // start in particular.
        waitFor(() -> shadowOf(create).peekNextStartedActivity().getComponent().getClassName().endsWith("ChatActivity"));
        Intent chat = started(create, ChatActivity.class);
        assertEquals("开黑房" + n, chat.getStringExtra("roomName"));
        // The friend counts as a room member on the backend, so the invite went out with the
        // create call.
        assertEquals("1", call("chatRoomDatail", "groupid", chat.getStringExtra("userId"), "uid", friend)
                .getJSONObject("result").getString("is_room_member"));

        main.findViewById(R.id.tab_room).performClick();
        final View screen = main.getWindow().getDecorView();
        waitFor(() -> text(screen, "王者荣耀开黑聊天室") != null);
        // The room list is the RecyclerView that holds a known row. Its last position is scrolled
        // to because rows never scrolled into view are not laid out, and text could not find the
        // new room there.
        RecyclerView rooms = (RecyclerView) row(text(screen, "王者荣耀开黑聊天室")).getParent();
        rooms.scrollToPosition(rooms.getAdapter().getItemCount() - 1);
        waitFor(() -> text(screen, "开黑房" + n) != null);
    }

    /** Idles the main looper for about a second, so that answers still on their way arrive. */
    private static void settle() {
        // A wall-clock deadline: waitFor keeps polling until a full second has passed.
        final long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The finger drags up across the list, as when pulling on at its end, and rests before it lets go (no fling). */
    private static void dragUp(View list) {
        // All events share the down time t, and each event's time steps 50 ms past the one before.
        long t = SystemClock.uptimeMillis();
        // The drag starts at y=300, and ten moves (at 50, 100 … 500 ms) all stand at y=100, a 200
        // px pull upward. The finger is therefore still for the last 450 ms, so the lift carries
        // no fling speed.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int at = 50; at <= 500; at += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + at, MotionEvent.ACTION_MOVE, 100, 100, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 550, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void pullingOnAtTheEndOfTheFilteredRoomsAsksForOnePageAtATime() throws Exception {
        // 21 rooms in a region no other test uses, so the filter returns exactly these. With pages
        // of 10 the count goes 10, then 20, then 21.
        String owner = newUser("房主" + (++n));
        // Signs in a new user without home(), since the filter screen is opened directly from an
        // intent below.
        signIn(newUser("我" + n), "我" + n);
        String qu = "分页区" + n;
        for (int i = 0; i < 21; i++) {
            call("createRoom", "hxid", owner, "name", "分页房" + n + "_" + i, "game", "王者荣耀", "qu", qu, "num", "5");
        }
        // The extras pick the rooms page, every user (全部), this game and this test's region.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeFilterActivity.class).putExtra("type", "room")
                .putExtra("userParam", "全部").putExtra("gameParam", "王者荣耀").putExtra("quParam", qu);
        HomeFilterActivity filter = Robolectric.buildActivity(HomeFilterActivity.class, intent).setup().get();
        final RecyclerView rows = filter.findViewById(R.id.mRecyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        // Scrolling far past the end puts the list at its last row before the pull.
        rows.scrollBy(0, 100000);
        dragUp(filter.findViewById(R.id.mSwipeRefreshView));
        waitFor(() -> rows.getAdapter().getItemCount() >= 20);
        // Once 20 rows show, a second request for the same page would add its 10 rows again (30).
        // settle gives such an answer time to arrive before the exact 20 is checked.
        settle();
        assertEquals(20, rows.getAdapter().getItemCount());
        // Reaching the end again loads the last page, which holds the 21st room.
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 21);
    }

    /**
     * Depth-first over the fragments and their child managers; returns the first instance of type,
     * or null if there is none.
     */
    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void thePlayersPageShowsThePlayersAgainWhenItsViewIsRebuilt() throws Exception {
        newUser("玩家" + (++n));
        MainActivity main = home();
        final View screen = main.getWindow().getDecorView();
        waitFor(() -> text(screen, "玩家" + n) != null);
        // as the pager does: the view goes and comes back while the fragment is kept
        Fragment players = find(main.getSupportFragmentManager(), HomeUserFragment.class);
        FragmentManager fm = players.getFragmentManager();
        // detach drops the fragment's view and attach builds a new one, both at once through
        // commitNow. The wait then has to find the players in the new view, not the old one.
        fm.beginTransaction().detach(players).commitNow();
        fm.beginTransaction().attach(players).commitNow();
        final View rebuilt = players.getView();
        waitFor(() -> text(rebuilt, "玩家" + n) != null);
    }

    @Test
    public void leavingBeforeTheRoomIsJoinedOpensNothing() throws Exception {
        me = newUser("我" + (++n));
        signIn(me, "我" + n);
        // The controller is kept so that the activity can be torn down right after the tap.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        main.findViewById(R.id.tab_room).performClick();
        final View screen = main.getWindow().getDecorView();
        waitFor(() -> text(screen, "王者荣耀开黑聊天室") != null);
        row(text(screen, "王者荣耀开黑聊天室")).performClick();
        // The activity is destroyed before the join is answered. After settle nothing may have
        // been started from it.
        home.pause().stop().destroy();
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void leavingTheHomeTabBeforeItsListsArriveIsQuiet() throws Exception {
        me = newUser("我" + (++n));
        signIn(me, "我" + n);
        // The activity is set up and destroyed while Store's lock is held. settle then lets the
        // delayed answers land on the gone tab, and the test passes if that throws nothing.
        synchronized (Store.get()) { // the players are answered only after the tab is gone
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        settle();
        ActivityController<MainActivity> home;
        synchronized (Store.get()) {
            home = Robolectric.buildActivity(MainActivity.class).setup();
        }
        // Reads okhttp's Dispatcher from the static CLIENT field of okhttputils' BaseRequest, then
        // polls every 20 ms until no call is running. The requests sent while the lock was held
        // have then been answered before the looper is idled below.
        Dispatcher calls = ReflectionHelpers.<OkHttpClient>getStaticField(BaseRequest.class, "CLIENT").dispatcher();
        while (calls.runningCallsCount() > 0) {
            Thread.sleep(20);
        }
        synchronized (Store.get()) { // the players are shown; the group strip is answered only after the tab is gone
            shadowOf(Looper.getMainLooper()).idle();
            home.pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void withNoStoredGameThePickedGamesRegionsCanBeChosen() throws Exception {
        signIn(newUser("房主" + (++n)), "房主" + n);
        CreateRoomActivity create = Robolectric.buildActivity(CreateRoomActivity.class).setup().get();
        tap(create.findViewById(R.id.chose_game));
        PopupWindow games = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming the game popup untouched keeps whatever it selects by default. The region
        // popup must then be a new popup, not the game popup, and it must be showing.
        games.getContentView().findViewById(R.id.confirm).performClick();
        tap(create.findViewById(R.id.chose_gamequ));
        PopupWindow regions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotSame(games, regions);
        assertTrue(regions.isShowing());
    }

    @Test
    public void anEmptyRoomNameShowsItsMessageAndCreatesNothing() throws Exception {
        signIn(newUser("房主" + (++n)), "房主" + n);
        CreateRoomActivity create = Robolectric.buildActivity(CreateRoomActivity.class).setup().get();
        // Clears earlier toasts, so the latest toast can only come from this tap.
        ShadowToast.reset();
        tap(create.findViewById(R.id.create_room));
        assertEquals("请输入房间名称", ShadowToast.getTextOfLatestToast());
        // No room name means no create call and no chat start.
        assertNull(shadowOf(create).getNextStartedActivity());
    }
}
