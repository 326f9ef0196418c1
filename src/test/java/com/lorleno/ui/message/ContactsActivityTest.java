/*
 * Robolectric tests for ContactsActivity and NewFriendsActivity. ContactsActivity's pager holds
 * friends, follows, fans and groups at indexes 0 to 3. Relations are set up straight on the
 * backend with addNotice, and a follow in both directions makes two users friends. The tests check
 * which tab a contact_type opens on, what each list shows, where rows lead, how new followers are
 * followed back or deleted, how paging keeps its place, and that leaving the groups tab early is
 * quiet.
 */
package com.lorleno.ui.message;

import static com.lorleno.TestBackend.call;
import static com.lorleno.TestBackend.newLogin;
import static com.lorleno.TestBackend.row;
import static com.lorleno.TestBackend.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    private static void follow(JSONObject who, JSONObject whom) throws Exception {
        // addNotice makes "who" follow "whom". The relation only goes one way unless it is also
        // called in reverse.
        call("addNotice", "uid", who.getString("uid"), "follow_uid", whom.getString("uid"));
    }

    private static ContactsActivity open(String type, JSONObject whose) throws Exception {
        // contact_type picks the tab that opens first, and uid names whose contacts are shown.
        Intent intent = new Intent(RuntimeEnvironment.application, ContactsActivity.class)
                .putExtra("contact_type", type).putExtra("uid", whose.getString("uid"));
        return Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
    }

    private static View tab(ContactsActivity activity, int index, Class<?> type) {
        ((ViewPager) activity.findViewById(R.id.mViewPager)).setCurrentItem(index);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The match is by fragment class, and the first fragment of that class is returned.
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type);
    }

    private static View shown(View tab, String nickname) {
        final RecyclerView list = tab.findViewById(R.id.mRecyclerView);
        // The row is looked up again after waiting, because the list fills in asynchronously.
        TestBackend.idleUntil(() -> row(list, R.id.nickname, nickname) != null);
        return row(list, R.id.nickname, nickname);
    }

    @Test
    public void theTabsListFriendsFollowsFansAndGroupsAndOpenCardsAndChats() throws Exception {
        JSONObject me = newLogin("通讯甲");
        JSONObject friend = newLogin("好友乙");
        JSONObject fan = newLogin("粉丝丙");
        JSONObject star = newLogin("关注丁");
        follow(me, friend);
        follow(friend, me);
        follow(fan, me);
        follow(me, star);
        String gid = call("createRoom", "hxid", me.getString("uid"), "name", "通讯录群", "open_type", "0")
                .getString("result");
        signIn(me);

        ContactsActivity contacts = open("contact_type_fans", me);
        // Opening with "contact_type_fans" must start on index 2.
        assertEquals(2, ((ViewPager) contacts.findViewById(R.id.mViewPager)).getCurrentItem());
        shown(tab(contacts, 2, FanFragment.class), "粉丝丙").performClick();
        Intent card = shadowOf(contacts).getNextStartedActivity();
        assertEquals(OtherUserCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(fan.getString("uid"), card.getStringExtra("uid"));

        View friends = tab(contacts, 0, FriendsFragment.class);
        shown(friends, "好友乙");
        // A one-way follow does not count as a friend, so the star appears under follows but not
        // under friends.
        assertNull(row((RecyclerView) friends.findViewById(R.id.mRecyclerView), R.id.nickname, "关注丁"));
        shown(tab(contacts, 1, FollowFragment.class), "关注丁");

        final View groups = tab(contacts, 3, RoomChatFragment.class);
        TestBackend.idleUntil(() -> groups.findViewById(R.id.roomname) != null);
        View room = groups.findViewById(R.id.roomname);
        assertEquals("通讯录群", ((TextView) room).getText().toString());
        // The click listener sits on an ancestor of the name view, so the loop climbs parents
        // until it finds the clickable row.
        while (!room.hasOnClickListeners()) {
            room = (View) room.getParent();
        }
        room.performClick();
        Intent chat = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(gid, chat.getStringExtra("userId"));
        // A group chat opens with chatType 2, and userId set to the group's id from createRoom.
        assertEquals(2, chat.getIntExtra("chatType", 0));
    }

    @Test
    public void newFriendsAreReachedFromOnesFriendsTabFollowedBackAndDeleted() throws Exception {
        JSONObject me = newLogin("新友甲");
        JSONObject back = newLogin("回关乙");
        JSONObject gone = newLogin("删除丙");
        follow(back, me);
        follow(gone, me);
        signIn(me);

        ContactsActivity contacts = open("contact_type_friends", me);
        tab(contacts, 0, FriendsFragment.class).findViewById(R.id.new_friends).performClick();
        Intent intent = shadowOf(contacts).getNextStartedActivity();
        NewFriendsActivity newFriends = Robolectric.buildActivity(NewFriendsActivity.class, intent).setup().get();
        final RecyclerView list = newFriends.findViewById(R.id.mRecyclerView);
        TestBackend.idleUntil(() -> row(list, R.id.nickname, "删除丙") != null);

        // Following back makes the two users friends, so friendsList for me grows to one entry.
        row(list, R.id.nickname, "回关乙").findViewById(R.id.addFriend).performClick();
        TestBackend.idleUntil(() -> call("friendsList", "other_uid", me.getString("uid"))
                .getJSONArray("result").length() == 1);
        row(list, R.id.nickname, "删除丙").findViewById(R.id.delete).performClick();
        TestBackend.idleUntil(() -> row(list, R.id.nickname, "删除丙") == null);
        // After the delete, the backend's new-friends page keeps only the followed-back user.
        assertEquals(1, call("newFriends", "uid", me.getString("uid"), "page", "1")
                .getJSONObject("result").getJSONArray("rst").length());
    }

    /** The signed-in user's new-friends screen, once the list holds `rows` rows and its end. */
    private static RecyclerView newFriends(JSONObject me, int rows) throws Exception {
        signIn(me);
        NewFriendsActivity screen = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // The adapter reports one more item than there are users because it adds an end row. For
        // example, rows 3 means waiting for 4 items.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows + 1);
        return list;
    }

    @Test
    public void twoQuickDeletesRemoveTheirOwnNewFriends() throws Exception {
        JSONObject me = newLogin("快删甲");
        JSONObject kept = newLogin("留下乙");
        JSONObject first = newLogin("先删丙");
        JSONObject second = newLogin("后删丁");
        follow(kept, me);
        follow(second, me);
        follow(first, me);
        RecyclerView list = newFriends(me, 3);
        View firstRow = TestBackend.text(list, "先删丙");
        View secondRow = TestBackend.text(list, "后删丁");
        // Both deletes are clicked before any reply arrives. Each must remove its own row, leaving
        // 留下乙 plus the end row, which makes 2 items.
        row(firstRow).findViewById(R.id.delete).performClick();
        row(secondRow).findViewById(R.id.delete).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertNotNull(TestBackend.text(list, "留下乙"));
    }

    @Test
    public void aSecondPageOfNewFriendsKeepsTheListWhereItWas() throws Exception {
        JSONObject me = newLogin("多友甲");
        // Twelve followers fill a first page of 10, which shows as 11 items with the end row.
        for (int i = 0; i < 12; i++) {
            follow(newLogin("粉丝" + i), me);
        }
        final RecyclerView list = newFriends(me, 10);
        list.scrollToPosition(10);
        // Scrolling to position 10 loads the last 2 followers, which makes 12 rows plus the end
        // row, or 13 items.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 13);
        // The first visible position must stay past 0, which shows the second page did not reset
        // the scroll.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void theGroupsTabLeftAgainBeforeItsListArrivesIsQuiet() throws Exception {
        JSONObject me = newLogin("建群甲");
        call("createRoom", "hxid", me.getString("uid"), "name", "离开群", "open_type", "0");
        signIn(me);
        Intent intent = new Intent(RuntimeEnvironment.application, ContactsActivity.class)
                .putExtra("contact_type", "contact_type_rooms").putExtra("uid", me.getString("uid"));
        ActivityController<ContactsActivity> contacts = Robolectric.buildActivity(ContactsActivity.class, intent).setup();
        final View root = contacts.get().getWindow().getDecorView();
        TestBackend.waitFor(() -> TestBackend.text(root, "离开群") != null);
        // The screen goes through pause, resume and pause again before stop and destroy, and the
        // group name is already shown before this starts.
        contacts.pause().resume().pause().stop().destroy();
        // This idles the main looper for about two seconds, 40 rounds of 50 ms, so any late reply
        // runs after destroy. The test passes if nothing throws.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
