/*
 * Shows a pageable list of group rooms fetched by GroupPresenter, which answers through
 * setGroupList via the IGroupView interface. onCreate asks for page 1. Pull-to-refresh asks for
 * page 1 again in replace mode. Load-more asks for the next page in append mode while pageIndex is
 * below the last reported pageCount. The first answer builds the adapter chain over the shared
 * groupList with a search header on top, and later answers only change that list and notify the
 * wrapper. Rows open group details, their join button opens the apply screen, and the title bar's
 * right button opens group creation.
 */
package com.lorleno.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.base.baseadapter.wrapper.HeaderAndFooterWrapper;
import com.lorleno.model.GroupBean;
import com.lorleno.presenter.GroupPresenter;
import com.lorleno.ui.message.ApplyEnterGroupActivity;
import com.lorleno.ui.message.CreateGroupActivity;
import com.lorleno.ui.message.GroupDetailActivity;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.RoundImageView;
import com.lorleno.view.SwipeRefreshView;
import com.lorleno.view.interfaceview.IGroupView;

import java.util.ArrayList;
import java.util.List;

public class GroupActivity extends AppCompatActivity implements IGroupView, View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_txt)
    TextView rightImage;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshView)
    SwipeRefreshView mSwipeRefreshView;
    /**
     * Created with this activity as its IGroupView, so its results come back through setGroupList.
     */
    private GroupPresenter mGroupPresenter = new GroupPresenter(this);
    private CommonAdapter<GroupBean.ResultEntity.RstEntity> commonAdapter;
    /**
     * Null until the first setGroupList call; whether it is null decides if the adapter chain
     * still has to be built.
     */
    private HeaderAndFooterWrapper<Object> headerAndFooterWrapper;
    /**
     * pageIndex is the last page asked for and pageCount the total the presenter last reported.
     * Both start at 1, so a load-more before any result only shows the no-more-data toast.
     */
    private int pageIndex = 1;
    private int pageCount = 1;
    /**
     * Handed by reference to the CommonAdapter, so it is cleared and refilled in place rather than
     * replaced; a new list object would not reach the rows.
     */
    private List<GroupBean.ResultEntity.RstEntity> groupList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        ButterKnife.bind(this);
        initHeader();
        mSwipeRefreshView.setColorSchemeColors(getResources().getColor(R.color.App_Theme_Color), getResources().getColor(R.color.App_Theme_Color));
        // The second argument 0 is the mode that setGroupList receives as its type, meaning
        // replace.
        mGroupPresenter.getGroupList(pageIndex, 0);
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshView.setRefreshing(true);
                // Refresh restarts paging, so a later load-more continues from page 2.
                pageIndex = 1;
                mGroupPresenter.getGroupList(pageIndex, 0);
            }
        });
        mSwipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Example: with pageCount 3, two load-mores ask for pages 2 and 3, and a third
                // only shows the toast. Mode 1 makes setGroupList append the page.
                if (pageIndex < pageCount) {
                    pageIndex++;
                    mGroupPresenter.getGroupList(pageIndex, 1);
                    mSwipeRefreshView.setLoading(true);
                } else {
                    MethodUtils.MyToast(GroupActivity.this, "没有更多数据了");
                }
            }
        });
    }

    /**
     * Sets the title in bold and routes both the back area and the right button to onClick.
     */
    private void initHeader() {
        title.setText("推荐群");
        title.getPaint().setFakeBoldText(true);
        back.setOnClickListener(this);
        clickRight.setOnClickListener(this);
    }


    /**
     * Called by the presenter with one page of rooms, the total page count and the mode given in
     * the request. Mode 1 appends to groupList, and any other value replaces its contents. Both
     * spinners are stopped first, whatever the mode.
     */
    @Override
    public void setGroupList(List<GroupBean.ResultEntity.RstEntity> groupList, int pageCount, int type) {
        this.pageCount = pageCount;
        mSwipeRefreshView.setLoading(false);
        mSwipeRefreshView.setRefreshing(false);
        if (type == 1) {
            this.groupList.addAll(groupList);
        } else {
            this.groupList.clear();
            this.groupList.addAll(groupList);
        }
        // After the first call the inner adapter already reads groupList, so notifying the outer
        // wrapper is enough.
        if (headerAndFooterWrapper != null) {
            headerAndFooterWrapper.notifyDataSetChanged();
        } else {
            commonAdapter = new CommonAdapter<GroupBean.ResultEntity.RstEntity>(this, R.layout.item_group, this.groupList) {
                @Override
                protected void convert(ViewHolder holder, GroupBean.ResultEntity.RstEntity groupBean, final int position) {
                    RoundImageView group_image = holder.getView(R.id.group_image);
                    Glide.with(GroupActivity.this).load(groupBean.getGroup_url()).into(group_image);
                    holder.setText(R.id.group_name, groupBean.getName());
                    holder.setText(R.id.member_num, groupBean.getNum());
                    holder.setText(R.id.group_summary, groupBean.getGroup_summary());
                    LinearLayout addGroup = holder.getView(R.id.addGroup);
                    addGroup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Looks the room up in groupList at position minus 1, the same header
                            // offset the row click uses, and opens the apply screen for it.
                            applyJoinGroup(GroupActivity.this.groupList.get(position - 1).getRoomid());
                        }
                    });
                }
            };
            // The wrapper puts the search view ahead of the data rows, which is why a data index
            // equals adapter position minus 1. The RecyclerView gets the wrapper, not the inner
            // adapter.
            headerAndFooterWrapper = new HeaderAndFooterWrapper<>(commonAdapter);
            View searchview = LayoutInflater.from(this).inflate(R.layout.include_search, null);
            headerAndFooterWrapper.addHeaderView(searchview);
            searchview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent searchGroup = new Intent(GroupActivity.this, SearchActivity.class);
                    searchGroup.putExtra("type", "2");
                    startActivity(searchGroup);
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(headerAndFooterWrapper);
            commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Position 0 is the search header
                    if (position != 0) {
                        Intent intent = new Intent(GroupActivity.this, GroupDetailActivity.class);
                        // Example: tapping adapter position 3 opens the room at groupList index 2.
                        intent.putExtra("groupId", GroupActivity.this.groupList.get(position - 1).getRoomid());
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

    /**
     * Starts ApplyEnterGroupActivity with the room id stored under the extra key userId.
     */
    private void applyJoinGroup(String groupId) {
        Intent applyintent = new Intent(this, ApplyEnterGroupActivity.class);
        applyintent.putExtra("userId", groupId);
        startActivity(applyintent);

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Only back and the right button are registered here. Back closes the screen, and the right
     * button opens CreateGroupActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.click_right:
                Intent intent = new Intent(this, CreateGroupActivity.class);
                startActivity(intent);
        }
    }
}
