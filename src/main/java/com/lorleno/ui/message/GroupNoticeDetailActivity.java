/*
 * Shows one group notice in detail and lets the user accept or reject it. onCreate uses the
 * "shot_opt" extra to choose whether the accept and reject buttons or the result label are
 * visible. initHeader stores the "mid" extra and starts initData, which fetches the notice and
 * fills the views through initView. Both buttons go through onClick to dealApplyMessage, which
 * sends the choice for mid and closes the screen on success.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.RoomNoticeDetailBean;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.RoundImageView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class GroupNoticeDetailActivity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.header_image)
    RoundImageView headerImage;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.detail_msg)
    TextView detailMsg;
    @BindView(R.id.result_content)
    TextView resultContent;
    @BindView(R.id.accept_apply)
    ImageView acceptApply;
    @BindView(R.id.reject_apply)
    ImageView rejectApply;

    /**
     * Notice id taken from the "mid" extra; it is set only when that extra is non-empty, and both
     * the detail request and the accept/reject request send it.
     */
    private String mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_msg_detail);
        ButterKnife.bind(this);
        initHeader();
        // Uses the same codes as the list row: "2" shows the agreed label, "3" the rejected label
        // and "1" both buttons; any other value hides all three views.
        String shot_opt = getIntent().getStringExtra("shot_opt");
        if(shot_opt.equals("2")){
            acceptApply.setVisibility(View.GONE);
            rejectApply.setVisibility(View.GONE);
            resultContent.setVisibility(View.VISIBLE);
            resultContent.setText("已同意");
        }
        else if(shot_opt.equals("3")){
            acceptApply.setVisibility(View.GONE);
            rejectApply.setVisibility(View.GONE);
            resultContent.setVisibility(View.VISIBLE);
            resultContent.setText("已拒绝");
        }
        else if (shot_opt.equals("1")){
            resultContent.setVisibility(View.GONE);
            acceptApply.setVisibility(View.VISIBLE);
            rejectApply.setVisibility(View.VISIBLE);
        }
        else{
            resultContent.setVisibility(View.GONE);
            acceptApply.setVisibility(View.GONE);
            rejectApply.setVisibility(View.GONE);
        }


    }

    /**
     * Fetches the notice by uid and mid; once the activity-alive check and isNetDataSuccess pass,
     * it parses a RoomNoticeDetailBean and hands it to initView.
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("mid", mid);
        OkHttpUtils
                .get(Constant.roomNoticeDetail)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.roomNoticeDetail, this))
                .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response
                                    response) {
                                // A screen left before the answer came shows nothing.
                                if(!isDestroyed()&&MethodUtils.isNetDataSuccess(s,GroupNoticeDetailActivity.this)){
                                    RoomNoticeDetailBean roomNoticeDetailBean = GsonUtils.getInstance().fromJson(s, RoomNoticeDetailBean.class);
                                    initView(roomNoticeDetailBean);
                                }
                            }
                        });
    }

    /**
     * Fills avatar, name, time and content, showing placeholder_headp if the avatar fails to load;
     * tapping the avatar opens the sender's card with their uid.
     */
    private void initView(final RoomNoticeDetailBean roomNoticeDetailBean) {
        Glide.with(this).load(roomNoticeDetailBean.getResult().getUrl())
                .error(R.drawable.placeholder_headp)
                .into(headerImage);
        nickname.setText(roomNoticeDetailBean.getResult().getName());
        time.setText(roomNoticeDetailBean.getResult().getTime_str());
        detailMsg.setText(roomNoticeDetailBean.getResult().getContent());
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GroupNoticeDetailActivity.this,OtherUserCardActivity.class);
                intent.putExtra("uid",roomNoticeDetailBean.getResult().getUid());
                startActivity(intent);
            }
        });
    }

    private void initHeader() {
        rightImage.setVisibility(View.GONE);
        back.setOnClickListener(this);
        title.setText("通知详情");
        title.getPaint().setFakeBoldText(true);
        // The detail request starts only when the intent carries a non-empty mid; otherwise the
        // views keep their layout contents.
        if(getIntent()!=null&&!StringUtils.isNullOrEmpty(getIntent().getStringExtra("mid"))){
            mid=getIntent().getStringExtra("mid");
            initData();
        }
        acceptApply.setOnClickListener(this);
        rejectApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.accept_apply:
                dealApplyMessage("1");
                break;
            case R.id.reject_apply:
                dealApplyMessage("2");
                break;
            default:break;
        }
    }

    /**
     * Sends mid and the choice to Constant.agreeOrRejectEnter: "1" from the accept button, "2"
     * from reject. On success it shows the toast "处理成功" (handled) and finishes; the list screen
     * reloads page 1 in onRestart, so the new state shows there.
     */
    private void dealApplyMessage(String type) {
        HashMap<String, String> map=new HashMap<>();
        map.put("mid", mid);
        map.put("type", type);
        OkHttpUtils
                .get(Constant.agreeOrRejectEnter)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.agreeOrRejectEnter, this))
                .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response
                                    response) {
                                if(MethodUtils.isNetDataSuccess(s,GroupNoticeDetailActivity.this)){
                                    MethodUtils.MyToast(GroupNoticeDetailActivity.this,"处理成功");
                                    finish();
                                }
                            }
                        });
    }
}
