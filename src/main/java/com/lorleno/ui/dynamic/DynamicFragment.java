/*
 * Hosts two child pages in a ViewPager and keeps two text tabs in step with it. Tapping a tab
 * moves the pager through perfectClickListener. Every page change, whether by swipe or by tap,
 * calls selectTab to recolour the tabs. Index 0 of tabs is paired with index 0 of pages, so the
 * two arrays must stay in the same order.
 */
package com.lorleno.ui.dynamic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorleno.R;
import com.lorleno.util.PerfectClickListener;

/**
 * 动态tab（MainActivity 第三个tab）：广场（AllDynamicFragment）和我的圈子（MyDynamicFragment）两页，
 * 标题栏上的发布和动态通知入口由 AllDynamicFragment 的点击处理。
 */
public class DynamicFragment extends Fragment {

    private ViewPager dynamicPager;
    private TextView[] tabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        dynamicPager = (ViewPager) view.findViewById(R.id.dynamic_pager);
        tabs = new TextView[]{(TextView) view.findViewById(R.id.dynamic_tab_all), (TextView) view.findViewById(R.id.dynamic_tab_mine)};
        // Declared final so the anonymous adapter can read it, and getItem hands back these same
        // two instances by position.
        final Fragment[] pages = {new AllDynamicFragment(), new MyDynamicFragment()};
        dynamicPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        dynamicPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        tabs[0].setOnClickListener(perfectClickListener);
        tabs[1].setOnClickListener(perfectClickListener);
        // ViewPager fires no onPageSelected for the page it starts on, so the first tab is
        // coloured here by hand.
        selectTab(0);
        return view;
    }

    /**
     * Only the tab whose index equals index gets white, and every other tab gets confirm_def; an
     * index outside 0..1 leaves both tabs unhighlighted.
     */
    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.white : R.color.confirm_def));
        }
    }

    /**
     * This field is initialised when the fragment is constructed, so it already exists when
     * onCreateView attaches it to both tabs. Clicks on any other id fall through and do nothing.
     */
    private PerfectClickListener perfectClickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.dynamic_tab_all:
                    dynamicPager.setCurrentItem(0);
                    break;
                case R.id.dynamic_tab_mine:
                    dynamicPager.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        }
    };
}
