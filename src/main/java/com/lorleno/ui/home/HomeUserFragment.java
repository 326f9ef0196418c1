/*
 * Shows a paged list of user cards, each with an avatar, a gender icon, text fields and a
 * horizontal strip of game images, under a header that holds a horizontal list of groups. Page
 * requests go to HomeUserPresenter, and answers arrive in setUser. The first answer for each view
 * builds the row adapter, wraps it in HeaderAndFooterWrapper and asks the presenter for group
 * data. That data arrives in setGroup, which fills the header and only then attaches the wrapper
 * to the RecyclerView. PageIndex and PageCount are shared by pull-to-refresh, load-more and the
 * lazy reload, and decide which page is asked for next.
 */
package com.lorleno.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.view.GlideRoundTransform;
import com.hyphenate.easeui.view.RoundImageView;
import com.lorleno.R;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseFragment;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.base.baseadapter.wrapper.HeaderAndFooterWrapper;
import com.lorleno.base.baseadapter.wrapper.LoadMoreWrapper;
import com.lorleno.model.GroupBean;
import com.lorleno.model.ItemUserBean;
import com.lorleno.presenter.HomeUserPresenter;
import com.lorleno.ui.message.ApplyEnterGroupActivity;
import com.lorleno.ui.message.GroupDetailActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.SwipeRefreshView;
import com.lorleno.view.interfaceview.IHomeUserView;

import java.util.ArrayList;
import java.util.List;

