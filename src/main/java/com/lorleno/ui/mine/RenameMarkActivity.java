/*
 * Edits the remark the signed-in user keeps for another user. onCreate reads the target uid and
 * the current remark from the intent and prefills the field. The 保存 button runs saveMark, which
 * posts the trimmed text and, on a successful reply, finishes with it as the result. A failed save
 * leaves the screen open, with the error already toasted by isNetDataSuccess. Unlike the other
 * screens here, it extends AppCompatActivity rather than BaseActivity.
 */
package com.lorleno.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 设置备注: the remark the signed-in user keeps for another user ("uid" extra), prefilled from the
 * "mark" extra. It is saved through Constant.modifyUserInfo (other_uid, remark; an empty remark
 * clears it). Only a saved remark goes back to the caller as "mark"; backing out returns no data.
 */
public class RenameMarkActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.mEditText)
    EditText mEditText;
    /**
     * The other user's uid from the "uid" extra; null if the caller did not send that extra.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rename_mark);
        ButterKnife.bind(this);
        title.setText("设置备注");
        title.getPaint().setFakeBoldText(true);
        rightTxt.setText("保存");
        back.setOnClickListener(this);
        clickRight.setOnClickListener(this);
        uid = getIntent().getStringExtra("uid");
        // The caller sends null while the profile has not loaded yet.
        String mark = getIntent().getStringExtra("mark");
        if (mark != null) {
            mEditText.setText(mark);
            // Places the cursor after the prefilled text, so typing appends to it.
            mEditText.setSelection(mark.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.click_right:
                saveMark();
                break;
            default:
                break;
        }
    }

    private void saveMark() {
        // Trimmed before it is both sent and returned, so "  Tom " is saved and handed back as
        // "Tom"; it is final so the callback can capture it.
        final String mark = mEditText.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("other_uid", uid);
        map.put("remark", mark);
        OkHttpUtils.post(Constant.modifyUserInfo)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.modifyUserInfo, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, RenameMarkActivity.this)) {
                            Intent data = new Intent();
                            data.putExtra("mark", mark);
                            // RESULT_OK with the trimmed mark is the only result this screen sets;
                            // a back press finishes with RESULT_CANCELED and no data.
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                });
    }
}
