/*
 * Robolectric tests of the join-way picker. pickAndSave builds and sets up a fresh screen, checks
 * one radio button, clicks finish, asserts RESULT_OK and returns the result intent. Each test then
 * compares that intent's joinWay extra with the exact text of the chosen option.
 */
package com.lorleno.ui.message;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.lorleno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GroupJoinWayActivityTest {

    /**
     * Each call builds its own activity, so the two tests share no state and their order does not
     * matter.
     */
    private Intent pickAndSave(int radioId) {
        GroupJoinWayActivity activity = Robolectric.buildActivity(GroupJoinWayActivity.class).setup().get();
        ((RadioButton) activity.findViewById(radioId)).setChecked(true);
        activity.findViewById(R.id.click_finish).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent();
    }

    @Test
    public void savingReturnsTheInviteOnlyWayThatCreateGroupComparesWith() {
        assertEquals("只需邀请加入", pickAndSave(R.id.inviteAdd).getStringExtra("joinWay"));
    }

    @Test
    public void savingTheVerifyWayReturnsItsText() {
        assertEquals("需要验证加入", pickAndSave(R.id.verifyAdd).getStringExtra("joinWay"));
    }
}