public class HomeUserFragment extends BaseFragment implements IHomeUserView, View.OnClickListener {
	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.mSwipeRefreshLayout)
	SwipeRefreshView mSwipeRefreshLayout;
	Unbinder unbinder;
	/**
	 * Row adapter created in setUser. onInvisible clears this reference, and setUser attaches the
	 * row click listener only while it is non-null.
	 */
	private CommonAdapter<ItemUserBean.ResultEntity.RstEntity> userAdapter;
	/**
	 * Holds every page loaded so far: a type 1 answer appends to it, and any other type replaces
	 * its contents.
	 */
	private List<ItemUserBean.ResultEntity.RstEntity> userList = new ArrayList<ItemUserBean.ResultEntity.RstEntity>();


	/**
	 * Takes this fragment as the view it reports to.
	 */
	HomeUserPresenter homeUserPresenter = new HomeUserPresenter(this);
	/**
	 * Non-null only from the first setUser of a view until onDestroyView, and setGroup does
	 * nothing while it is null.
	 */
	private HeaderAndFooterWrapper<Object> headerAndFooterWrapper;
	private LoadMoreWrapper loadMoreWrapper;
	/**
	 * Last page asked for, starting at 1. Refresh and loadData reset it to 1, and load-more raises
	 * it by one.
	 */
	private int PageIndex = 1;
	/**
	 * Page total from the latest answer. Because it starts at 1, a load-more before any answer
	 * only shows the no-more toast.
	 */
	private int PageCount = 1;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_android, null);
		// Bound before the first page request so that setUser finds the views when the answer
		// comes in.
		unbinder = ButterKnife.bind(this, rootView);
		// Type 0 asks for a replacing load of page 1.
		homeUserPresenter.getHomeUserBean(String.valueOf(PageIndex), 0);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.App_Theme_Color), getResources().getColor(R.color.App_Theme_Color));
		//SwipeRefreshView中SwipeRefreshLayout的方法，设置下拉时刷新圈圈颜色

		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Resetting to page 1 with type 0 makes the answer replace the list
						// instead of adding to it.
						PageIndex = 1;
						homeUserPresenter.getHomeUserBean(String.valueOf(PageIndex), 0);
						// The spinner is hidden right away, and setUser hides it again when the
						// answer lands.
						mSwipeRefreshLayout.setRefreshing(false);
					}
				}
		);
		mSwipeRefreshLayout.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
			@Override
			public void onLoad() {
				// Example: with PageIndex 2 and PageCount 3, page 3 is requested with type 1
				// (append). Once PageIndex reaches 3, the toast shows instead.
				if (PageIndex < PageCount) {
					PageIndex++;
					homeUserPresenter.getHomeUserBean(String.valueOf(PageIndex), 1);
				} else {
					MethodUtils.MyToast(getActivity(), "没有更多数据了");
				}
			}
		});
	}

	/**
	 * 页面可见的时候加载数据，实现懒加载。
	 */
	@Override
	protected void loadData() {
		// Same page 1, type 0 request as pull-to-refresh, so each lazy load replaces the list from
		// the start.
		PageIndex = 1;
		homeUserPresenter.getHomeUserBean(String.valueOf(PageIndex), 0);
	}

	/**
	 * 页面不可见的时候执行的操作。
	 */
	@Override
	protected void onInvisible() {
		// Only this field is cleared and headerAndFooterWrapper is left as is, so later answers
		// still notify the wrapper but no longer attach the row click listener.
		userAdapter = null;
	}


	@Override
	public void setUser(List<ItemUserBean.ResultEntity.RstEntity> dataList, int pageCount, int type) {
		// An answer that arrives after the view is gone is dropped; a new view asks again.
		if (getView() == null) {
			return;
		}
		// Taken from every answer, so the load-more bound follows the latest page total.
		PageCount = pageCount;
		// Both spinners are stopped whether the answer came from refresh, load-more or loadData.
		mSwipeRefreshLayout.setLoading(false);
		mSwipeRefreshLayout.setRefreshing(false);
		if (type == 1) {
			this.userList.addAll(dataList);
		} else {
			this.userList.clear();
			this.userList.addAll(dataList);
		}
		// The adapter and wrapper are built on the first response for each view. Later responses
		// just notify the existing wrapper.
		if (headerAndFooterWrapper != null) {
			headerAndFooterWrapper.notifyDataSetChanged();
		} else {
			userAdapter = new CommonAdapter<ItemUserBean.ResultEntity.RstEntity>(getActivity(), R.layout.item_person_home, userList) {
				@Override
				protected void convert(ViewHolder holder, ItemUserBean.ResultEntity.RstEntity itemUserBean, int position) {
					// Each bind builds a new horizontal layout manager and a new nested adapter
					// for the row's games.
					List<ItemUserBean.ResultEntity.RstEntity.GamesEntity> games = itemUserBean.getGames();
					ImageView headerimage = holder.getView(R.id.header_image);
					RecyclerView gameRecyclerview = holder.getView(R.id.imageview_recyclerview);
					holder.setText(R.id.nickname, itemUserBean.getNickname());
					holder.setText(R.id.personal_sign, itemUserBean.getSummary());
					// The avatar falls back to placeholder_headp when loading fails.
					Glide.with(getActivity()).load(itemUserBean.getUrl()).error(R.drawable.placeholder_headp).into(headerimage);
					// Sex 1 shows the male icon, and every other value, including 0, shows the
					// female icon.
					if (itemUserBean.getSex() == 1) {
						holder.setImageResource(R.id.gender, R.drawable.ico_male);
					} else {
						holder.setImageResource(R.id.gender, R.drawable.ico_female);
					}
					holder.setText(R.id.time, itemUserBean.getShowtime());
					LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
					linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
					gameRecyclerview.setLayoutManager(linearLayoutManager);
					gameRecyclerview.setAdapter(new CommonAdapter<ItemUserBean.ResultEntity.RstEntity.GamesEntity>(getActivity(), R.layout.item_imageview, games) {
						@Override
						protected void convert(ViewHolder holder, ItemUserBean.ResultEntity.RstEntity.GamesEntity game, int position) {
							ImageView view = holder.getView(R.id.imageview);
							Glide.with(getActivity()).load(game.getUrl()).transform(new GlideRoundTransform(getActivity(), 3)).into(view);
						}
					});
				}
			};
			//设置线性布局管理器
			mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
			// The wrapper is built here but is set on mRecyclerView only in setGroup, after the
			// header has been added.
			headerAndFooterWrapper = new HeaderAndFooterWrapper(userAdapter);
			// The header is inflated with no parent and passed, with the signed-in user id, to
			// getHomeGroupData. setGroup receives a view as its second argument.
			View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_homegroup, null);
			LinearLayout group_more = (LinearLayout) headerView.findViewById(R.id.group_more);
			group_more.setOnClickListener(this);
			homeUserPresenter.getHomeGroupData(LorleNoApplication.getLocalStore().getUserData().getUid(), headerView);
        }
        // Set again on every answer while userAdapter is non-null.
        if (userAdapter != null) {
            userAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(getActivity(), OtherUserCardActivity.class);
                    // The clicked position is lowered by one before indexing userList, so position
                    // 1 opens the card for userList entry 0.
                    intent.putExtra("uid", userList.get(position - 1).getUid());
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    @Override
    public void setGroup(final List<GroupBean.ResultEntity.RstEntity> groupList, View view) {
        // The wrapper went with the view that asked; a new view asks again.
        if (headerAndFooterWrapper == null) {
            return;
        }
        // Finds the mRecyclerView id inside the passed header view, not the fragment's own list.
        RecyclerView mGroupRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        CommonAdapter<GroupBean.ResultEntity.RstEntity> commonAdapter = new CommonAdapter<GroupBean.ResultEntity.RstEntity>(getActivity(), R.layout.item_homegroup, groupList) {
            @Override
            protected void convert(ViewHolder holder, GroupBean.ResultEntity.RstEntity rstEntity, final int position) {
                RoundImageView group_image = holder.getView(R.id.group_image);
                Glide.with(getActivity()).load(rstEntity.getGroup_url()).error(R.drawable.logo_02).into(group_image);
                holder.setText(R.id.group_name, rstEntity.getName());
                holder.setText(R.id.group_summary, rstEntity.getGroup_summary());
                Button join_group_btn = holder.getView(R.id.join_group_btn);
                // Show_apply "1" gives the join background, and any other value gives the other
                // drawable.
                if(rstEntity.getShow_apply().equals("1")){
                    join_group_btn.setBackgroundResource(R.drawable.join_group_btn_bg);
                }else{
                    join_group_btn.setBackgroundResource(R.drawable.yshenqing);
                }
                join_group_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         Intent applyintent = new Intent(getActivity(), ApplyEnterGroupActivity.class);
                         // Uses the bind-time position captured as final for this listener. The
                         // group's room id goes out under the key userId.
                         applyintent.putExtra("userId",groupList.get(position).getRoomid());
                        startActivity(applyintent);
                    }
                });

            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGroupRecyclerView.setLayoutManager(linearLayoutManager);
        mGroupRecyclerView.setAdapter(commonAdapter);
        // The header is added before the wrapper becomes the adapter, so the list's first attach
        // already includes the group header.
        headerAndFooterWrapper.addHeaderView(view);
        mRecyclerView.setAdapter(headerAndFooterWrapper);

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
                // Tapping a group item opens its detail screen with the room id as groupId. The
                // join button has its own listener.
                intent.putExtra("groupId", groupList.get(position).getRoomid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

	@Override
	public Context getContext() {
			// Returns the host activity, which is null while the fragment is not attached.
			return getActivity();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinds the views bound in onCreateView, so bound fields must not be used after this
		// point. The wrapper belongs to this view's list, so a new view builds its own.
		unbinder.unbind();
		headerAndFooterWrapper = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.group_more:
				// Only the group_more header link is handled, and other ids fall through.
				Intent intent = new Intent(getActivity(),GroupActivity.class);
				startActivity(intent);
				break;
		}
	}
}
