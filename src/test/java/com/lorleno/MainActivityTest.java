package com.lorleno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.lorleno.ui.dynamic.OnlineBgActivity;
import com.lorleno.ui.mine.MineFragment;
import com.lorleno.util.ChangebgUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    /**
     * Kept static so the lambda in the tab test can build the expected nickname from it.
     */
    private static String phone;

    /** The tabs of a user who has registered and completed the profile. */
    private static MainActivity open() throws Exception {
        phone = TestBackend.newPhone();
        TestBackend.storeUser(TestBackend.registerComplete(phone, "pass12"), null);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The nickname the mine tab shows. */
    private static String mineNickname(MainActivity activity) {
        // Answers null until a MineFragment has a view, and idleUntil treats null as not yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.getView() != null) {
                return ((TextView) f.getView().findViewById(R.id.nickname)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void theBottomTabsSwitchThePagesAndMarkTheChosenTab() throws Exception {
        final MainActivity activity = open();
        int chosen = activity.getResources().getColor(R.color.App_Theme_Color);
        assertEquals(0, activity.mViewPager.getCurrentItem());
        assertEquals(chosen, activity.menutxt1.getCurrentTextColor());

        // Tabs are visited in the order 3, 4, 1 and land on pages 2, 3, 0. texts[(i + 1) % 3] is
        // the next tab in that order: at i = 0 it is the not-yet-tapped menutxt4, and at i = 2 it
        // is menutxt3, which was marked earlier and must now be unmarked.
        int[] menus = {R.id.menu3, R.id.menu4, R.id.menu1};
        int[] pages = {2, 3, 0};
        TextView[] texts = {activity.menutxt3, activity.menutxt4, activity.menutxt1};
        for (int i = 0; i < menus.length; i++) {
            // tap sleeps past the one-second click debounce before clicking.
            TestBackend.tap(activity.findViewById(menus[i]));
            assertEquals(pages[i], activity.mViewPager.getCurrentItem());
            assertEquals(chosen, texts[i].getCurrentTextColor());
            assertNotEquals(chosen, texts[(i + 1) % texts.length].getCurrentTextColor());
            if (pages[i] == 3) {
                // Page 3 is the mine tab. For phone 13900012345 the expected nickname is 玩家2345,
                // which arrives only after the HTTP answer is handled on the main looper.
                TestBackend.idleUntil(() -> ("玩家" + phone.substring(7)).equals(mineNickname(activity)));
            }
        }
    }

    @Test
    public void anOnlineBackgroundChosenFromTheTabsRefreshesTheDynamicFeeds() throws Exception {
        MainActivity activity = open();
        // The counter is incremented inside an anonymous receiver, so a mutable holder is used
        // instead of a local int.
        final AtomicInteger refreshes = new AtomicInteger();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.incrementAndGet();
            }
        }, new IntentFilter("dynamic.RefreshIndex"));

        // Opens the background popup from menu3. Clicking its online option must start
        // OnlineBgActivity for a result with request code 501.
        ChangebgUtil.ShowChangeBg(activity, activity.menu3);
        ChangebgUtil.popupWindow.getContentView().findViewById(R.id.online_bg).performClick();
        ShadowActivity.IntentForResult online = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OnlineBgActivity.class.getName(), online.intent.getComponent().getClassName());
        assertEquals(501, online.requestCode);

        shadowOf(activity).receiveResult(online.intent, 501, new Intent().putExtra("bei_url", "bg1"));
        // The result carries a bei_url. Idling the main looper delivers the local broadcast, and
        // exactly one refresh is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refreshes.get());
    }
}
