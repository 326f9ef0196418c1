/*
 * Lets the user edit a group's name with a live count of how many of 48 characters remain. The
 * current name, group id and length come from the launching intent. A text watcher updates the
 * counter and turns the confirm button on or off. Confirming hands the name back as "InputName",
 * sends it to the server and closes the screen.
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

public class GroupEditNameActivity extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.input_GroupName_Number)
    TextView nameNumber;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.input_GroupName)
    EditText inputName;
    /**
     * Remaining characters out of 48. It starts from the launching extra and is then driven by the
     * text watcher.
     */
    private int number = 0;

    private String groupId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit_name);
        ButterKnife.bind(this);
        initHeader();

        Intent intent = getIntent();
        Bundle bundleName = intent.getExtras();
        String groupName = bundleName.getString("GroupName");
        groupId = bundleName.getString("GroupId");


        // Based on the passed "GroupNameNumber", not on the name's actual length. For example, 10
        // shows 38.
        number = (48 - bundleName.getInt("GroupNameNumber"));

        // No watcher is attached yet, so this fills the field silently. Confirm stays without a
        // click listener until the first edit.
        inputName.setText(groupName);

        nameNumber.setText("" + number);
        inputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // For example, a 12-character name leaves 36.
                number = 48 - s.length();
                nameNumber.setText("" + number);
            }


            @Override
            public void afterTextChanged(Editable s) {

                // A non-empty field makes confirm white and clickable. An empty one greys it and
                // removes the listener, which blocks submitting a blank name.
                if (s != null && s.length() > 0) {
                    rightTxt.setTextColor(getResources().getColor(R.color.white));
                    clickRight.setOnClickListener(GroupEditNameActivity.this);
                } else {
                    rightTxt.setTextColor(getResources().getColor(R.color.confirm_def));
                    clickRight.setOnClickListener(null);
                }

            }

        });

    }


    /**
     * Only back gets its listener here; confirm's listener is managed by the text watcher.
     */
    private void initHeader() {
        back.setOnClickListener(this);
        title.setText("编辑群名称");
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
            case R.id.click_right:// 编辑成功后向群资料返回
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("InputName", inputName.getText().toString());
                intent.putExtras(bundle);
                // The caller receives the name right away, before the upload below has any answer.
                setResult(RESULT_OK, intent);
                uploadGroupName(inputName.getText().toString());
                finish();
                break;
        }
    }

    /**
     * Sends "groupid" and "name" plus token parameters derived from them to the group-edit
     * endpoint. On a reply that MethodUtils.isNetDataSuccess accepts, it shows a toast.
     */
    private void uploadGroupName(String groupName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupid", groupId);
        map.put("name", groupName);

        PostRequest postRequest = OkHttpUtils.post(Constant.editGroupInfo).params(map);
        HashMap<String, String> tokenMap = LorleNoApplication.GetToken(map, Constant.editGroupInfo, this);
        postRequest.params(tokenMap).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {

                if (MethodUtils.isNetDataSuccess(s, GroupEditNameActivity.this)) {
                    Toast.makeText(GroupEditNameActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
}
