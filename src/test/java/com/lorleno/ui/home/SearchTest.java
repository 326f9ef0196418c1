/*
 * Robolectric tests of the search screens, run against the backend that TestBackend starts once
 * per class. seed registers and signs in a user on both the app backend and the IM client, then
 * stores a user, group, post and chat line whose texts all contain the keyword k. The tests then
 * open SearchActivity, SearchVerticaActivity, SearchMultiActivity or a section's list screen
 * directly through open, find the seeded rows and check the intents their taps start. Fields k,
 * other, roomId and bid are set by seed and read by the tests after it.
 */
package com.lorleno.ui.home;

import static com.lorleno.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.backend.Store;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.dynamic.DynamicDetailActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.util.MD5Helper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search: the keyword screens, the combined sections, and each section's whole list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Kept below 100000 so it fits the eight digits of the phone number in seed.
     */
    private static int n = (int) (System.nanoTime() % 100000);
    private String k, other, roomId, bid;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    /** Signs in (app and IM) and stores a user, a group, a post and a chat line holding the keyword k. */
    private void seed() throws Exception {
        // A keyword new to this test; every seeded text contains it.
        k = "搜" + (++n);
        // Pads n to eight digits after 133: n = 42 gives 13300000042.
        String phone = String.format("133%08d", n);
        call("getVercode", "phone", phone);
        // Registers with the SMS code held in Store for this phone and the MD5 of 1 as password;
        // the login call below gives back the huanXinPassword used for the IM sign-in.
        String me = call("regist", "phone", phone, "code", Store.get().smsCode(phone), "password", MD5Helper.md5s("1"))
                .getJSONObject("result").getString("uid");
        call("completeInfo", "uid", me, "nickname", "我" + n);
        signIn(me, "我" + n);
        // The IM sign-in is needed to send the chat line below; an error fails the test from its
        // callback.
        EMClient.getInstance().login(me, call("login", "phone", phone, "password", MD5Helper.md5s("1"))
                .getJSONObject("result").getString("huanXinPassword"), new EMCallBack() {
            public void onSuccess() {
            }

            public void onProgress(int progress, String status) {
            }

            public void onError(int code, String message) {
                throw new AssertionError(message);
            }
        });
        other = newUser(k + "玩家");
        roomId = call("createRoom", "hxid", other, "name", k + "群", "open_type", "0", "summary", "s").getString("result");
        bid = call("postDynamic", "uid", other, "content", "来" + k).getString("result");
        // A text message to other, so the chats section has a line containing k.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("说" + k, other));
    }

    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        // Extras are taken as key, value pairs in order.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void keywordOpensSectionsOfUsersRoomsPostsAndChats() throws Exception {
        seed();
        SearchActivity search = open(SearchActivity.class, "type", "2");
        ((EditText) search.findViewById(R.id.search_content)).setText(k);
        ((EditText) search.findViewById(R.id.search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent multi = started(search, SearchMultiActivity.class);
        assertEquals("2", multi.getStringExtra("type"));
        assertEquals("1", multi.getStringExtra("flag"));
        SearchMultiActivity shown = Robolectric.buildActivity(SearchMultiActivity.class, multi).setup().get();
        final View screen = shown.getWindow().getDecorView();
        waitFor(() -> text(screen, "说" + k) != null);
        // Each of the other three sections must show its seeded row.
        for (String s : new String[]{k + "玩家", k + "群", "来" + k}) {
            row(text(screen, s));
        }
        row(text(screen, "说" + k)).performClick();
        Intent chat = started(shown, ChatActivity.class);
        assertEquals(other, chat.getStringExtra("userId"));
        // A chat found by search opens as a one-to-one chat with other: chatType 1, where rooms
        // use 2.
        assertEquals(1, chat.getIntExtra("chatType", 0));
    }

    @Test
    public void moreOpensTheWholeUserListAndARowOpensTheCard() throws Exception {
        seed();
        // Three more matching users make four in all. The combined section lists three and shows
        // search_more.
        for (int i = 2; i <= 4; i++) {
            newUser(k + "玩家" + i);
        }
        SearchMultiActivity multi = open(SearchMultiActivity.class, "type", "1", "keyword", k);
        waitFor(() -> multi.findViewById(R.id.search_more) != null && multi.findViewById(R.id.search_more).isShown());
        assertEquals(3, ((RecyclerView) multi.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        tap(multi.findViewById(R.id.search_more));
        Intent more = started(multi, SearchResActivity.class);
        assertEquals("1", more.getStringExtra("type"));
        SearchResActivity res = Robolectric.buildActivity(SearchResActivity.class, more).setup().get();
        final View list = res.getWindow().getDecorView();
        waitFor(() -> text(list, k + "玩家") != null);
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        row(text(list, k + "玩家")).performClick();
        assertEquals(other, started(res, OtherUserCardActivity.class).getStringExtra("uid"));
    }

    @Test
    public void sectionListsOpenTheRoomThePostAndTheChat() throws Exception {
        seed();
        // Each row holds the section's list screen, the seeded text to tap, the screen it must
        // open, the extra to read and the value expected there.
        Object[][] cases = {{SearchGroupActivity.class, k + "群", RoomDetailActivity.class, "roomId", roomId},
                {SearchDynamicActivity.class, "来" + k, DynamicDetailActivity.class, "bid", bid},
                {SearchChatActivity.class, "说" + k, ChatActivity.class, "userId", other}};
        for (Object[] c : cases) {
            Activity list = open((Class<Activity>) c[0], "type", "2", "keyword", k);
            View screen = list.getWindow().getDecorView();
            waitFor(() -> text(screen, (String) c[1]) != null);
            row(text(screen, (String) c[1])).performClick();
            assertEquals(c[4], started(list, (Class<?>) c[2]).getStringExtra((String) c[3]));
        }
    }

    @Test
    public void emptyKeywordShowsItsMessageAndOpensNothingThenVerticalSearchSendsFlag2() throws Exception {
        SearchVerticaActivity search = open(SearchVerticaActivity.class, "type", "1");
        // With an empty keyword the tap only shows the message and starts nothing.
        search.findViewById(R.id.search_go).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.search_content)).setText("玩家");
        tap(search.findViewById(R.id.search_go));
        Intent multi = started(search, SearchMultiActivity.class);
        // The vertical search sends flag 2, where SearchActivity sends 1, and passes the typed
        // keyword on.
        assertEquals("2", multi.getStringExtra("flag"));
        assertEquals("玩家", multi.getStringExtra("keyword"));
    }
}
