/*
 * Shows one group's profile. onCreate reads "groupId", and initData fetches the detail for that
 * group and the current user. On a successful response, initView fills the header, a six-column
 * member grid and the action button, and keeps the entry in group. onClick routes taps to the
 * member list, the name and introduction editors, member removal, chat or a join request.
 * onActivityResult fetches again after member removal and applies an edited name or introduction
 * from the returned extras.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.RoomDetailBean;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.RoundImageView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 群资料："groupId" 的群头像、名称、介绍和成员。群成员进入群聊，非成员申请加群；群主可以改群名称、
 * 群介绍，移除成员。
 */
public class GroupDetailActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.group_image)
    RoundImageView groupImage;
    @BindView(R.id.edit_name)
    LinearLayout editName;
    @BindView(R.id.show_name)
    TextView showName;
    @BindView(R.id.edit_introduce)
    LinearLayout editIntroduce;
    @BindView(R.id.show_introduce)
    TextView showIntroduce;
    @BindView(R.id.go_members)
    LinearLayout goMembers;
    @BindView(R.id.member_num)
    TextView memberNum;
    @BindView(R.id.member_list)
    RecyclerView memberList;
    @BindView(R.id.remove_member)
    LinearLayout removeMember;
    @BindView(R.id.group_action)
    TextView groupAction;

    /**
     * Read once from the intent; every request and every screen launched from here uses it.
     */
    private String groupId;
    /**
     * Null until the first successful fetch; onClick checks it before choosing between chat and
     * joining.
     */
    private RoomDetailBean.ResultEntity group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        ButterKnife.bind(this);
        title.setText("群资料");
        title.getPaint().setFakeBoldText(true);
        back.setOnClickListener(this);
        goMembers.setOnClickListener(this);
        groupAction.setOnClickListener(this);
        groupId = getIntent().getStringExtra("groupId");
        initData();
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupid", groupId);
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils.get(Constant.chatRoomDatail)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.chatRoomDatail, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a response that isNetDataSuccess accepts is parsed and shown;
                        // otherwise the screen keeps its current contents.
                        if (MethodUtils.isNetDataSuccess(s, GroupDetailActivity.this)) {
                            initView(GsonUtils.getInstance().fromJson(s, RoomDetailBean.class).getResult());
                        }
                    }
                });
    }

    private void initView(RoomDetailBean.ResultEntity group) {
        this.group = group;
        Glide.with(this).load(group.getGroup_url()).error(R.drawable.logo_02).into(groupImage);
        showName.setText(group.getName());
        showIntroduce.setText(group.getGroup_summary());
        // Example: a people count of 12 shows "12人".
        memberNum.setText(group.getPeople_num() + "人");
        // Six avatars per row; every fetch builds a new layout manager and adapter over the
        // returned users.
        memberList.setLayoutManager(new GridLayoutManager(this, 6));
        memberList.setAdapter(new CommonAdapter<RoomDetailBean.ResultEntity.UsersEntity>(this, R.layout.item_headerimage_168, group.getUsers()) {
            @Override
            protected void convert(ViewHolder holder, RoomDetailBean.ResultEntity.UsersEntity member, int position) {
                ImageView imageview = holder.getView(R.id.header_image);
                Glide.with(GroupDetailActivity.this).load(member.getUrl()).into(imageview);
                holder.setText(R.id.nickname, member.getNickname());
            }
        });
        // An Is_room_member value of "1" shows the enter-chat label, and any other value, null
        // included, shows apply-to-join; onClick uses the same test.
        groupAction.setText("1".equals(group.getIs_room_member()) ? "进入群聊" : "申请加群");
        // 只有群主能改群资料、移除成员
        if ("1".equals(group.getIsFangZhu())) {
            editName.setOnClickListener(this);
            editIntroduce.setOnClickListener(this);
            removeMember.setOnClickListener(this);
            removeMember.setVisibility(View.VISIBLE);
        } else {
            // initView runs again after each fetch, so clearing these listeners stops a non-owner
            // result from keeping handlers set by an earlier owner result.
            editName.setOnClickListener(null);
            editIntroduce.setOnClickListener(null);
            removeMember.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.go_members:
                intent = new Intent(this, GroupMemberActivity.class);
                // The member screen receives the group id under the "userId" key.
                intent.putExtra("userId", groupId);
                startActivity(intent);
                break;
            case R.id.edit_name:
                intent = new Intent(this, GroupEditNameActivity.class);
                bundle = new Bundle();
                bundle.putString("GroupName", showName.getText().toString());
                bundle.putString("GroupId", groupId);
                // Passes the current name's length along with the name itself.
                bundle.putInt("GroupNameNumber", showName.getText().length());
                intent.putExtras(bundle);
                // Request code 100 expects the new name back as "InputName", 101 below expects
                // "InputIntroduce", and 102 triggers a full refetch.
                startActivityForResult(intent, 100);
                break;
            case R.id.edit_introduce:
                intent = new Intent(this, GroupEditIntroduceActivity.class);
                bundle = new Bundle();
                bundle.putString("GroupIntroduce", showIntroduce.getText().toString());
                bundle.putString("GroupId", groupId);
                bundle.putInt("GroupIntroduceNumber", showIntroduce.getText().length());
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
                break;
            case R.id.remove_member:
                intent = new Intent(this, UpdateRoomMemberActivity.class);
                intent.putExtra("userId", groupId);
                startActivityForResult(intent, 102);
                break;
            case R.id.group_action:
                // A tap before the first successful fetch is ignored.
                if (group == null) {
                    break;
                }
                if ("1".equals(group.getIs_room_member())) {
                    intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("userId", groupId);
                    // The chat screen gets the group id, chatType 2 and the displayed name as
                    // roomName.
                    intent.putExtra("chatType", 2);
                    intent.putExtra("roomName", showName.getText().toString());
                } else {
                    intent = new Intent(this, ApplyEnterGroupActivity.class);
                    intent.putExtra("userId", groupId);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 102 fetches again whatever the resultCode, so the member grid and count are
        // reloaded. Codes 100 and 101 update the text only on RESULT_OK with data, so a cancelled
        // edit leaves it unchanged.
        if (requestCode == 102) {
            initData();
        } else if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 100) {
                showName.setText(data.getStringExtra("InputName"));
            } else if (requestCode == 101) {
                showIntroduce.setText(data.getStringExtra("InputIntroduce"));
            }
        }
    }
}
