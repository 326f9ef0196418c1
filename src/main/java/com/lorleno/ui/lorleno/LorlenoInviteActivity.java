/*
 * Wraps LorlenoInviteFragment in a screen that has a bold title and a back row that finishes the
 * activity.
 */
package com.lorleno.ui.lorleno;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.R;

/**
 * 开黑邀请：消息tab右上角"开黑邀请"打开，页面里放 LorlenoInviteFragment。
 */
public class LorlenoInviteActivity extends AppCompatActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lorleno_invite);
        ButterKnife.bind(this);
        title.setText("开黑邀请");
        // Fake bold makes the title look bold through its Paint, without needing a bold typeface.
        title.getPaint().setFakeBoldText(true);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After a recreation the fragment manager restores the fragment by itself, so adding it
        // only on first creation keeps a single copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lorleno_invite_content, new LorlenoInviteFragment())
                    .commit();
        }
    }
}
