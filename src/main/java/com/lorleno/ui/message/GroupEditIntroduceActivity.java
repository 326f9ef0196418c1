/*
 * Lets the user edit a group's introduction and shows how many of 140 characters remain. onCreate
 * reads the current text, group id and length from the launching intent. A text watcher then keeps
 * the counter and the confirm button in step with the field. Confirming returns the text to the
 * caller as "InputIntroduce" and posts it to the server as the group's summary.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.util.MethodUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class GroupEditIntroduceActivity extends AppCompatActivity implements View.OnClickListener {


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
    /**
     * Characters left out of 140. It is first taken from the launching extra, then recomputed from
     * the live text.
     */
    private int number = 0;

    private String groupId=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit_introduce);
        ButterKnife.bind(this);
        initHeader();

        Intent intent = getIntent();
        Bundle bundleIntroduce = intent.getExtras();
        String groupIntroduce = bundleIntroduce.getString("GroupIntroduce");
        groupId = bundleIntroduce.getString("GroupId");



        // The starting count uses the passed "GroupIntroduceNumber", not the text length. For
        // example, a value of 20 shows 120 before any edit.
        number=(140-bundleIntroduce.getInt("GroupIntroduceNumber"));

        // The text is set before the watcher is attached, so this triggers neither callback.
        // Confirm therefore has no click listener until the user's first edit.
        inputIntroduce.setText(groupIntroduce);
        introduceNumber.setText("" + number);
        inputIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Recomputed from the whole current text on every change. For example, 25
                // characters leaves 115.
                number = 140 - s.length();
                introduceNumber.setText("" + number);
            }


            @Override
            public void afterTextChanged(Editable s) {

                // Confirm works only for non-empty text: the label turns white and this activity
                // becomes its listener. Clearing the field greys the label and drops the listener,
                // so an empty introduction can't be submitted.
                if (s != null && s.length() > 0) {
                    rightTxt.setTextColor(getResources().getColor(R.color.white));
                    clickRight.setOnClickListener(GroupEditIntroduceActivity.this);
                } else {
                    rightTxt.setTextColor(getResources().getColor(R.color.confirm_def));
                    clickRight.setOnClickListener(null);
                }

            }

        });

    }


    private void initHeader() {
        back.setOnClickListener(this);
        title.setText("编辑群介绍");
        title.getPaint().setFakeBoldText(true);
        rightTxt.setText("确定");

    }


    @OnClick(R.id.back)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.click_right: //编辑成功后向群资料返回
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("InputIntroduce", inputIntroduce.getText().toString());
                intent.putExtras(bundle);
                // The result is set before the upload starts and without waiting for it. The
                // caller gets the new text whatever the server answers.
                setResult(RESULT_OK, intent);
                uploadGroupIntroduce(inputIntroduce.getText().toString());
                finish();
                break;
        }
    }



    /**
     * Posts "groupid" and "summary" to the group-edit endpoint. Token parameters built from the
     * same map and URL are added after them. A toast appears only when
     * MethodUtils.isNetDataSuccess accepts the reply.
     */
    private void uploadGroupIntroduce(String groupIntroduce) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupid", groupId);
        map.put("summary", groupIntroduce);

        PostRequest postRequest = OkHttpUtils.post(Constant.editGroupInfo).params(map);
        HashMap<String, String> tokenMap = LorleNoApplication.GetToken(map, Constant.editGroupInfo, this);
        postRequest.params(tokenMap).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {

                if (MethodUtils.isNetDataSuccess(s, GroupEditIntroduceActivity.this)) {
                    Toast.makeText(GroupEditIntroduceActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


}
