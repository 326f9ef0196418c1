/*
 * Lets the user edit a profile summary under a weighted length budget and save it to the server.
 * The current summary arrives as the "summary" intent extra. Each edit runs through
 * dealEditTextData, which updates the remaining-count label and attaches or removes the confirm
 * click listener. Confirm posts the text with the user's uid and token parameters. On a successful
 * reply it returns the text to the caller as "summary_new" with result code 101 and finishes.
 */
package com.lorleno.ui.mine;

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
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ModifySummaryActivity extends AppCompatActivity {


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
    /**
     * Budget in weighted units: 36 allows twelve CJK ideographs or thirty-six ASCII letters and
     * digits.
     */
    private int maxNum = 36;

    @BindView(R.id.activity_modify_summary)
    LinearLayout activityModifySummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_summary);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        String summary = getIntent().getStringExtra("summary");
        // The text is set before the watcher is added, so this setText does not reach
        // dealEditTextData. The explicit call below does that for a non-empty summary; an empty
        // one leaves confirm with no listener.
        mEditText.setText(summary);
        if(!summary.isEmpty()){
            // Puts the cursor after the last character.
            mEditText.setSelection(summary.length());
            dealEditTextData(summary);

        }
        createroomBack.setOnClickListener(perfectclickListener);
        mEditText.addTextChangedListener(new myTextWatcher());
    }

    private void setSummary(){
        HashMap<String, String> maps = new HashMap<>();
        maps.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        maps.put("summary", mEditText.getText().toString());

        OkHttpUtils
                .post(Constant.modifyUserInfo)
                .params(maps)
                .params(LorleNoApplication.GetToken(maps, Constant.modifyUserInfo,this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a reply that isNetDataSuccess accepts closes the screen; otherwise
                        // the activity stays open with the text intact.
                        if(MethodUtils.isNetDataSuccess(s, ModifySummaryActivity.this)){
                            Intent intent = new Intent();
                            intent.setClass(ModifySummaryActivity.this, PersonalInfoActivity.class);
                            intent.putExtra("summary_new",mEditText.getText().toString());
                            setResult(101,intent);
                            finish();
                        }
                    }

                });
    }

    /**
     * Shared by the back button and confirm. Confirm holds this listener only while
     * dealEditTextData finds the text within budget and non-empty in counted units.
     */
    private PerfectClickListener perfectclickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.createroom_back:
                    finish();
                    break;
                case R.id.confirm:
                    setSummary();
                    break;
            }
        }
    };

    class myTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(!(s.toString().trim() ==null)){
                    confirmText.setTextColor(getResources().getColor(R.color.white));
                    confirm.setOnClickListener(perfectclickListener);
                }else{
                    confirmText.setTextColor(getResources().getColor(R.color.confirm_def));
                    confirm.setOnClickListener(null);
                }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * For the same edit, afterTextChanged runs after beforeTextChanged, so the listener and
         * colour chosen by dealEditTextData are what remain.
         */
        @Override
        public void afterTextChanged(Editable s) {
            dealEditTextData(s.toString());
        }
    }

    private void dealEditTextData(String value){
        // Matches exactly one character in the CJK ideograph range U+4E00 to U+9FA5.
        String Reg = "^[\u4e00-\u9fa5]{1}$";
        int mLength = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            String charText = String.valueOf(value.charAt(i));
            // Ideographs weigh 3, ASCII letters and digits weigh 1, and spaces, punctuation and
            // all other characters weigh nothing. For "ab中", mLength is 1 + 1 + 3 = 5 and the
            // label reads 31; text made only of spaces gives 0 and leaves confirm disabled.
            if (charText.matches(Reg))
                mLength += 3;
            else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
                mLength++;
        }
        checkNum.setText(String.valueOf(maxNum - mLength));
        // Confirm only responds while the budget is not exceeded and something counted was typed.
        if (maxNum - mLength >= 0 && maxNum - mLength != maxNum) {
            confirmText.setTextColor(getResources().getColor(R.color.white));
            confirm.setOnClickListener(perfectclickListener);
        } else {
            confirmText.setTextColor(getResources().getColor(R.color.confirm_def));
            confirm.setOnClickListener(null);
        }
        // The counter switches to the num_tips colour once the budget is overrun. For example,
        // thirteen ideographs give 36 - 39 = -3.
        if (maxNum - mLength >= 0) {
            checkNum.setTextColor(getResources().getColor(R.color.option_default));
        } else {
            checkNum.setTextColor(getResources().getColor(R.color.num_tips));
        }
    }
}
