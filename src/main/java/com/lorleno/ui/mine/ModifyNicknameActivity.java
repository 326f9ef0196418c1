/*
 * Edits the signed-in user's nickname, starting from the "nickname" extra. As the user types, a
 * counter under the field shows how much of a weighted length budget remains, and the confirm
 * button is enabled only while the text fits. Confirm posts uid and the new nickname to
 * Constant.modifyUserInfo. A successful reply returns result code 100 with "nickname_new" and
 * finishes the activity; a failed reply leaves it open.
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
import com.lzy.okhttputils.request.PostRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ModifyNicknameActivity extends AppCompatActivity {
    @BindView(R.id.createroom_back)
    LinearLayout createroomBack;
    @BindView(R.id.confirm_text)
    TextView confirmText;
    @BindView(R.id.confirm)
    LinearLayout confirm;
    @BindView(R.id.mEditText)
    EditText mEditText;//输入昵称
    @BindView(R.id.activity_modify_nickname)
    LinearLayout activityModifyNickname;
    @BindView(R.id.check_num)
    TextView checkNum;
    /**
     * Weighted length budget: 12 ideographs at 3 each, or 36 ASCII letters and digits at 1 each.
     */
    private int maxNum = 36;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The caller must pass this extra.
        String nickname = getIntent().getStringExtra("nickname");
        mEditText.setText(nickname);
        // The watcher is added only after setText, so the initial text is counted here explicitly;
        // with an empty nickname nothing runs, and confirm has no listener until the first edit.
        if (!nickname.isEmpty()) {
            // Puts the cursor after the existing text.
            mEditText.setSelection(nickname.length());
            dealEditTextData(nickname);
        }

        createroomBack.setOnClickListener(perfectclickListener);
        mEditText.addTextChangedListener(new myTextWatcher());
    }

    private void setNickname() {
        HashMap<String, String> param = new HashMap<>();
        param.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        // Sent exactly as typed, without trimming, so leading or trailing spaces reach the server.
        param.put("nickname",mEditText.getText().toString());
        OkHttpUtils.post(Constant.modifyUserInfo).params(param)
                .params(LorleNoApplication.GetToken(param,Constant.modifyUserInfo,this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s,ModifyNicknameActivity.this)){
                            Intent intent = new Intent();
                            intent.setClass(ModifyNicknameActivity.this,PersonalInfoActivity.class);
                            intent.putExtra("nickname_new",mEditText.getText().toString());
                            // Result code 100 carries the new name under "nickname_new"; the class
                            // set on the intent does not change where the result is delivered.
                            setResult(100,intent);
                            finish();
                        }
                    }
                });
    }

    class myTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (s.toString().trim() != null) {
                confirmText.setTextColor(getResources().getColor(R.color.white));
                confirm.setOnClickListener(perfectclickListener);
            } else {
                confirmText.setTextColor(getResources().getColor(R.color.confirm_def));
                confirm.setOnClickListener(null);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            dealEditTextData(s.toString());
        }
    }

    private void dealEditTextData(String s) {
        String Reg="^[\u4e00-\u9fa5]{1}$";// 匹配单个汉字
	/*
	 * 循环统计输入的字数
	 */
        int count = 0;
        // Counted per char: "ab中" gives 1 + 1 + 3 = 5, leaving 31; spaces, punctuation and other
        // symbols add 0.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            String charText = Character.toString(s.charAt(i));
                    /*
                     *     匹配出汉字，汉字计 3，字母和数字计 1
                     */
            if (charText.matches(Reg)) {
                count = count + 3;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')||(c >= '0' && c <= '9')) {
                count++;
            }
        }
        //显示剩余字数
        checkNum.setText(String.valueOf(maxNum-count));
        // Confirm is clickable only while the remainder is zero or more and below the maximum, so
        // a name of only spaces or punctuation is not sent. Twelve ideographs give 36 - 36 = 0,
        // which is allowed, and thirteen give -3, which is not.
        if (maxNum-count >= 0 && maxNum-count != maxNum){
            confirmText.setTextColor(getResources().getColor(R.color.white));
            confirm.setOnClickListener(perfectclickListener);
        }else {
            confirmText.setTextColor(getResources().getColor(R.color.confirm_def));
            confirm.setOnClickListener(null);
        }
        //字数显示颜色
        if (maxNum-count >=0){
            checkNum.setTextColor(getResources().getColor(R.color.option_default));
        }else {
            checkNum.setTextColor(getResources().getColor(R.color.num_tips));
        }
    }

    /**
     * Shared by the back and confirm buttons; their clicks arrive through onNoDoubleClick.
     */
    private PerfectClickListener perfectclickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.createroom_back:
                    finish();
                    break;
                case R.id.confirm:
                    // Reachable only while dealEditTextData has attached this listener to confirm.
                    setNickname();
                    break;
                default:
                    break;
            }
        }
    };
}
