package com.lorleno.ui.mine;

import static com.lorleno.TestBackend.call;
import static com.lorleno.TestBackend.newPhone;
import static com.lorleno.TestBackend.registerComplete;
import static com.lorleno.TestBackend.storeUser;
import static com.lorleno.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorleno.MainActivity;
import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.app.LorleNoApplication;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddGameActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the picker behind the view and confirms its first entry. */
    private static void pickFirst(int viewId, AddGameActivity activity) {
        final PopupWindow before = latestPopup();
        tap(activity.findViewById(viewId));
        TestBackend.idleUntil(() -> latestPopup() != before && latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.confirm).performClick();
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

        ShadowToast.reset();
        tap(activity.findViewById(R.id.go_home));
        assertEquals("请选择游戏", ShadowToast.getTextOfLatestToast());

        chooseGame(activity);
        final TextView qu = activity.findViewById(R.id.game_qu_info);
        assertFalse(qu.getText().toString().isEmpty());
        tap(activity.findViewById(R.id.add_onemore));
        TestBackend.idleUntil(() -> qu.getText().toString().isEmpty());
        JSONArray games = call("personalGameInfo", "uid", uid).getJSONArray("result");
        assertEquals(1, games.length());
        assertFalse(activity.isFinishing());

        chooseGame(activity);
        tap(activity.findViewById(R.id.go_home));
        TestBackend.idleUntil(activity::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LorleNoApplication.getLocalStore().getLogin());
        games = call("personalGameInfo", "uid", uid).getJSONArray("result");
        assertEquals(2, games.length());
        assertTrue(!games.getJSONObject(0).getString("game").equals(games.getJSONObject(1).getString("game")));
    }
}
