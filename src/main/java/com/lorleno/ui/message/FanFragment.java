/*
 * Shows one user's fans page by page. onCreateView binds the views, creates the presenter,
 * resolves the uid, and wires the adapter and the refresh and load-more listeners. onResume and
 * pull-down both request page 1 and pull-up requests the next page. Every reply returns through
 * setFansData with the flag it was asked with. pageIndex, pageCount and fansList are shared by
 * those paths and always change on the main callbacks.
 */
package com.lorleno.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.ContactBean;
import com.lorleno.model.ContactRoomBean;
import com.lorleno.model.FansBean;
import com.lorleno.presenter.FriendsPresenter;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.SwipeRefreshView;
import com.lorleno.view.interfaceview.IFriendsView;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录 - 粉丝，分页：下拉刷新回到第一页，上拉加载下一页。
 */
public class FanFragment extends Fragment implements IFriendsView {
    @BindView(R.id.mSwipeRefreshView)
    SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    Unbinder unbinder;

    /**
     * Given this fragment as its view, so replies come back through setFansData.
     */
    private FriendsPresenter mFriendsPresenter;
    /**
     * Whose fans are listed: the stored user's uid, unless the host intent has a non-empty "uid"
     * extra.
     */
    private String uid;
    /**
     * The adapter is built on this list, and setFansData changes it in place.
     */
    private List<FansBean.ResultEntity.RstEntity> fansList = new ArrayList<>();
    private CommonAdapter<FansBean.ResultEntity.RstEntity> commonAdapter;
    /**
     * pageIndex is the last page requested, counted from 1.
     */
    private int pageIndex = 1;
    /**
     * Starts at 1 so pull-up does nothing but toast until a reply sets the real count.
     */
    private int pageCount = 1;
    // 0:下拉刷新 1上拉加载更多
    private static final int TYPE_REFRESH = 0;
    private static final int TYPE_LOAD = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mFriendsPresenter = new FriendsPresenter(this);
        // uid must be set before onResume sends the first request.
        getUid();
        commonAdapter = new CommonAdapter<FansBean.ResultEntity.RstEntity>(getActivity(), R.layout.item_contact_user, fansList) {
            @Override
            protected void convert(ViewHolder holder, FansBean.ResultEntity.RstEntity entity, int position) {
                holder.setText(R.id.nickname, entity.getNickname());
                holder.setText(R.id.personal_sign, entity.getSummary());
                ImageView headerImage = holder.getView(R.id.header_image);
                // A failed avatar load shows the placeholder.
                Glide.with(getActivity()).load(entity.getUrl()).error(R.drawable.placeholder_headp).into(headerImage);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes fansList directly, so it assumes the list matches what the
                // adapter last drew.
                FriendsFragment.openCard(getActivity(), fansList.get(position).getUid());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(commonAdapter);
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mSwipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // E.g. pageIndex 2 and pageCount 3 request page 3; at pageIndex 3 the loading
                // spinner stops and a no-more toast shows.
                if (pageIndex < pageCount) {
                    pageIndex++;
                    mFriendsPresenter.getFansList(uid, String.valueOf(pageIndex), TYPE_LOAD);
                } else {
                    mSwipeRefreshView.setLoading(false);
                    MethodUtils.MyToast(getActivity(), "没有更多数据了");
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads page 1, and that reply replaces every page loaded so
        // far.
        refresh();
    }

    private void refresh() {
        // After a refresh, the next pull-up asks for page 2.
        pageIndex = 1;
        mFriendsPresenter.getFansList(uid, String.valueOf(pageIndex), TYPE_REFRESH);
    }

    @Override
    public void getUid() {
        uid = LorleNoApplication.getLocalStore().getUserData().getUid();
        // An intent uid overrides the stored one, so the host can show another user's fans.
        if (getActivity().getIntent() != null && !StringUtils.isNullOrEmpty(getActivity().getIntent().getStringExtra("uid"))) {
            uid = getActivity().getIntent().getStringExtra("uid");
        }
    }

    @Override
    public void setFansData(FansBean.ResultEntity data, int flag) {
        // A reply can arrive after onDestroyView has nulled the bound views; it is then dropped.
        if (mRecyclerView == null) {
            return;
        }
        mSwipeRefreshView.setRefreshing(false);
        mSwipeRefreshView.setLoading(false);
        // Updated on every reply, so the load-more bound follows the latest total.
        pageCount = Integer.parseInt(data.getPageCount());
        // A refresh replaces the list; a load appends, e.g. page 2's rows follow page 1's.
        if (flag == TYPE_REFRESH) {
            fansList.clear();
        }
        fansList.addAll(data.getRst());
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * This fragment uses only fan data, so the other IFriendsView callbacks do nothing.
     */
    @Override
    public void setFriensData(List<ContactBean.ResultEntity> data) {
    }

    @Override
    public void setRoomData(ArrayList<ContactRoomBean> ownList, ArrayList<ContactRoomBean> joinList) {
    }

    @Override
    public void setFollowData(List<ContactBean.ResultEntity> data) {
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is what the null check in setFansData detects.
        unbinder.unbind();
    }
}
