/*
 * Lets the user pick how people join a group, either by invitation or by verification, and sends
 * the choice back to the calling screen. Nothing is sent to the server here.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.R;

public class GroupJoinWayActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.inviteAdd)
    RadioButton inviteAdd;
    @BindView(R.id.verifyAdd)
    RadioButton verifyAdd;
    @BindView(R.id.radioGroupID)
    RadioGroup radioGroupID;
    @BindView(R.id.click_finish)
    LinearLayout finish;
    @BindView(R.id.finish_txt)
    TextView finishtxt;
    /**
     * Holds the display text of the chosen radio button, not a code.
     */
    private String joinWay = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_join_way);
        ButterKnife.bind(this);

        initHeader();

    }

    private void initHeader() {
        title.setText("选择加群方式");
        title.getPaint().setFakeBoldText(true);
        finishtxt.setText("保存");
        back.setOnClickListener(this);
        finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // If the invite button is unchecked, the verify button's text is used. That is also
            // the case when neither button is checked.
            case R.id.click_finish:
                 //保存然后到群资料界面
                if (inviteAdd.isChecked()) {
                    joinWay = inviteAdd.getText().toString();
                } else {
                    joinWay = verifyAdd.getText().toString();
                }
                Intent intent = new Intent();
                // The caller reads the choice from the "joinWay" extra.
                intent.putExtra("joinWay",joinWay);
                setResult(RESULT_OK,intent);

                // This calls the Activity method; the layout field named finish is separate.
                finish();
                break;
        }
    }
}
