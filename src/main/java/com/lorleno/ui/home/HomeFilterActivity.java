/*
 * Shows filtered results for either users or rooms, chosen by the type extra of the starting
 * intent, and pages through them with HomeFilterPresenter. onCreate reads the matching filter
 * extras into fields and asks for page 1. Refresh and load-more reuse those fields unchanged. The
 * presenter answers through setData, which replaces the list in mode 0 and appends in mode 1. The
 * first answer builds a CommonAdapter over homeList wrapped in an EmptyWrapper, and later answers
 * only notify the wrapper. Each row draws a user card or a room card from its datatype, and a tap
 * opens the matching detail screen.
 */
package com.lorleno.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.view.GlideRoundTransform;
import com.lorleno.R;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.base.baseadapter.wrapper.EmptyWrapper;
import com.lorleno.model.HomeBean;
import com.lorleno.presenter.HomeFilterPresenter;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.SwipeRefreshView;
import com.lorleno.view.interfaceview.IHomeFilterView;

import java.util.ArrayList;
import java.util.List;

public class HomeFilterActivity extends AppCompatActivity implements View.OnClickListener,IHomeFilterView {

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
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshView)
    SwipeRefreshView mSwipeRefreshView;
    /**
     * Created in onCreate with this activity as its view, before any request is made.
     */
    private HomeFilterPresenter homeFilterPresenter;
    /**
     * pageIndex is the last page requested and is sent to the presenter as a string. pageCount is
     * the total from the latest setData.
     */
    private int pageIndex = 1;
    private int pageCount = 1;
    /**
     * Shared by reference with homeAdapter, so it is only changed in place.
     */
    private List<HomeBean.ResultBean.RstBean> homeList = new ArrayList<>();
    private CommonAdapter<HomeBean.ResultBean.RstBean> homeAdapter;
    private EmptyWrapper emptyWrapper;
    /**
     * Selects which presenter query refresh and load-more run; any value other than user runs the
     * room query.
     */
    private String type = "user";
    /**
     * The four user filter fields are set only when the intent type is user, and the three room
     * fields only when it is room. The others stay null.
     */
    private String genderParam;
    private String usergameParam;
    private String userquParam;
    private String duanParam;
    private String roomgameParam;
    private String roomquParam;
    private String userParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_filter);
        ButterKnife.bind(this);
        homeFilterPresenter = new HomeFilterPresenter(this);
        initHeader();
        homeList.clear();
        // With a type other than user or room no request is made here, type stays user and every
        // filter field stays null.
        if (getIntent() != null && getIntent().getStringExtra("type").equals("user")) {
            type = "user";
            genderParam = getIntent().getStringExtra("genderParam");
            usergameParam = getIntent().getStringExtra("gameParam");
            userquParam = getIntent().getStringExtra("quParam");
            duanParam = getIntent().getStringExtra("duanParam");
            // The user query sends the local user's uid plus the gender, game, qu and duan
            // filters, with mode 0 to replace the list.
            homeFilterPresenter.getChooseUserInfo(LorleNoApplication.getLocalStore().getUserData().getUid(), genderParam, usergameParam, userquParam, duanParam, String.valueOf(pageIndex),0);
        }
        if (getIntent() != null && getIntent().getStringExtra("type").equals("room")) {
            type="room";
            userParam= getIntent().getStringExtra("userParam");
            roomgameParam=getIntent().getStringExtra("gameParam");
            roomquParam=getIntent().getStringExtra("quParam");
            // The room query sends the local user's uid plus userParam and the game and qu
            // filters, with mode 0 to replace the list.
            homeFilterPresenter.getChooseRoomInfo(LorleNoApplication.getLocalStore().getUserData().getUid(),userParam, roomgameParam, roomquParam,String.valueOf(pageIndex),0);
        }
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 with the same filters and mode 0.
                pageIndex = 1;
                if (type.equals("user")) {
                    homeFilterPresenter.getChooseUserInfo(LorleNoApplication.getLocalStore().getUserData().getUid(), genderParam, usergameParam, userquParam, duanParam, String.valueOf(pageIndex),0);
                } else {
                    homeFilterPresenter.getChooseRoomInfo(LorleNoApplication.getLocalStore().getUserData().getUid(),userParam, roomgameParam, roomquParam,String.valueOf(pageIndex),0);
                }
                // The spinner is turned off right after the request is sent, and setData turns it
                // off again when the answer arrives.
                mSwipeRefreshView.setRefreshing(false);
            }
        });
        mSwipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Same paging bound as the first load. With pageCount 2 and pageIndex 2, it only
                // shows the toast. Loading stays on until setData, so no second page is asked for
                // while one is pending.
                if (pageIndex<pageCount) {
                    pageIndex++;
                    if (type.equals("user")) {
                        // Mode 1 makes setData append this page after the rows already shown.
                        homeFilterPresenter.getChooseUserInfo(LorleNoApplication.getLocalStore().getUserData().getUid(), genderParam, usergameParam, userquParam, duanParam, String.valueOf(pageIndex),1);
                    } else {
                        homeFilterPresenter.getChooseRoomInfo(LorleNoApplication.getLocalStore().getUserData().getUid(),userParam, roomgameParam, roomquParam,String.valueOf(pageIndex),1);
                    }
                } else {
                    MethodUtils.MyToast(HomeFilterActivity.this, "没有更多数据了");
                }
            }
        });

    }

    /**
     * Picks the title from the same type extra: user gets the people-filter title, and any other
     * value gets the room-filter title.
     */
    private void initHeader() {
        back.setOnClickListener(this);
        if (getIntent().getStringExtra("type").equals("user")) {
            title.setText("筛选人");
        } else {
            title.setText("筛选房间");
        }
        TextPaint paint = title.getPaint();
        paint.setFakeBoldText(true);
        rightImage.setVisibility(View.GONE);
        mSwipeRefreshView.setColorSchemeColors(getResources().getColor(R.color.App_Theme_Color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }
    @Override
    public Activity getContext() {
        return this;
    }

    /**
     * Receives one page, the total page count, a data type string and the request's mode. Both
     * spinners are cleared first, guarded against a null view. Example: after page 1 gives 10
     * rows, a mode 1 answer of 10 more leaves 20, while a refresh leaves only the new 10.
     */
    @Override
    public void setData(List<HomeBean.ResultBean.RstBean> resBean, int pageCount, final String dataType, int type) {
        this.pageCount=pageCount;
        if (mSwipeRefreshView!=null) {
            if (mSwipeRefreshView.isRefreshing()) {
                mSwipeRefreshView.setRefreshing(false);
            }
            mSwipeRefreshView.setLoading(false);
        }
        if (type==0) {
            homeList.clear();
            homeList.addAll(0,resBean);
        }else{
            homeList.addAll(resBean);
        }
        // Once built, the adapters read homeList directly, so notifying the outer EmptyWrapper is
        // enough.
        if (emptyWrapper != null) {
            emptyWrapper.notifyDataSetChanged();
        } else {
            homeAdapter = new CommonAdapter<HomeBean.ResultBean.RstBean>(HomeFilterActivity.this, R.layout.item_home, homeList) {
                @Override
                protected void convert(ViewHolder holder, HomeBean.ResultBean.RstBean itemBean, int position) {
                    LinearLayout home_user = holder.getView(R.id.home_user);
                    RelativeLayout home_room = holder.getView(R.id.home_room);
                    // Datatype 0 is drawn as a user card and any other value as a room card. Both
                    // cards live in one item layout and the unused one is hidden, since a recycled
                    // view keeps the visibility it was last given.
                    if (itemBean.getDatatype().equals("0")) {
                        home_user.setVisibility(View.VISIBLE);
                        home_room.setVisibility(View.GONE);
                        List<HomeBean.ResultBean.RstBean.GamesBean> games = itemBean.getGames();
                        ImageView headerimage = holder.getView(R.id.header_image);
                        RecyclerView gameRecyclerview = holder.getView(R.id.imageview_recyclerview);
                        holder.setText(R.id.nickname, itemBean.getNickname());
                        holder.setText(R.id.personal_sign, itemBean.getSummary());
                        // A failed avatar load shows the placeholder head image.
                        Glide.with(HomeFilterActivity.this).load(itemBean.getUrl()).error(R.drawable.placeholder_headp).into(headerimage);
                        // Sex 1 gets the male icon, and every other value gets the female icon.
                        if (itemBean.getSex()==1) {
                            holder.setImageResource(R.id.gender,R.drawable.ico_male);
                        }else {
                            holder.setImageResource(R.id.gender,R.drawable.ico_female);
                        }
                        holder.setText(R.id.time, itemBean.getShowtime());
                        // Each user row gets a new horizontal layout manager and a new
                        // CommonAdapter over that user's games, rebuilt every time the row is
                        // bound.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomeFilterActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        gameRecyclerview.setLayoutManager(linearLayoutManager);
                        gameRecyclerview.setAdapter(new CommonAdapter<HomeBean.ResultBean.RstBean.GamesBean>(HomeFilterActivity.this, R.layout.item_imageview, games) {
                            @Override
                            protected void convert(ViewHolder holder, HomeBean.ResultBean.RstBean.GamesBean game, int position) {
                                ImageView view = holder.getView(R.id.imageview);
                                Glide.with(HomeFilterActivity.this).load(game.getUrl()).transform(new GlideRoundTransform(HomeFilterActivity.this, 3)).into(view);
                            }

                        });

                    } else {
                        home_user.setVisibility(View.GONE);
                        home_room.setVisibility(View.VISIBLE);
                        holder.setText(R.id.roomname, itemBean.getName());
                        // Example: game X, qu Y, num 3 and max 5 give the texts "X Y" and "(3/5)".
                        holder.setText(R.id.room_game, itemBean.getGame() + " " + itemBean.getQu());
                        holder.setText(R.id.room_num, "(" + itemBean.getNum() + "/" + itemBean.getMax() + ")");
                    }

                }
            };
            // EmptyWrapper shows the filter empty view when homeList has no rows. The view is
            // inflated without a parent, so it gets MATCH_PARENT params here; otherwise it would
            // carry no layout params.
            emptyWrapper = new EmptyWrapper(homeAdapter);
            View empty_view = LayoutInflater.from(this).inflate(R.layout.empty_view_choose,null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            empty_view.setLayoutParams(params);
            emptyWrapper.setEmptyView(empty_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(HomeFilterActivity.this));
            mRecyclerView.setAdapter(emptyWrapper);
        }
        // Runs after every setData, so the click listener is set again for each page. No header is
        // added here, so the adapter position indexes homeList directly.
        if (homeAdapter!=null) {
            homeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Uses the same datatype test as row drawing: user rows open
                    // OtherUserCardActivity with uid, and room rows open RoomDetailActivity with
                    // roomId.
                    if (homeList.get(position).getDatatype().equals("0")) {
                        Intent intent=new Intent(HomeFilterActivity.this, OtherUserCardActivity.class);
                        intent.putExtra("uid", homeList.get(position).getUid());
                        startActivity(intent);
                    }else{
                        Intent intent=new Intent(HomeFilterActivity.this, RoomDetailActivity.class);
                        intent.putExtra("roomId", homeList.get(position).getRoomid());
                        startActivity(intent);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

        }
    }
}
