/*
 * Shows one group room, filled from a single request keyed by the roomId intent extra: a
 * background image, the owner avatar, name, game and server text, a member count and a six-column
 * grid of members. The parsed answer is kept in roomDetailBean and read again when the enter
 * button is tapped. A member goes straight to ChatActivity, while anyone else first sends an enter
 * request and goes to the chat when it succeeds. Back, members and enter clicks are handled in
 * onClick, and the enter button does nothing until the room data has arrived.
 */
package com.lorleno.ui.home;

import android.content.Intent;
import android.os.Bundle;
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
import com.lorleno.base.BaseActivity;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.RoomDetailBean;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.message.GroupMemberActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.PersonalCardActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.LogUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.XCRoundImageViewByXfermode;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RoomDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.header_bg)
    ImageView headerBg;
    @BindView(R.id.header_image)
    XCRoundImageViewByXfermode headerImage;
    @BindView(R.id.show_name)
    TextView showName;
    @BindView(R.id.show_game)
    TextView showGame;
    @BindView(R.id.chose_game)
    LinearLayout choseGame;
    @BindView(R.id.show_gamequ)
    TextView showGamequ;
    @BindView(R.id.chose_gamequ)
    LinearLayout choseGamequ;
    @BindView(R.id.chose_name)
    LinearLayout choseName;
    @BindView(R.id.add_game_name)
    LinearLayout addGameName;
    @BindView(R.id.member_num)
    TextView memberNum;
    @BindView(R.id.member_count)
    TextView memberCount;
    @BindView(R.id.member_list)
    RecyclerView memberList;
    @BindView(R.id.enter_room)
    ImageView enterRoom;
    @BindView(R.id.go_members)
    LinearLayout goMembers;

    /**
     * Set only from a non-empty roomId extra. Otherwise it stays null, and the members click then
     * passes that null on.
     */
    private String roomId;
    /**
     * Null until the detail request succeeds, so the enter click checks it before use.
     */
    private RoomDetailBean roomDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_detail);
        // Views are bound before initHeader and the listeners below touch them.
        ButterKnife.bind(this);
        initHeader();
        enterRoom.setOnClickListener(this);
        // Starts the request. Its answer fills the views later through initView.
        initData();
        headerImage.setOnClickListener(this);
        goMembers.setOnClickListener(this);
    }

    private void initData() {
        // With no extra, or an empty one, no request is sent and the screen keeps its layout
        // defaults.
        if (getIntent() != null && getIntent().getStringExtra("roomId") != null && !getIntent().getStringExtra("roomId").isEmpty()) {
            roomId = getIntent().getStringExtra("roomId");
            HashMap<String, String> map = new HashMap<>();
            map.put("groupid", roomId);
            map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());

            // The parameters are the map itself plus whatever LorleNoApplication.GetToken derives
            // from the same map and URL.
            OkHttpUtils.get(Constant.chatRoomDatail)
                    .params(map)
                    .params(LorleNoApplication.GetToken(map, Constant.chatRoomDatail, RoomDetailActivity.this))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // The body is parsed only when isNetDataSuccess accepts it. Otherwise
                            // roomDetailBean keeps its previous value. A screen closed before the
                            // answer came shows nothing (Glide refuses a destroyed activity).
                            if (!isDestroyed() && MethodUtils.isNetDataSuccess(s, RoomDetailActivity.this)) {
                                LogUtils.i(s);
                                roomDetailBean = GsonUtils.getInstance().fromJson(s, RoomDetailBean.class);
                                initView(roomDetailBean);
                            }
                        }
                    });
        }
    }

    private void initView(RoomDetailBean roomDetailBean) {
        // The background falls back to bg, and the owner avatar to placeholder_headp, when loading
        // fails.
        Glide.with(this).load(roomDetailBean.getResult().getGame_url()).error(R.drawable.bg).into(headerBg);
        Glide.with(this).load(roomDetailBean.getResult().getFangZhu_url()).error(R.drawable.placeholder_headp).into(headerImage);
        showName.setText(roomDetailBean.getResult().getName());
        showGame.setText(roomDetailBean.getResult().getGame());
        showGamequ.setText(roomDetailBean.getResult().getQu());
        //人员显示
        final List<RoomDetailBean.ResultEntity.UsersEntity> users = roomDetailBean.getResult().getUsers();
        // Example: people_num 3 and num 10 show as "(3/10)".
        memberNum.setText("(" + roomDetailBean.getResult().getPeople_num() + "/" + roomDetailBean.getResult().getNum() + ")");
        // Six members per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        memberList.setLayoutManager(gridLayoutManager);
        CommonAdapter<RoomDetailBean.ResultEntity.UsersEntity> roomDatailAdapter = new CommonAdapter<RoomDetailBean.ResultEntity.UsersEntity>(this, R.layout.item_headerimage_168, users) {
            @Override
            protected void convert(ViewHolder holder, RoomDetailBean.ResultEntity.UsersEntity member, int position) {
                ImageView imageview = holder.getView(R.id.header_image);
                Glide.with(RoomDetailActivity.this).load(member.getUrl()).into(imageview);
                holder.setText(R.id.nickname, member.getNickname());
            }
        };
        memberList.setAdapter(roomDatailAdapter);
        roomDatailAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Compares the member's uid with the signed-in user's uid. A match opens the
                // personal card screen, and anything else opens the other-user card. Both get the
                // uid.
                if (users.get(position).getUid().equals(LorleNoApplication.getLocalStore().getUserData().getUid())) {
                    Intent intent = new Intent(RoomDetailActivity.this, PersonalCardActivity.class);
                    intent.putExtra("uid", users.get(position).getUid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RoomDetailActivity.this, OtherUserCardActivity.class);
                    intent.putExtra("uid", users.get(position).getUid());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    private void initHeader() {
        rightImage.setVisibility(View.GONE);
        title.setText("群详情");
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.go_members:
                Intent memberIntent = new Intent(this, GroupMemberActivity.class);
                memberIntent.putExtra("userId", roomId);
                startActivity(memberIntent);
                break;
            case R.id.enter_room:
                // Ignored until the detail answer has been parsed.
                if (roomDetailBean != null) {
                    // Is_room_member "1" goes straight to the chat with chatType 2, and any other
                    // value sends an enter request first.
                    if (roomDetailBean.getResult().getIs_room_member().equals("1")) {
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("userId", roomId);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("roomName", roomDetailBean.getResult().getName());
                        startActivity(intent);
                    } else {
                        enterRoom();
                    }
                }
                break;
        }
    }

    private void enterRoom() {
        // The signed-in uid is sent both as uid and as uids, with type "0", for this room's
        // groupid.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("uids", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("type", "0");
        map.put("groupid", roomId);
        OkHttpUtils.get(Constant.enterRoom).params(map).params(LorleNoApplication.GetToken(map,Constant.enterRoom,this)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only a reply accepted by isNetDataSuccess opens the chat, with the same extras
                // as the member path.
                if (MethodUtils.isNetDataSuccess(s, RoomDetailActivity.this)) {
                    Intent intent = new Intent(RoomDetailActivity.this, ChatActivity.class);
                    intent.putExtra("userId", roomId);
                    intent.putExtra("chatType", 2);
                    // roomDetailBean is non-null here, because enterRoom is only called after the
                    // null check in onClick.
                    intent.putExtra("roomName", roomDetailBean.getResult().getName());
                    startActivity(intent);
                }
            }
        });
    }
}
