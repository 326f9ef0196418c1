/*
 * Registers every subclass instance with the ActivityManagerUtils singleton in onCreate and
 * unregisters it in onDestroy, so subclasses that override either method must call super to stay
 * tracked.
 */
package com.lorleno.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorleno.util.ActivityManagerUtils;

/**
 * Activity 基类：创建时登记到 ActivityManagerUtils，销毁时移除。
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerUtils.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so the manager stops holding the activity as it is
        // torn down.
        ActivityManagerUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
