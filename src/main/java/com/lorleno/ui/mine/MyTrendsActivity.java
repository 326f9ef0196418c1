/*
 * Sets the activity_my_trends layout as its content and adds no behaviour of its own to
 * BaseActivity.
 */
package com.lorleno.ui.mine;

import android.os.Bundle;

import com.lorleno.R;
import com.lorleno.base.BaseActivity;

public class MyTrendsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trends);
    }
}
