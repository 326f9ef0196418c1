/*
 * Shows another user's profile details and lets the viewer edit the remark name for that user.
 * onCreate inflates the layout, binds views, sets up the header and reads the shown user's uid
 * from the launching Intent. It then requests the profile with the local user's uid, the shown uid
 * and token parameters. A successful reply is parsed and passed to initView, which fills the
 * labels and keeps the result for the remark screen. Tapping the remark row opens
 * RenameMarkActivity, and the "mark" extra it returns replaces the remark label.
 */
package com.lorleno.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.qiniu.android.utils.StringUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class OtherUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound fields are package-private so the generated OtherUserInfoActivity_ViewBinding in the
     * same package can assign them.
     */
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.header)
    TextView header;
    @BindView(R.id.header_image)
    XCRoundImageViewByXfermode headerImage;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.personal_sign)
    LinearLayout personalSign;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.registerDate)
    TextView registerDate;
    @BindView(R.id.blackList)
    RelativeLayout blackList;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.renameRemark)
    RelativeLayout renameRemark;
    @BindView(R.id.markname)
    TextView markname;
    @BindView(R.id.star_txt)
    TextView starTxt;
    /**
     * Null until a profile request succeeds; onClick checks for this before reading the remark.
     */
    private UserBean.ResultBean personalInfo;
    /**
     * Stays null when the Intent has no "uid" extra or it is empty, and the request is then still
     * sent with a null show_uid.
     */
    private String uid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_info);
        // Binding must follow setContentView because it looks views up in the window, and
        // initHeader must follow binding because it uses the bound fields.
        ButterKnife.bind(this);
        initHeader();
        if (getIntent() != null && !StringUtils.isNullOrEmpty(getIntent().getStringExtra("uid"))) {
            uid = getIntent().getStringExtra("uid");
        }
        // uid identifies the viewer and show_uid identifies the profile being shown.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("show_uid", uid);
        // GetToken receives the same map and URL, and the parameters it returns are sent alongside
        // the map's own.
        OkHttpUtils.get(Constant.personInfo)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.personInfo,OtherUserInfoActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // Only a response that passes isNetDataSuccess is parsed. Any other
                        // response leaves the views unfilled, and one that arrives after the
                        // screen is gone is dropped.
                        if (!isDestroyed() && MethodUtils.isNetDataSuccess(s,OtherUserInfoActivity.this)) {
                            UserBean userBean = GsonUtils.getInstance().fromJson(s, UserBean.class);
                            UserBean.ResultBean personalInfo = userBean.getResult();

                            initView(personalInfo);

                        }
                    }
                });

    }

    /**
     * Stores the result so onClick can pass the current remark, then copies each profile value
     * into its label.
     */
    private void initView(UserBean.ResultBean personalInfo) {
        this.personalInfo = personalInfo;
        Glide.with(this).load(personalInfo.getUrl()).into(headerImage);
        summary.setText(personalInfo.getSummary());
        nickname.setText(personalInfo.getNickname());
        markname.setText(personalInfo.getRemark());
        // Only sex 1 shows 男; any other value, such as 0 or 2, shows 女.
        if (personalInfo.getSex() == 1) {
            gender.setText("男");
        } else {
            gender.setText("女");
        }
        birthday.setText(personalInfo.getBirthday());
        starTxt.setText(personalInfo.getStar());

        address.setText(personalInfo.getCity());
        registerDate.setText(personalInfo.getCtime());


    }

    /**
     * Hides the right-hand image and wires back and remark clicks to onClick; the blackList row
     * gets no listener here.
     */
    private void initHeader() {
        rightImage.setVisibility(View.GONE);
        title.setText("他人资料");
        title.getPaint().setFakeBoldText(true);
        back.setOnClickListener(this);
        renameRemark.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.renameRemark:
                // The launched screen gets the shown uid and current remark; request code 100 is
                // not checked when the result returns.
                Intent intent = new Intent(OtherUserInfoActivity.this, RenameMarkActivity.class);
                intent.putExtra("uid", uid);
                // the profile may not have loaded yet
                intent.putExtra("mark", personalInfo != null ? personalInfo.getRemark() : null);
                startActivityForResult(intent, 100);

                break;
            default:
                break;
        }
    }

    /**
     * Any returned Intent updates the label whatever the request or result code; if it lacks a
     * "mark" extra, the label is set to null text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String mark = data.getStringExtra("mark");
            markname.setText(mark);
        }
    }
}
