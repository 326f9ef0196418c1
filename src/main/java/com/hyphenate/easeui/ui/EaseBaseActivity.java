package com.hyphenate.easeui.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * 聊天界面的基类
 */
public class EaseBaseActivity extends AppCompatActivity {
}
