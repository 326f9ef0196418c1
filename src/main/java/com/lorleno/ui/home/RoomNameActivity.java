/*
 * Lets the user type a room name and returns it to the caller. Every edit recomputes a weighted
 * length against a budget of 48: each character from U+4E00 to U+9FA5 costs 3, each ASCII letter
 * or digit costs 1, and anything else costs 0. Confirm is active only while the weight is between
 * 1 and 48. Pressing it sends the text back under result code 100 and closes the screen.
 */
package com.lorleno.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.R;
import com.lorleno.base.BaseActivity;
import com.lorleno.ui.message.CreateGroupActivity;
import com.lorleno.util.PerfectClickListener;

public class RoomNameActivity extends BaseActivity {
    @BindView(R.id.createroom_back)
    LinearLayout createroomBack;
    @BindView(R.id.confirm_text)
    TextView confirmText;
    @BindView(R.id.confirm)
    LinearLayout confirm;
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.check_num)
    TextView checkNum;
    //输入内容统计
    private int maxNum = 48;//一个汉字计3个字符
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_name);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Only the back button is wired at start; confirm gets its listener once the text changes.
        createroomBack.setOnClickListener(perfectclickListener);
        mEditText.addTextChangedListener(new myTextWatcher());

    }

    private void dealEditTextData(String text) {
        int num = 0;
        // Matches exactly one character from the U+4E00 to U+9FA5 block.
        String Reg = "^[\u4E00-\u9FA5]{1}$";
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String charText = Character.toString(text.charAt(i));
            if (charText.matches(Reg)) {
                num = num + 3;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                num = num + 1;
            }
        }
        // Shows the remaining budget, which goes negative when over. Example: "ab中" weighs 1+1+3 =
        // 5, so 43 is shown.
        checkNum.setText(String.valueOf(maxNum-num));
        // Disabled when over budget or when nothing counted; a text of only spaces or punctuation
        // weighs 0, so remaining equals 48 and confirm stays off.
        if(maxNum-num<0|| maxNum-num==maxNum){
            confirmText.setTextColor(getResources().getColor(R.color.confirm_def));
            confirm.setOnClickListener(null);
        }else{
            confirmText.setTextColor(getResources().getColor(R.color.white));
            confirm.setOnClickListener(perfectclickListener);
        }
        if(maxNum-num<0){
            checkNum.setTextColor(getResources().getColor(R.color.num_tips));
        }else{
            checkNum.setTextColor(getResources().getColor(R.color.option_default));
        }
    }

    /**
     * Shared by the back and confirm buttons, which it tells apart by view id.
     */
    private PerfectClickListener perfectclickListener = new PerfectClickListener() {

        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.createroom_back:
                    finish();
                    break;
                case R.id.confirm:
                    Intent intent = new Intent();
                    intent.setClass(RoomNameActivity.this, CreateGroupActivity.class);
                    intent.putExtra("roomname", mEditText.getText().toString());
                    // setResult only hands this intent back to whichever activity started this
                    // one; CreateGroupActivity is not launched here.
                    setResult(100, intent);
                    finish();
                    break;
            }
        }
    };

    class myTextWatcher implements TextWatcher {

        public void afterTextChanged(Editable s) {
            dealEditTextData(s.toString());
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // This runs before each edit, and afterTextChanged then reapplies the weighted check,
            // so the final confirm state always comes from dealEditTextData.
            if (s.toString().trim() != null) {
                confirmText.setTextColor(getResources().getColor(R.color.white));
                confirm.setOnClickListener(perfectclickListener);
            } else {
                confirmText.setTextColor(getResources().getColor(R.color.confirm_def));
                confirm.setOnClickListener(null);
            }
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    }
}
