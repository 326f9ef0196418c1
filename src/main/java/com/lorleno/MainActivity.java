/*
 * Home screen with four bottom tabs that switch a pager of four fragments. After ButterKnife binds
 * the views, initView builds the fragment list, the icon and label arrays in tab order and the
 * click handling. selectTab then keeps the pager page and the tab styling in step. setUnreadNum
 * lets other code set the unread badges, and a result for request 501 is passed on as a local
 * broadcast.
 */
package com.lorleno;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.base.BaseActivity;
import com.lorleno.ui.dynamic.DynamicFragment;
import com.lorleno.ui.home.HomeFragment;
import com.lorleno.ui.message.MsgFragment;
import com.lorleno.ui.mine.MineFragment;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：底部四个tab（首页、消息、动态、我的），页面不能滑动，只由底部tab切换。
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.mViewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.menuimg1)
    ImageView menuimg1;
    @BindView(R.id.home_msgnum)
    TextView homeMsgnum;//首页未读数
    @BindView(R.id.menutxt1)
    TextView menutxt1;
    @BindView(R.id.menu1)
    LinearLayout menu1;
    @BindView(R.id.menuimg2)
    ImageView menuimg2;
    @BindView(R.id.notice_msgnum)
    TextView noticeMsgnum;//消息未读数
    @BindView(R.id.notice)
    RelativeLayout notice;
    @BindView(R.id.menutxt2)
    TextView menutxt2;
    @BindView(R.id.menu2)
    LinearLayout menu2;
    @BindView(R.id.menuimg3)
    ImageView menuimg3;
    @BindView(R.id.dynamic_msgnum)
    TextView dynamicMsgnum;//动态未读数
    @BindView(R.id.menutxt3)
    TextView menutxt3;
    @BindView(R.id.menu3)
    LinearLayout menu3;
    @BindView(R.id.menuimg4)
    ImageView menuimg4;
    @BindView(R.id.menutxt4)
    TextView menutxt4;
    @BindView(R.id.menu4)
    LinearLayout menu4;
    @BindView(R.id.Frame_BottemView)
    LinearLayout FrameBottemView;

    /**
     * A fragment's index in this list is the tab index used by selectTab and the click listener.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ImageView[] menuImgs;
    private TextView[] menuTxts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to come after setContentView and before initView, which reads the bound
        // views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Both arrays are in tab order, so index i styles tab i.
        menuImgs = new ImageView[]{menuimg1, menuimg2, menuimg3, menuimg4};
        menuTxts = new TextView[]{menutxt1, menutxt2, menutxt3, menutxt4};

        // 四个tab的页面
        fragments.add(new HomeFragment()); // tab 1 首页
        fragments.add(new MsgFragment()); // tab 2 消息
        fragments.add(new DynamicFragment()); // tab 3 动态
        fragments.add(new MineFragment()); // tab 4 我的

        // getItem returns the prebuilt fragment for each position instead of creating a new one.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // A limit of 3 keeps all four pages alive once they are created, so switching tabs never
        // rebuilds them.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);

        menu1.setOnClickListener(perfectClickListener);
        menu2.setOnClickListener(perfectClickListener);
        menu3.setOnClickListener(perfectClickListener);
        menu4.setOnClickListener(perfectClickListener);
        // Shows the first page and styles its tab at startup.
        selectTab(0);
    }

    /**
     * Assigned while the activity is constructed, so it is already set when initView attaches it.
     */
    private PerfectClickListener perfectClickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.menu1:
                    selectTab(0);
                    break;
                case R.id.menu2:
                    selectTab(1);
                    break;
                case R.id.menu3:
                    selectTab(2);
                    break;
                case R.id.menu4:
                    selectTab(3);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 切换到第 index 个tab：选中的tab图标高亮、文字变主题色
     */
    private void selectTab(int index) {
        // false skips the scroll animation.
        mViewPager.setCurrentItem(index, false);
        for (int i = 0; i < menuTxts.length; i++) {
            menuImgs[i].setSelected(i == index);
            // The selected icon is drawn at full alpha 255 and the others at 120.
            menuImgs[i].setImageAlpha(i == index ? 255 : 120);
            menuTxts[i].setTextColor(getResources().getColor(i == index ? R.color.App_Theme_Color : R.color.text_hint));
        }
    }

    /**
     * 底部tab的未读数：tab 0 首页，1 消息，2 动态。0 时隐藏，超过99显示 99+
     */
    public void setUnreadNum(int tab, int num) {
        // Any tab other than 0 or 1 updates the dynamic badge.
        TextView badge = tab == 0 ? homeMsgnum : tab == 1 ? noticeMsgnum : dynamicMsgnum;
        // For example, 0 or −3 hide the badge, 7 shows 7 and 150 shows 99+.
        if (num <= 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setText(num > 99 ? "99+" : String.valueOf(num));
            badge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 501：ChangebgUtil 从本页打开的在线背景选好了，刷新动态tab
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only a non-null data Intent is required.
        if (requestCode == 501 && data != null) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("dynamic.RefreshIndex"));
        }
    }
}
