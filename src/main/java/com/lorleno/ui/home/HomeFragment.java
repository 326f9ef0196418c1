/*
 * Builds a two-page ViewPager with text tabs and a menu button, and turns menu choices into other
 * screens. Tab and menu taps arrive in onClick. Page changes reach showTab, which whitens the
 * current tab. For filtering, the menu calls HomePresenter.getGameInfo with the current page
 * index. The IHomeView callbacks setGame and setRoom then open a choice window whose result map
 * goFilter copies into extras for HomeFilterActivity. The PopMenu is built on first use and
 * reused. The ButterKnife binding made in onCreateView is released in onDestroyView.
 */
package com.lorleno.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorleno.R;
import com.lorleno.adapter.MyFragmentPagerAdapter;
import com.lorleno.model.GameBean;
import com.lorleno.presenter.HomePresenter;
import com.lorleno.ui.lorleno.StartLorlenoActivity;
import com.lorleno.view.ChooseRoomPopWindow;
import com.lorleno.view.ChooseUserPopWindow;
import com.lorleno.view.interfaceview.IHomeView;
import com.lorleno.view.reboundpopview.PopMenu;
import com.lorleno.view.reboundpopview.PopMenuItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：玩家(HomeUserFragment，第0页)和房间(RoomFragment，第1页)。右上角菜单弹出 PopMenu
 * (搜索、创建房间、筛选、发起开黑)；筛选按当前页取游戏列表，再弹出筛选人/筛选房间窗口，选好后打开 HomeFilterActivity。
 */
public class HomeFragment extends Fragment implements IHomeView, View.OnClickListener {
    @BindView(R.id.tab_user)
    TextView tabUser;
    @BindView(R.id.tab_room)
    TextView tabRoom;
    @BindView(R.id.home_menu)
    LinearLayout homeMenu;
    @BindView(R.id.home_pager)
    ViewPager mViewPager;
    /**
     * Kept so the view bindings can be released in onDestroyView, since the fragment can outlive
     * its view.
     */
    Unbinder unbinder;

    /**
     * Created at construction with this fragment as its view, before any layout exists.
     */
    private HomePresenter homePresenter = new HomePresenter(this);
    private PopMenu popMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds against the inflated view, because the fragment's own views are not attached to
        // the activity yet.
        unbinder = ButterKnife.bind(this, view);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeUserFragment());
        fragments.add(new RoomFragment());
        // List order must match the tabs: index 0 is the user page and index 1 is the room page.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        tabUser.setOnClickListener(this);
        tabRoom.setOnClickListener(this);
        homeMenu.setOnClickListener(this);
        // No onPageSelected fires for the starting page, so the first tab is coloured here.
        showTab(0);
        return view;
    }

    private void showTab(int position) {
        // Example: at position 1 tabUser gets home_tab_off and tabRoom gets white; any other
        // position greys both tabs.
        tabUser.setTextColor(getResources().getColor(position == 0 ? R.color.white : R.color.home_tab_off));
        tabRoom.setTextColor(getResources().getColor(position == 1 ? R.color.white : R.color.home_tab_off));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_user:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tab_room:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.home_menu:
                showPop();
                break;
        }
    }

    @Override
    public void showPop() {
        // The menu is attached to the activity current at the first show, and later shows reuse
        // the same instance.
        if (popMenu == null) {
            popMenu = new PopMenu.Builder().attachToActivity(getActivity())
                    .setOnItemClickListener(new PopMenuItemListener() {
                        @Override
                        public void onItemClick(View view) {
                            switch (view.getId()) {
                                case R.id.search_user:
                                    Intent search = new Intent(getActivity(), SearchActivity.class);
                                    // SearchActivity receives the string "1" under "type".
                                    search.putExtra("type", "1");
                                    startActivity(search);
                                    break;
                                case R.id.create_room:
                                    startActivity(new Intent(getActivity(), CreateRoomActivity.class));
                                    break;
                                case R.id.chose_user:
                                    // 第0页筛选人，第1页筛选房间
                                    homePresenter.getGameInfo(mViewPager.getCurrentItem());
                                    break;
                                case R.id.start_lorleno:
                                    startActivity(new Intent(getActivity(), StartLorlenoActivity.class));
                                    break;
                            }
                        }
                    }).build();
        }
        popMenu.show();
    }

    @Override
    public void setGame(List<GameBean.ResultEntity> list) {
        // When the window reports success, the chosen values go to goFilter tagged "user".
        ChooseUserPopWindow.showChooseUserPopWindow(getActivity(), mViewPager, list, new ChooseUserPopWindow.ChooseCallback() {
            @Override
            public void onSuccess(HashMap<String, String> map) {
                goFilter("user", map);
            }
        });
    }

    @Override
    public void setRoom(List<GameBean.ResultEntity> list) {
        ChooseRoomPopWindow.showChooseRoomPopWindow(getActivity(), mViewPager, list, new ChooseRoomPopWindow.ChooseCallback() {
            @Override
            public void onSuccess(HashMap<String, String> map) {
                goFilter("room", map);
            }
        });
    }

    /**
     * Sets "type" first and then copies each map entry as a string extra. A map key named "type"
     * would overwrite the first value, because a later putExtra with the same key replaces the
     * earlier one. An empty map sends only "type".
     */
    private void goFilter(String type, HashMap<String, String> map) {
        Intent intent = new Intent(getActivity(), HomeFilterActivity.class);
        intent.putExtra("type", type);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; after this call tabUser, tabRoom, homeMenu and mViewPager
        // are null.
        unbinder.unbind();
    }
}
