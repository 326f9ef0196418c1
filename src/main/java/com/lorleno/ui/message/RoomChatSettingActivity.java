/*
 * Settings screen for one chat room whose id arrives as the "userId" extra. onCreate sets up the
 * header and its click handlers, then getData fetches the room info. initView then shows the room
 * name, the expandable summary and a six-column grid of member avatars. The members button opens
 * ChatRoomMemberActivity with the same id. Quitting sends a request and finishes the screen at
 * once. A successful quit answer shows a toast, calls finish again and calls closeAllActivity.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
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
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.ChatRoomDetailBean;
import com.lorleno.util.ActivityManagerUtils;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.ExpandableTextView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RoomChatSettingActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.go_members)
    LinearLayout goMembers;
    @BindView(R.id.member_list)
    RecyclerView memberList;
    @BindView(R.id.mExpandableTextView)
    ExpandableTextView mExpandableTextView;
    @BindView(R.id.quit_room)
    ImageView quitRoom;
    @BindView(R.id.member_count)
    TextView memberCount;
    @BindView(R.id.add_game_name)
    LinearLayout addGameName;
    @BindView(R.id.show_name)
    TextView showName;
    @BindView(R.id.chose_name)
    LinearLayout choseName;
    @BindView(R.id.activity_create_room)
    RelativeLayout activityCreateRoom;
    private String chatRoomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_chat_setting);
        ButterKnife.bind(this);
        // The header listeners are set before the id check, so back, quit and members work even
        // when no room id arrived.
        initHeader();
        // Without a non-empty id, no fetch happens and chatRoomId stays null for the members
        // intent and the quit request.
        if (getIntent() != null && !StringUtils.isNullOrEmpty(getIntent().getStringExtra("userId"))) {
            chatRoomId = getIntent().getStringExtra("userId");
            getData(chatRoomId);
        }
    }

    private void getData(String groupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        params.put("groupid", groupId);
        OkHttpUtils.get(Constant.chatRoomInfo)
                .params(params)
                .params(LorleNoApplication.GetToken(params, Constant.chatRoomInfo, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, RoomChatSettingActivity.this)) {
                            ChatRoomDetailBean chatRoomDetailBean = GsonUtils.getInstance().fromJson(s, ChatRoomDetailBean.class);
                            initView(chatRoomDetailBean);
                        }
                    }
                });
    }

    private void initView(ChatRoomDetailBean chatRoomDetailBean) {
        showName.setText(chatRoomDetailBean.getResult().getName());
        mExpandableTextView.setText(chatRoomDetailBean.getResult().getSummary());
        List<ChatRoomDetailBean.ResultEntity.UsersEntity> users = chatRoomDetailBean.getResult().getUsers();
        //显示群成员头像列表
        CommonAdapter<ChatRoomDetailBean.ResultEntity.UsersEntity> roomDatailAdapter = new CommonAdapter<ChatRoomDetailBean.ResultEntity.UsersEntity>(this, R.layout.item_headerimage_168, users) {
            @Override
            protected void convert(ViewHolder holder, ChatRoomDetailBean.ResultEntity.UsersEntity member, int position) {
                ImageView imageview = holder.getView(R.id.header_image);
                Glide.with(RoomChatSettingActivity.this).load(member.getUrl()).into(imageview);
                holder.setText(R.id.nickname, member.getNickname());
            }
        };

        // Six avatars fill each row, so 14 members take three rows of 6, 6 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        memberList.setLayoutManager(gridLayoutManager);
        memberList.setAdapter(roomDatailAdapter);
    }

    private void initHeader() {
        back.setOnClickListener(this);
        rightImage.setVisibility(View.GONE);
        title.setText("聊天室设置");
        TextPaint paint = title.getPaint();
        paint.setFakeBoldText(true);
        // The quit and members handlers depend on chatRoomId, which is set only after initHeader
        // returns.
        quitRoom.setOnClickListener(this);
        goMembers.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.go_members:
                Intent intent = new Intent(this, ChatRoomMemberActivity.class);
                intent.putExtra("userId", chatRoomId);
                startActivity(intent);
                break;
            case R.id.quit_room:
                // The request is only started here, and the screen finishes before its answer
                // arrives; the callback below still runs against this finishing activity.
                quitRoom();
                finish();
                break;
        }
    }

    private void quitRoom() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        params.put("groupid", chatRoomId);
        // Type "1" is sent with the user and room ids to the enter-or-quit endpoint.
        params.put("type", "1");
        OkHttpUtils.get(Constant.enterOrQuitRoom)
                .params(params)
                .params(LorleNoApplication.GetToken(params, Constant.enterOrQuitRoom, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, RoomChatSettingActivity.this)) {
                            MethodUtils.MyToast(RoomChatSettingActivity.this, "退出聊天室成功");
                            // After a successful answer, finish is called again and
                            // closeAllActivity runs; a failed answer causes neither call.
                            finish();
                            ActivityManagerUtils.getInstance().closeAllActivity();
                        }
                    }
                });
    }
}
