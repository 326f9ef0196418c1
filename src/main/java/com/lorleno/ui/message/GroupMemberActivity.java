/*
 * Shows the members of a group as a six-column grid of avatars and nicknames. onCreate reads the
 * group id from the intent and fetches the member list from the server. Parsing the reply builds
 * the adapter. Tapping a member opens either the user's own card or another user's card, depending
 * on whether the tapped uid matches the logged-in user.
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
import com.lzy.okhttputils.request.GetRequest;
import com.qiniu.android.utils.StringUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class GroupMemberActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.roomMemberNum)
    TextView roomMemberNum;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Group id taken from the "userId" extra; it is sent as "groupid".
     */
    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_member);
        ButterKnife.bind(this);
        initData();
        // Back is wired even when initData returns early, so the screen can still be left with an
        // empty grid.
        back.setOnClickListener(this);
        title.getPaint().setFakeBoldText(true);
    }

    private void initData() {
        // Without an intent or a non-empty "userId" extra, no request is made and the grid stays
        // empty.
        if (getIntent() == null || StringUtils.isNullOrEmpty(getIntent().getStringExtra("userId"))) {
            return;
        } else {
            roomId = getIntent().getStringExtra("userId");

            HashMap<String, String> map = new HashMap<>();
            map.put("groupid", roomId);
            map.put("type", "1");
            GetRequest getRequest = OkHttpUtils.get(Constant.roomMemInfo).params(map);
            HashMap<String, String> tokenMap = LorleNoApplication.GetToken(map, Constant.roomMemInfo, this);
            // Parsing and building the grid happen only for a reply that
            // MethodUtils.isNetDataSuccess accepts.
            getRequest.params(tokenMap).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (MethodUtils.isNetDataSuccess(s, GroupMemberActivity.this)){
                        RoomMemberBean roomMemberBean = GsonUtils.getInstance().fromJson(s, RoomMemberBean.class);
                        initView(roomMemberBean);
                    }
                }
            });
        }

    }

    /**
     * The adapter and the click handler both use roomMemberBean's result list. A grid position is
     * therefore the same index in that list.
     */
    private void initView(final RoomMemberBean roomMemberBean) {

        CommonAdapter<RoomMemberBean.ResultEntity> commonAdapter = new CommonAdapter<RoomMemberBean.ResultEntity>(this, R.layout.item_headerimage_168, roomMemberBean.getResult()) {
            @Override
            protected void convert(ViewHolder holder, RoomMemberBean.ResultEntity resultEntity, int position) {
                XCRoundImageViewByXfermode header_image = holder.getView(R.id.header_image);
                // Glide loads each avatar URL into the round image view of the cell.
                Glide.with(GroupMemberActivity.this).load(resultEntity.getUrl()).into(header_image);
                holder.setText(R.id.nickname,resultEntity.getNickname());
            }
        };
        // Six members per row.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,6);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(commonAdapter);

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String uid = roomMemberBean.getResult().get(position).getUid();
                Intent intent;
                // The tapped uid is compared with the uid of the locally stored user to choose the
                // screen. Both screens receive the uid as the "uid" extra.
                if (uid.equals(LorleNoApplication.getLocalStore().getUserData().getUid())){
                    intent = new Intent(GroupMemberActivity.this, PersonalCardActivity.class);
                }else{
                    intent = new Intent(GroupMemberActivity.this, OtherUserCardActivity.class);
                }

                intent.putExtra("uid",uid);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
