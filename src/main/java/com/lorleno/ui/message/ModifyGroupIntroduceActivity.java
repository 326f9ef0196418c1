/*
 * Lets the user write a group introduction and hands it back to the caller. onCreate binds the
 * views, sets up the header and attaches a TextWatcher. The watcher keeps the remaining-character
 * counter current and switches the confirm area on or off, and onClick then either closes the
 * screen or returns the text.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.R;

/**
 * 填写群介绍(创建群时)：只在本地编辑，"确定" 把文字放在 "groupIntroduce" 里返回，不请求服务器
 * (群还没有 id)。计数显示 140 个字还剩多少。
 */
public class ModifyGroupIntroduceActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.input_GroupIntroduce_Number)
    TextView introduceNumber;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.input_GroupIntroduce)
    EditText inputIntroduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit_introduce);
        // Must come after setContentView, since the views are looked up from the window's view
        // tree.
        ButterKnife.bind(this);
        back.setOnClickListener(this);
        title.setText("群介绍");
        title.getPaint().setFakeBoldText(true);
        rightTxt.setText("确定");
        // Starts at 140 because the field starts empty; the watcher recomputes it on every change.
        introduceNumber.setText("140");
        inputIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts every character, spaces included: typing "hello" (5 characters) shows
                // 135.
                introduceNumber.setText("" + (140 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 有内容才能确定
                if (s.toString().trim().length() > 0) {
                    rightTxt.setTextColor(getResources().getColor(R.color.white));
                    clickRight.setOnClickListener(ModifyGroupIntroduceActivity.this);
                } else {
                    rightTxt.setTextColor(getResources().getColor(R.color.confirm_def));
                    // With the listener removed, taps on the confirm area do nothing until
                    // non-blank text is typed again.
                    clickRight.setOnClickListener(null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // back is registered once in onCreate; click_right only reaches here while the watcher has
        // the listener attached.
        switch (v.getId()) {
            case R.id.back:
                // Finishes without setResult, so the caller gets a cancelled result and no intent
                // data.
                finish();
                break;
            case R.id.click_right:
                Intent intent = new Intent();
                // Sends the text untrimmed, exactly as typed, leading and trailing spaces
                // included.
                intent.putExtra("groupIntroduce", inputIntroduce.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
