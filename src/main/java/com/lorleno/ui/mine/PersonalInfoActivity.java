/*
 * Shows the signed-in user's own profile and lets the nickname and summary be edited. onCreate
 * binds the views, wires three click targets and calls initData, which fetches the profile
 * asynchronously. On a successful reply, initView fills in the avatar, nickname, summary, gender
 * and birthday. Tapping the nickname or summary row opens an editor prefilled with the text now on
 * screen. onActivityResult writes the editor's returned text into the matching TextView without
 * fetching the profile again.
 */
package com.lorleno.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.model.UserBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.XCRoundImageViewByXfermode;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人资料: the signed-in user's own avatar, nickname, gender, birthday and summary, loaded from
 * Constant.personInfo. Nickname and summary are edited in ModifyNicknameActivity (result 100) and
 * ModifySummaryActivity (result 101); gender cannot be changed once the profile is completed.
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in onCreate, so every view field here is null until that call.
     */
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.header_image)
    XCRoundImageViewByXfermode headerImage;
    @BindView(R.id.nickname_opt)
    RelativeLayout nicknameOpt;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.summary_opt)
    RelativeLayout summaryOpt;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.birthday)
    TextView birthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Must follow setContentView, since the ids are looked up in the inflated layout.
        ButterKnife.bind(this);
        title.setText("个人资料");
        title.getPaint().setFakeBoldText(true);
        back.setOnClickListener(this);
        nicknameOpt.setOnClickListener(this);
        summaryOpt.setOnClickListener(this);
        initData();
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        // Both uid and show_uid carry the signed-in user's uid, so the server is asked for the
        // viewer's own profile.
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("show_uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        // GetToken is given the finished map and the URL, and its result is sent as a second set
        // of params next to the map.
        OkHttpUtils.get(Constant.personInfo)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.personInfo, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // On failure isNetDataSuccess has already toasted the server message or a
                        // parse error, so nothing else happens and the views keep their layout
                        // text.
                        if (MethodUtils.isNetDataSuccess(s, PersonalInfoActivity.this)) {
                            UserBean userBean = GsonUtils.getInstance().fromJson(s, UserBean.class);
                            initView(userBean.getResult());
                        }
                    }
                });
    }

    private void initView(UserBean.ResultBean info) {
        // placeholder_headp is shown when Glide cannot load the avatar URL.
        Glide.with(this).load(info.getUrl()).error(R.drawable.placeholder_headp).into(headerImage);
        nickname.setText(info.getNickname());
        summary.setText(info.getSummary());
        // Sex 1 is 男, anything else 女, as on the other profile screens.
        gender.setText(info.getSex() == 1 ? "男" : "女");
        birthday.setText(info.getBirthday());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.nickname_opt:
                // The editor is prefilled from the TextView, so before initData's reply arrives it
                // gets whatever the layout shows.
                Intent nicknameIntent = new Intent(this, ModifyNicknameActivity.class);
                nicknameIntent.putExtra("nickname", nickname.getText().toString());
                startActivityForResult(nicknameIntent, 100);
                break;
            case R.id.summary_opt:
                Intent summaryIntent = new Intent(this, ModifySummaryActivity.class);
                summaryIntent.putExtra("summary", summary.getText().toString());
                startActivityForResult(summaryIntent, 101);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editors answer 100 / 101 only after the server saved the new text.
        if (data == null) {
            return;
        }
        // The branch is chosen by resultCode, not requestCode: 100 sets the nickname from
        // "nickname_new" and 101 sets the summary from "summary_new". Any other code leaves both
        // fields as they are.
        if (resultCode == 100) {
            nickname.setText(data.getStringExtra("nickname_new"));
        } else if (resultCode == 101) {
            summary.setText(data.getStringExtra("summary_new"));
        }
    }
}
