/*
 * Shows the members of a chat room in a six-column grid of avatars and nicknames. The room id
 * comes from the "userId" intent extra, and the member list is fetched only when that extra is
 * present. The reply is parsed into a RoomMemberBean and handed to initView, which builds the
 * adapter. Tapping a member opens the user's own card if the member's uid equals the signed-in
 * uid, and another user's card otherwise; both screens receive the uid as the "uid" extra.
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
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.RoomMemberBean;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.PersonalCardActivity;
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
 * Description：聊天室成员
 */

public class ChatRoomMemberActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.roomMemberNum)
    TextView roomMemberNum;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Stays empty unless a non-empty extra arrives; with no extra, no request is made and the grid
     * never gets an adapter.
     */
    private String roomId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_member);
        ButterKnife.bind(this);
        initData();
        back.setOnClickListener(this);
        title.getPaint().setFakeBoldText(true);
    }

    private void initData() {
        if (getIntent() != null && !StringUtils.isNullOrEmpty(getIntent().getStringExtra("userId"))) {
            roomId = getIntent().getStringExtra("userId");
            HashMap<String, String> map = new HashMap<>();
            map.put("groupid", roomId);
            // type is fixed to "1" for this request; it goes, with groupid, into the map that is
            // also passed to GetToken.
            map.put("type", "1");
            OkHttpUtils.get(Constant.chatRoomMem)
                    .params(map)
                    .params(LorleNoApplication.GetToken(map, Constant.chatRoomMem, this))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (MethodUtils.isNetDataSuccess(s, ChatRoomMemberActivity.this)) {
                                // Parsing happens only after isNetDataSuccess accepts the reply;
                                // otherwise initView is never called.
                                RoomMemberBean roomMemberBean = GsonUtils.getInstance().fromJson(s, RoomMemberBean.class);
                                initView(roomMemberBean);
                            }
                        }
                    });
        }
    }

    /**
     * The adapter and the click handler share roomMemberBean.getResult(), so a click position
     * indexes the same list the grid was drawn from.
     */
    private void initView(RoomMemberBean roomMemberBean) {
        CommonAdapter<RoomMemberBean.ResultEntity> commonAdapter = new CommonAdapter<RoomMemberBean.ResultEntity>(this,
                R.layout.item_headerimage_168, roomMemberBean.getResult()) {
            @Override
            protected void convert(ViewHolder holder, RoomMemberBean.ResultEntity resultEntity, int position) {
                XCRoundImageViewByXfermode header_image = holder.getView(R.id.header_image);
                // Glide loads each avatar from the member's url into the round image view; no
                // placeholder or error image is set here.
                Glide.with(ChatRoomMemberActivity.this).load(resultEntity.getUrl()).into(header_image);
                holder.setText(R.id.nickname, resultEntity.getNickname());
            }
        };
        // 6 columns: a list of 14 members fills two full rows and leaves 2 in a third.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String uid = roomMemberBean.getResult().get(position).getUid();
                Intent intent;
                // Comparing against the locally stored uid decides which card screen opens; equals
                // is called on the member's uid, so that value must be non-null.
                if (uid.equals(LorleNoApplication.getLocalStore().getUserData().getUid())) {
                    intent = new Intent(ChatRoomMemberActivity.this, PersonalCardActivity.class);
                } else {
                    intent = new Intent(ChatRoomMemberActivity.this, OtherUserCardActivity.class);
                }
                intent.putExtra("uid", uid);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
