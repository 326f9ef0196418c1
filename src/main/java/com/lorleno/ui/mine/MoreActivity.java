/*
 * Shows a "More" menu about another user, whose uid arrives in the "uid" intent extra, with a
 * blacklist switch, a direct blacklist row and a report entry. When a uid is given, initData asks
 * the server whether that user is blacklisted and sets the switch, and the switch listener mirrors
 * its state into isAddBlack. The finish button calls commit, which adds or removes the user
 * according to isAddBlack, while the blacklist row adds directly. Each request sends the local
 * user's uid plus token parameters and shows a toast on success.
 */
package com.lorleno.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.util.MethodUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_blackList)
    RelativeLayout addBlackList;
    @BindView(R.id.report)
    RelativeLayout report;
    @BindView(R.id.click_finish)
    LinearLayout clickFinish;
    @BindView(R.id.finish_txt)
    TextView finishTxt;
    @BindView(R.id.switch_addblack)
    Switch switchAddblack;
    /**
     * Other user's id; stays null when the extra is absent or empty, and then no status request is
     * made.
     */
    private String uid;
    /**
     * Desired blacklist state. It stays false until the status reply or a switch toggle changes
     * it, so a commit before the reply arrives requests removal.
     */
    private boolean isAddBlack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        initView();
        if (getIntent() != null && !StringUtils.isNullOrEmpty(getIntent().getStringExtra("uid"))){
            uid = getIntent().getStringExtra("uid");
            initData();
        }
    }

    /**
     * 获得当前黑名单状态
     */
    private void initData() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        maps.put("other_uid",uid);
        OkHttpUtils
                .get(Constant.singleBlankStatus)
                .params(maps)
                .params(LorleNoApplication.GetToken(maps, Constant.singleBlankStatus,MoreActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s,MoreActivity.this)) {
                            try {
                                JSONObject mJsonObject = new JSONObject(s);
                                // A result of "1" means blacklisted; any other value unchecks the
                                // switch. setChecked also fires the listener from initView, which
                                // sets isAddBlack to the same value.
                                if (mJsonObject.getString("result").equals("1")){
                                    switchAddblack.setChecked(true);
                                    isAddBlack = true;
                                }else {
                                    switchAddblack.setChecked(false);
                                    isAddBlack = false;
                                }
                            } catch (JSONException e) {
                                // A reply without a string "result" is only logged, leaving the
                                // switch and isAddBlack as they were.
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    private void initView() {
        // Title text means "More".
        title.setText("更多");
        back.setOnClickListener(this);
        addBlackList.setOnClickListener(this);
        report.setOnClickListener(this);
        clickFinish.setOnClickListener(this);
        switchAddblack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    isAddBlack = true;
                }else {
                    isAddBlack = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Adds to the blacklist at once, whatever the switch shows.
            case R.id.add_blackList:
                addBlackList();
                break;
            case R.id.report:
                Intent intent = new Intent(this,ReportActivity.class);
                intent.putExtra("uid",uid);
                startActivity(intent);
                // This screen finishes after starting the report screen, so pressing back from
                // there does not return here.
                finish();
                break;
            case R.id.click_finish:
                commit();
                break;
        }
    }

    private void commit() {
        Log.i("拉黑---",isAddBlack + "----");
        // Sends one of the two requests from the switch state even if it already matches the
        // server.
        if (isAddBlack){
            addBlackList();
        }else {
            delBlackList();
        }
    }

    private void delBlackList(){
        HashMap<String, String> maps = new HashMap<>();
        maps.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        // hei_uid names the user to remove. The parameters match addBlackList; only the endpoint
        // and toast differ.
        maps.put("hei_uid",uid);
        OkHttpUtils
                .get(Constant.delBlackList)
                .params(maps)
                .params(LorleNoApplication.GetToken(maps, Constant.delBlackList,MoreActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s,MoreActivity.this)) {
                            MethodUtils.MyToast(MoreActivity.this,"已移除黑名单");
                        }
                    }
                });
    }
    private void addBlackList() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        maps.put("hei_uid",uid);
        OkHttpUtils
                .get(Constant.addBlackList)
                .params(maps)
                .params(LorleNoApplication.GetToken(maps, Constant.addBlackList,MoreActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s,MoreActivity.this)) {
                            // The toast reads "added to blacklist".
                            MethodUtils.MyToast(MoreActivity.this,"已加入黑名单");
                        }
                    }
                });
    }
}
