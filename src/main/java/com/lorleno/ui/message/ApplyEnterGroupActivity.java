/*
 * Lets the signed-in user send a request to join a group: it pre-fills a message with the user's
 * nickname, shows how many of 82 characters remain, and posts the message with the group id to the
 * server. The group id comes from the "userId" intent extra. A TextWatcher keeps the counter
 * current and disables the send button whenever the text is empty. Tapping send starts the request
 * and then calls finish(), so the server reply is handled in a callback that may arrive after the
 * activity has finished.
 */
package com.lorleno.ui.message;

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
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description：申请加群
 */

public class ApplyEnterGroupActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.txt_num)
    TextView txtNum;
    /**
     * The group to join; it stays null when the extra is missing or empty, and is put into the
     * request map as it is.
     */
    private String groupid;
    /**
     * Recomputed from the full text length on every change and shown in txtNum.
     */
    private int number = 0;//剩余可输入字数，上限82

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_enter_group);
        ButterKnife.bind(this);
        initHeader();
        if (getIntent() != null && !StringUtils.isNullOrEmpty(getIntent().getStringExtra("userId"))) {
            groupid = getIntent().getStringExtra("userId");
        }
//        我是@+用户名
        String nickname = LorleNoApplication.getLocalStore().getUserData().getNickname();
        mEditText.setText("我是@" + nickname);
        String str = "我是@" + nickname;
        mEditText.setSelection(str.length());//setSelection设置当前光标位置，setText后光标位置默认为0，需要重置
        // Equals 82 minus the length of the prefilled text: for nickname "abc" the text "我是@abc"
        // has 6 chars, giving 76, which matches what onTextChanged computes later.
        number = 82 - nickname.length() - 3;//我是@占三个字符
        txtNum.setText(number + "");
        rightTxt.setTextColor(getResources().getColor(R.color.white));
        clickRight.setOnClickListener(this);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                number = 82 - s.length();
                txtNum.setText(number + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text greys the send label and removes the click listener, so an empty
                // message cannot be sent; any text restores both.
                if (s != null && s.length() > 0) {
                    rightTxt.setTextColor(getResources().getColor(R.color.white));
                    clickRight.setOnClickListener(ApplyEnterGroupActivity.this);
                } else {
                    rightTxt.setTextColor(getResources().getColor(R.color.confirm_def));
                    clickRight.setOnClickListener(null);
                }
            }
        });

    }

    private void initHeader() {
        back.setOnClickListener(this);
        title.setText("验证信息");
        title.getPaint().setFakeBoldText(true);
        rightTxt.setText("发送");
        clickRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.click_right:
                applyEnterGroup();
                finish();
                break;
        }
    }

    /**
     * Sends uid, groupid and the message text as params, plus the extra params that GetToken
     * produces from the same map and endpoint.
     */
    private void applyEnterGroup() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("groupid", groupid);
        map.put("summary", mEditText.getText().toString());
        OkHttpUtils.post(Constant.applyEnterGroup)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.applyEnterGroup, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a reply that isNetDataSuccess accepts shows the success toast;
                        // nothing else is done with the reply here.
                        if (MethodUtils.isNetDataSuccess(s, ApplyEnterGroupActivity.this)) {
                            MethodUtils.MyToast(ApplyEnterGroupActivity.this, "申请加群成功");
                        }
                    }
                });
    }
}
