/*
 * Robolectric tests that drive the add-game screens against a backend started once for the class,
 * then read the saved games back through call("personalGameInfo"). They tap views and confirm
 * popup pickers. openPicker remembers the latest popup before tapping, so it can tell the new
 * picker from an older one. pickFirst confirms whatever entry a picker shows, and scroll moves the
 * wheel by tapping a lower row. chooseGame picks the game before its qu and dan, because choosing
 * a game empties those two fields, as the second test checks.
 */
package com.lorleno.ui.mine;

import static com.lorleno.TestBackend.call;
import static com.lorleno.TestBackend.text;
import static com.lorleno.TestBackend.newPhone;
import static com.lorleno.TestBackend.registerComplete;
import static com.lorleno.TestBackend.storeUser;
import static com.lorleno.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorleno.MainActivity;
import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.view.EasyPickerView;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AddGameActivityTest {

    /**
     * Runs once before any test here, so every test in the class shares one backend and whatever
     * the earlier tests stored in it.
     */
    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    /**
     * This may be a popup that has already been dismissed, which is why openPicker also checks
     * isShowing.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the picker behind the view and confirms its first entry. */
    private static void pickFirst(int viewId, Activity activity) {
        openPicker(viewId, activity).getContentView().findViewById(R.id.confirm).performClick();
    }

    private static PopupWindow openPicker(int viewId, Activity activity) {
        // The earlier popup is kept by reference, so the wait below does not end on a picker left
        // over from a previous call.
        final PopupWindow before = latestPopup();
        tap(activity.findViewById(viewId));
        TestBackend.idleUntil(() -> latestPopup() != before && latestPopup().isShowing());
        return latestPopup();
    }

    /** Scrolls the picker down by `rows` entries as a user does, by tapping the entry shown there. */
    private static void scroll(PopupWindow picker, int rows) {
        EasyPickerView wheel = picker.getContentView().findViewById(R.id.epv_h);
        // Half the wheel height lands on the centred row, and each itemHeight (read by reflection
        // as a Float) moves one row further down. For example, rows 2 with itemHeight 40 on a
        // 200-high wheel gives y = 100 + 80 = 180.
        float y = wheel.getHeight() / 2f + rows * ReflectionHelpers.<Float>getField(wheel, "itemHeight");
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap rather than a drag, so the
        // wheel moves to the tapped row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Lets the main looper run one second of queued work, so the wheel has settled before its
        // index is checked. The assertion assumes the wheel started at index 0.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(rows, wheel.getCurrentItem());
    }

    private static void chooseGame(AddGameActivity activity) {
        pickFirst(R.id.add_more, activity);
        pickFirst(R.id.game_qu, activity);
        pickFirst(R.id.game_duan, activity);
    }

    @Test
    public void addingOneMoreSavesTheGameAndEnteringSavesTheNextAndOpensTheTabs() throws Exception {
        String uid = registerComplete(newPhone(), "pass12");
        storeUser(uid, null);
        final AddGameActivity activity = Robolectric.buildActivity(AddGameActivity.class).setup().get();

        // Cleared so the toast read after the tap can only come from that tap.
        ShadowToast.reset();
        tap(activity.findViewById(R.id.go_home));
        // With no game chosen yet, go_home only shows this toast and does not finish.
        assertEquals("请选择游戏", ShadowToast.getTextOfLatestToast());

        chooseGame(activity);
        final TextView qu = activity.findViewById(R.id.game_qu_info);
        assertFalse(qu.getText().toString().isEmpty());
        tap(activity.findViewById(R.id.add_onemore));
        // Once add_onemore has been answered, the screen empties the qu field; that empty field is
        // the condition the wait uses before reading the server.
        TestBackend.idleUntil(() -> qu.getText().toString().isEmpty());
        JSONArray games = call("personalGameInfo", "uid", uid).getJSONArray("result");
        assertEquals(1, games.length());
        // add_onemore saves the game but keeps the screen open for another one.
        assertFalse(activity.isFinishing());

        chooseGame(activity);
        tap(activity.findViewById(R.id.go_home));
        // go_home saves the second choice and ends the screen; the wait ends when the activity is
        // finishing.
        TestBackend.idleUntil(activity::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LorleNoApplication.getLocalStore().getLogin());
        games = call("personalGameInfo", "uid", uid).getJSONArray("result");
        assertEquals(2, games.length());
        // Both games came from confirming the picker's first entry. The names can differ only
        // because that first entry changed after the first save.
        assertTrue(!games.getJSONObject(0).getString("game").equals(games.getJSONObject(1).getString("game")));
    }

    @Test
    public void anotherGameIsTakenAsThePickerShowsItAndItsQuAndDanAreChosenAgain() throws Exception {
        String uid = MineTestSupport.signedIn(); // has 王者荣耀, so the picker lists 英雄联盟, DOTA2, 守望先锋
        AppendGameActivity append = Robolectric.buildActivity(AppendGameActivity.class).setup().get();
        PopupWindow games = openPicker(R.id.add_more, append);
        // Moves one row below the first entry, so the game confirmed next is not the first one
        // listed.
        scroll(games, 1);
        games.getContentView().findViewById(R.id.confirm).performClick();
        pickFirst(R.id.game_qu, append);
        pickFirst(R.id.game_duan, append);
        assertEquals("国服", text(append, R.id.game_qu_info));

        // The picker is confirmed without scrolling, which takes the entry it now shows.
        pickFirst(R.id.add_more, append); // the first game, as shown
        assertEquals("", text(append, R.id.game_qu_info));
        assertEquals("", text(append, R.id.game_duan_info));
        // After a new game is taken its qu and dan are empty, and confirm has no listener until
        // they are picked again.
        assertFalse(append.findViewById(R.id.confirm).hasOnClickListeners());
        pickFirst(R.id.game_qu, append);
        pickFirst(R.id.game_duan, append);

        games = openPicker(R.id.add_more, append);
        scroll(games, 2);
        // The scroll to row 2 is never confirmed, so the choice made before it must stand.
        games.dismiss(); // closed by a touch outside, nothing confirmed
        tap(append.findViewById(R.id.confirm));
        TestBackend.idleUntil(append::isFinishing);
        // Index 1, because the signed-in user already has one game at index 0.
        JSONObject added = call("personalGameInfo", "uid", uid).getJSONArray("result").getJSONObject(1);
        assertEquals("英雄联盟", added.getString("game"));
        assertEquals("艾欧尼亚", added.getString("qu"));
    }

    @Test
    public void withEveryGameAddedThePickerHasNothingToConfirm() throws Exception {
        String uid = MineTestSupport.signedIn();
        JSONArray all = call("allGameInfo").getJSONArray("result");
        for (int i = 0; i < all.length(); i++) {
            JSONObject game = all.getJSONObject(i);
            // Each game is added with the first qu and dan the server lists for it, so the user
            // ends up holding every game in allGameInfo.
            call("addGame", "uid", uid, "game", game.getString("name"), "qu", game.getJSONArray("qu").getString(0),
                    "dan", game.getJSONArray("dan").getString(0), "type", "1");
        }
        AppendGameActivity append = Robolectric.buildActivity(AppendGameActivity.class).setup().get();
        PopupWindow games = openPicker(R.id.add_more, append);
        games.getContentView().findViewById(R.id.confirm).performClick();
        // Even with no entry to choose, confirm still closes the picker; the game icon stays
        // hidden because nothing was taken.
        assertFalse(games.isShowing());
        assertNotEquals(View.VISIBLE, append.findViewById(R.id.show_game_ico).getVisibility());
    }
}
