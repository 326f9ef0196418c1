/*
 * Settings screen for a one-to-one chat with another user, whose id arrives in the "userId" intent
 * extra. When the id is present, it loads that user's avatar, nickname, summary and block flag
 * from the server, and the block switch then drives add and remove blacklist requests. Other rows
 * open the user's card, the chat history or a report screen, each passing the user id. One row
 * clears the conversation's messages through the Hyphenate chat client.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.UserBean;
import com.lorleno.ui.chat.ChatHistoryActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.ReportActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.XCRoundImageViewByXfermode;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description：聊天设置
 */

public class ChatSettingActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.header_image)
    XCRoundImageViewByXfermode headerImage;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.personal_info)
    RelativeLayout personalInfo;
    @BindView(R.id.report)
    LinearLayout report;
    @BindView(R.id.chat_history)
    LinearLayout chatHistory;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.isAddBlackList)
    Switch isAddBlackList;
    @BindView(R.id.add_blackList)
    LinearLayout addBlackList;
    @BindView(R.id.clear_chat_history)
    LinearLayout clearChatHistory;
    private String userId;//对方用户ID
    private String userData;//对方用户信息
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        ButterKnife.bind(this);
        initHeader();
        if (getIntent() != null && !StringUtils.isNullOrEmpty(getIntent().getStringExtra("userId"))) {
            userId = getIntent().getStringExtra("userId");
            initData();
        }

        // The listener is attached before the data request returns, so the setChecked calls in
        // initView can fire it too.
        isAddBlackList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    addBlackList();
                } else {
                    delBlackList();
                }
            }
        });

        report.setOnClickListener(this);
        personalInfo.setOnClickListener(this);
        clearChatHistory.setOnClickListener(this);
        chatHistory.setOnClickListener(this);
    }

    /**
     * 添加黑名单
     */
    private void addBlackList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("hei_uid", userId);
        OkHttpUtils.get(Constant.addBlackList)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.addBlackList, ChatSettingActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }

    /**
     * 删除黑名单
     */
    private void delBlackList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("hei_uid", userId);
        OkHttpUtils.get(Constant.delBlackList)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.delBlackList, ChatSettingActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }

    /**
     * Asks the single-chat settings endpoint about the user in showuid, as seen by the signed-in
     * uid; only a reply accepted by isNetDataSuccess reaches initView.
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("showuid", userId);
        OkHttpUtils.get(Constant.chatSingleSetting)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.chatSingleSetting, ChatSettingActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, ChatSettingActivity.this)) {
                            initView(s);
                        }
                    }
                });
    }

    private void initView(String s) {
        // Keeps the raw JSON reply before parsing it into a UserBean.
        userData = s;
        UserBean userBean = GsonUtils.getInstance().fromJson(s, UserBean.class);
        Glide.with(this).load(userBean.getResult().getUrl())
                .error(R.drawable.placeholder_headp)
                .into(headerImage);
        nickname.setText(userBean.getResult().getNickname());
        summary.setText(userBean.getResult().getSummary());
        // An isHei of "1" unchecks the switch, and any other value checks it. CompoundButton calls
        // its listener whenever setChecked changes the state, so checking it here sends
        // addBlackList and unchecking it sends delBlackList. getIsHei() must be non-null, since
        // equals is called on it.
        if (userBean.getResult().getIsHei().equals("1")){
            isAddBlackList.setChecked(false);
        } else {
            isAddBlackList.setChecked(true);
        }
    }

    /**
     * 初始化标题栏
     */
    private void initHeader() {
        // The right-side image is hidden, and clickRight gets no listener in this class.
        rightImage.setVisibility(View.GONE);
        title.setText("聊天设置");
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.personal_info://用户个人信息
                Intent intentUser = new Intent(this, OtherUserCardActivity.class);
                intentUser.putExtra("uid", userId);
                startActivity(intentUser);
                break;
            case R.id.chat_history://聊天记录
                Intent intentChat = new Intent(this, ChatHistoryActivity.class);
                // chatType 1 is passed along with the user id for ChatHistoryActivity to read.
                intentChat.putExtra("chatType",1);
                intentChat.putExtra("userId",userId);
                startActivity(intentChat);
                break;
            case R.id.report://举报
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("uid", userId);
                startActivity(intent);
                break;
            case R.id.clear_chat_history://清除聊天记录
                // Looks up the conversation with this user using the conversation type that
                // EaseCommonUtils maps from 1; no request to this app's server is made for
                // clearing.
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId,
                        EaseCommonUtils.getConversationType(1),
                        true);
                // The toast appears only when a conversation was returned.
                if (conversation != null) {
                    conversation.clearAllMessages();
                    MethodUtils.MyToast(this, "清除历史聊天记录成功");
                }
                break;
        }
    }
}
