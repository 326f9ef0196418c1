/*
 * Shows a user's friends as a pull-to-refresh list and opens a friend's card on tap. onCreateView
 * binds the views, creates the presenter and resolves uid through getUid(). That uid must be set
 * before the own-list check and before any fetch. onResume and each pull ask the presenter for
 * that uid's list, and results come back through setFriensData, which refills friendsList in place
 * and notifies the adapter. The new-friends row is shown only when the list belongs to the current
 * user.
 */
package com.lorleno.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.PersonalCardActivity;
import com.lorleno.view.SwipeRefreshView;
import com.lorleno.view.interfaceview.IFriendsView;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录 - 好友（互相关注）。看自己的通讯录时顶部有"新朋友"入口。
 */
public class FriendsFragment extends Fragment implements IFriendsView, View.OnClickListener {
    @BindView(R.id.new_friends)
    LinearLayout newFriends;
    @BindView(R.id.mSwipeRefreshView)
    SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    Unbinder unbinder;

    private FriendsPresenter mFriendsPresenter;
    private String uid;
    /**
     * Kept as the same object for the fragment's life: setFriensData clears and refills it, and
     * the item-click handler indexes it by adapter position.
     */
    private List<ContactBean.ResultEntity> friendsList = new ArrayList<>();
    private CommonAdapter<ContactBean.ResultEntity> commonAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mFriendsPresenter = new FriendsPresenter(this);
        // uid is null until getUid() runs, so this call has to come before the comparison below
        // and before any fetch.
        getUid();
        // The new-friends row keeps its layout visibility unless this is the viewer's own list;
        // only then is it shown and given a click listener.
        if (uid.equals(LorleNoApplication.getLocalStore().getUserData().getUid())) {
            newFriends.setVisibility(View.VISIBLE);
            newFriends.setOnClickListener(this);
        }
        commonAdapter = new CommonAdapter<ContactBean.ResultEntity>(getActivity(), R.layout.item_contact_user, friendsList) {
            @Override
            protected void convert(ViewHolder holder, ContactBean.ResultEntity entity, int position) {
                holder.setText(R.id.nickname, entity.getNickname());
                holder.setText(R.id.personal_sign, entity.getSummary());
                ImageView headerImage = holder.getView(R.id.header_image);
                // If the avatar URL fails to load, the placeholder head image is shown instead.
                Glide.with(getActivity()).load(entity.getUrl()).error(R.drawable.placeholder_headp).into(headerImage);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is looked up in friendsList, and openCard picks the own or the
                // other-user card screen from that friend's uid.
                openCard(getActivity(), friendsList.get(position).getUid());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(commonAdapter);
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mFriendsPresenter.getFriendsList(uid);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, not only the first, so the list is loaded again after returning
        // from a card or the new-friends screen.
        mFriendsPresenter.getFriendsList(uid);
    }

    /**
     * 自己的名片或别人的名片
     */
    static void openCard(Context context, String uid) {
        Intent intent;
        // Compares with the stored current user: an equal uid opens PersonalCardActivity and any
        // other uid opens OtherUserCardActivity, and both get the uid as the "uid" extra.
        if (uid.equals(LorleNoApplication.getLocalStore().getUserData().getUid())) {
            intent = new Intent(context, PersonalCardActivity.class);
        } else {
            intent = new Intent(context, OtherUserCardActivity.class);
        }
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * 看谁的通讯录：宿主 intent 的 uid，没有时是自己
     */
    @Override
    public void getUid() {
        uid = LorleNoApplication.getLocalStore().getUserData().getUid();
        // Example: a host intent carrying uid "42" makes uid "42"; a missing intent or a null or
        // empty extra leaves the current user's uid.
        if (getActivity().getIntent() != null && !StringUtils.isNullOrEmpty(getActivity().getIntent().getStringExtra("uid"))) {
            uid = getActivity().getIntent().getStringExtra("uid");
        }
    }

    @Override
    public void setFriensData(List<ContactBean.ResultEntity> data) {
        // After onDestroyView the unbinder has nulled the views, so a result that arrives late is
        // dropped here.
        if (mRecyclerView == null) {
            return;
        }
        mSwipeRefreshView.setRefreshing(false);
        friendsList.clear();
        // A null result leaves the list empty rather than showing the old entries.
        if (data != null) {
            friendsList.addAll(data);
        }
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void setRoomData(ArrayList<ContactRoomBean> ownList, ArrayList<ContactRoomBean> joinList) {
    }

    @Override
    public void setFollowData(List<ContactBean.ResultEntity> data) {
    }

    @Override
    public void setFansData(FansBean.ResultEntity data, int flag) {
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_friends:
                startActivity(new Intent(getActivity(), NewFriendsActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is what the mRecyclerView guard in setFriensData relies on.
        unbinder.unbind();
    }
}
