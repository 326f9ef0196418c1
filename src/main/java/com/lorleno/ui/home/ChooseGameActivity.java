/*
 * Shows the game-choice screen: after BaseActivity's setup, it sets the activity_choose_game
 * layout and does nothing more.
 */
package com.lorleno.ui.home;

import android.os.Bundle;

import com.lorleno.R;
import com.lorleno.base.BaseActivity;

public class ChooseGameActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_game);
    }
}
