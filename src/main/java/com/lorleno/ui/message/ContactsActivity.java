/*
 * Shows the contacts screen as four swipeable tabs: friends, follows, fans and group rooms, each
 * backed by its own fragment. onCreate binds the views, fills the title and fragment lists, and
 * hands both lists to a pager adapter whose tabs are mirrored by the TabLayout. An optional
 * "contact_type" extra picks the tab to open on. Header taps close the screen or open one of two
 * search screens.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.R;
import com.lorleno.adapter.MyFragmentPagerAdapter;
import com.lorleno.base.BaseActivity;
import com.lorleno.ui.home.SearchActivity;
import com.lorleno.ui.home.SearchVerticaActivity;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;

/**
 * Description :  通讯录
 */
public class ContactsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Parallel to mFragments: the title at index i labels the fragment at index i. The starting
     * capacity of 3 only sizes the list, which grows to hold the four entries.
     */
    private ArrayList<String> mTitleList = new ArrayList<>(3);//页卡标题集合
    private ArrayList<Fragment> mFragments = new ArrayList<>(3);//页卡视图集合

    /**
     * Copy of the "contact_type" extra; it stays null when the extra is absent or empty.
     */
    private String CONTACT_TYPE;
    @BindView(R.id.search)
    RelativeLayout search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ButterKnife.bind(this);
        initHeader();
        initFragments();
        // The lists must be filled before this point, because the adapter is built from them and
        // exposes them as its pages and page titles.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        // Keeps one page on each side of the current tab alive in memory, so the neighbouring
        // tab's fragment is already created when the user swipes.
        mViewPager.setOffscreenPageLimit(1); //多加载一个mViewPager
        // Called after the adapter is set so that the tabs are created from the adapter's page
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);
        // The non-empty check makes the equals calls below safe from null. If the value matches
        // none of the four names, the pager stays on its default first page, friends.
        if (getIntent() != null && !StringUtils.isNullOrEmpty(getIntent().getStringExtra("contact_type"))) {
            CONTACT_TYPE = getIntent().getStringExtra("contact_type");
            // Maps to list positions from initFragments: friends 0, follows 1, fans 2, rooms 3.
            if (CONTACT_TYPE.equals("contact_type_friends")) {
                mViewPager.setCurrentItem(0);
            } else if (CONTACT_TYPE.equals("contact_type_follows")) {
                mViewPager.setCurrentItem(1);
            } else if (CONTACT_TYPE.equals("contact_type_fans")) {
                mViewPager.setCurrentItem(2);
            } else if (CONTACT_TYPE.equals("contact_type_rooms")) {
                mViewPager.setCurrentItem(3);
            }
        }
    }


    /**
     * Adds titles and fragments in the same order; the index mapping in onCreate depends on that
     * order.
     */
    private void initFragments() {
        mTitleList.add("好友");
        mTitleList.add("关注");
        mTitleList.add("粉丝");
        mTitleList.add("群");

        mFragments.add(new FriendsFragment());
        mFragments.add(new FollowFragment());
        mFragments.add(new FanFragment());
        mFragments.add(new RoomChatFragment());
    }

    /**
     * Header wiring. The right button shows the add-friends icon, and all three clickable areas
     * are routed to onClick.
     */
    private void initHeader() {
        title.setText("通讯录");
        title.getPaint().setFakeBoldText(true);
        rightImage.setImageResource(R.drawable.ico_addfriends);
        back.setOnClickListener(this);
        clickRight.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Replaces the intent that getIntent() returns and then closes this screen; no
                // other screen is started from this branch.
                Intent intent = new Intent(this, MsgFragment.class);
                this.setIntent(intent);
                finish();
                break;

            case R.id.click_right:
                // The add-friends button and the search bar both pass type "1" but open different
                // search screens.
                Intent searchUser = new Intent(ContactsActivity.this, SearchActivity.class);
                searchUser.putExtra("type", "1");
                startActivity(searchUser);
                break;
            case R.id.search:
                Intent search = new Intent(ContactsActivity.this, SearchVerticaActivity.class);
                search.putExtra("type", "1");
                startActivity(search);
                break;
            default:
                break;
        }
    }
}
