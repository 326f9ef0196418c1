/*
 * Shows the signed-in user's new-friends list one page at a time, and lets the user follow an
 * entry or remove it. initData fetches a page for the local user's uid and passes the parsed rows
 * to initView, which appends them to newFriendList. The adapter and its LoadMoreWrapper are built
 * on the first page only; later pages just refresh the wrapper. Reaching the end of the list asks
 * the wrapper's listener for the next page while pageIndex is below the server's pageCount. Each
 * row's add and delete buttons send their own requests and change that row in place once the
 * server reports success.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lorleno.base.baseadapter.wrapper.LoadMoreWrapper;
import com.lorleno.model.FansBean;
import com.lorleno.ui.home.SearchVerticaActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.RoundImageView;
import com.lorleno.view.SwipeMenuLayout;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewFriendsActivity extends AppCompatActivity implements View.OnClickListener {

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
    @BindView(R.id.mRecyclerView)
      RecyclerView   mRecyclerView;
    /**
     * Null until the first page arrives; initView relies on that null to choose between building
     * the list and only refreshing it.
     */
    private   LoadMoreWrapper   loadMoreWrapper;
    /**
     * Total number of pages reported by the last response. It starts at 1, so no further page can
     * be requested before the first reply has set it.
     */
    private int pageCount=1 ;
    /**
     * Last page requested. It starts at 1 and is raised by one just before each load-more request.
     */
    private int pageIndex=1 ;
    private List<FansBean.ResultEntity.RstEntity> newFriendList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends);
        // Binding must come before initHeader, which uses the injected header views.
        ButterKnife.bind(this);
        initHeader();
        initData(pageIndex);
    }

    /**
     * The parameter hides the pageIndex field, so the page sent is whatever the caller passes, not
     * necessarily the field's value.
     */
    private void initData(int pageIndex) {
        HashMap<String,String>    map=new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("page",String.valueOf(pageIndex));
        OkHttpUtils.get(Constant.newFriends)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.newFriends,this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s,NewFriendsActivity.this)){
                            FansBean  fansBean= GsonUtils.getInstance().fromJson(s,FansBean.class);
                            List<FansBean.ResultEntity.RstEntity>     result= fansBean.getResult().getRst();
                            // Parsed with Integer.parseInt, so a page count that is not a number
                            // throws NumberFormatException here.
                            pageCount=Integer.parseInt(fansBean.getResult().getPageCount());
                            initView(result);

                        }
                    }
                });
    }

    /**
     * Rows accumulate across pages because each page is appended to newFriendList, and the adapter
     * is built over that same list, once; later pages only notify it.
     */
    private void initView(final List<FansBean.ResultEntity.RstEntity>result) {
        newFriendList.addAll(result);
        if (loadMoreWrapper != null) {
            loadMoreWrapper.notifyDataSetChanged();
            return;
        }
        CommonAdapter<FansBean.ResultEntity.RstEntity>  commonAdapter=new CommonAdapter<FansBean.ResultEntity.RstEntity>(this,R.layout.item_friends_new,newFriendList) {
            @Override
            protected void convert(final ViewHolder holder, final FansBean.ResultEntity.RstEntity resultEntity, final int position) {
                RoundImageView     header_image=holder.getView(R.id.header_image);
                Glide.with(NewFriendsActivity.this).load(resultEntity.getUrl()).error(R.drawable.placeholder_headp).into(header_image);
                holder.setText(R.id.nickname,resultEntity.getNickname());
                holder.setText(R.id.personal_sign,resultEntity.getSummary());
                final   ImageView   addFriend = holder.getView(R.id.addFriend);
                View   container = holder.getView(R.id.container);
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewFriendsActivity.this, OtherUserCardActivity.class);
                        intent.putExtra("uid", resultEntity.getUid());
                        startActivity(intent);
                    }
                });
                // The icon is worked out again from the entry's type on every bind. A row reused
                // for another entry therefore never keeps the old state, and an entry already
                // followed keeps its added icon after scrolling.
                if (resultEntity.getType().equals("1")) {//1未加好友
                    addFriend.setImageResource(R.drawable.ico_addfriend_nor);

                } else {
                    addFriend.setImageResource(R.drawable.ico_addfriend_b_sel);
                }
                addFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing on an entry whose type is no longer "1", including one
                        // just followed through addFriend.
                        if (resultEntity.getType().equals("1")) {//1未加好友
                            addFriend(resultEntity, v);

                        }
                    }
                });
                // Deleting sends the user's uid and the row's uid as friend_uid; the row stays on
                // screen until the server confirms.
                final   TextView   delete = holder.getView(R.id.delete);
                final SwipeMenuLayout mSwipeMenuLayout = holder.getView(R.id.mSwipeMenuLayout);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String,String>    map=new HashMap<>();
                        map.put("uid",LorleNoApplication.getLocalStore().getUserData().getUid());
                        map.put("friend_uid",resultEntity.getUid());
                        OkHttpUtils.get(Constant.delNewFriends).params(map)
                                .params(LorleNoApplication.GetToken(map,Constant.delNewFriends,NewFriendsActivity.this))
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        if (MethodUtils.isNetDataSuccess(s,NewFriendsActivity.this)){
                                            mSwipeMenuLayout.quickClose();
                                            // Removes this row's entry, wherever earlier deletes
                                            // have moved it. The refresh goes through
                                            // loadMoreWrapper because the wrapper, not
                                            // commonAdapter, is attached to the RecyclerView.
                                            newFriendList.remove(resultEntity);

                                            loadMoreWrapper.notifyDataSetChanged();
                                        }
                                    }
                                });
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The wrapper wraps commonAdapter and is the adapter the RecyclerView shows, so every
        // later refresh has to go through it.
        loadMoreWrapper=new LoadMoreWrapper<FansBean.ResultEntity.RstEntity>(commonAdapter);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                  // Example: with pageCount 3, the first two load-more events request pages 2 and
                  // 3; every later event only shows the toast.
                  if (pageIndex<pageCount){
                      pageIndex++;
                      initData(pageIndex);
                  }else {
                      MethodUtils.MyToast(NewFriendsActivity.this,"没有更多数据");
                  }
            }
        });
        mRecyclerView.setAdapter(loadMoreWrapper);
    }
    /**
     * Sends a follow request for the entry's user. view must be the addFriend ImageView, because it
     * is cast to ImageView when the request succeeds; the entry is then marked added.
     */
    private void addFriend(final FansBean.ResultEntity.RstEntity entry,final View view){
        HashMap<String,String>    map=new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("follow_uid",entry.getUid());
        OkHttpUtils.get(Constant.addNotice).params(map)
                .params(LorleNoApplication.GetToken(map,Constant.addNotice,this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s,NewFriendsActivity.this)){
                            // Marking the entry "2" makes later binds draw the added icon and
                            // ignore taps, which matches the icon change made on the next line.
                            entry.setType("2");
                            ((ImageView)view).setImageResource(R.drawable.ico_addfriend_b_sel);
                        }
                    }
                });
    }
    private void initHeader() {
        rightImage.setImageResource(R.drawable.ico_addfriends);
        title.setText("新朋友");
        back.setOnClickListener(this);
        clickRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // setIntent only stores this intent as the activity's own intent; nothing is
                // started, and finish then closes the screen.
                Intent intent=new Intent(this,FriendsFragment.class);
                setIntent(intent);
                finish();
                break;
            // The header's right button opens SearchVerticaActivity, passing "1" in the type extra
            // for that screen to read.
            case R.id.click_right:
                Intent   searchUser=new Intent(this, SearchVerticaActivity.class);
                searchUser.putExtra("type","1");
                startActivity(searchUser);
                break;
        }
    }
}
