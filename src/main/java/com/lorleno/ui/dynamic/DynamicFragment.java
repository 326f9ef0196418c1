package com.lorleno.ui.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorleno.R;
import com.lorleno.ui.talktip.PostTalkTipActivity;
import com.lorleno.util.PerfectClickListener;

/**
 * 动态tab（MainActivity 第三个tab）：广场（AllDynamicFragment）和我的圈子（MyDynamicFragment）两页，
 * 标题栏上有发布和动态通知入口。
 */
public class DynamicFragment extends Fragment {

    private ViewPager dynamicPager;
    private TextView[] tabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        dynamicPager = (ViewPager) view.findViewById(R.id.dynamic_pager);
        tabs = new TextView[]{(TextView) view.findViewById(R.id.dynamic_tab_all), (TextView) view.findViewById(R.id.dynamic_tab_mine)};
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
        view.findViewById(R.id.post_dynamic).setOnClickListener(perfectClickListener);
        view.findViewById(R.id.dynamic_msg).setOnClickListener(perfectClickListener);
        selectTab(0);
        return view;
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.white : R.color.confirm_def));
        }
    }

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
                case R.id.post_dynamic:
                    startActivityForResult(new Intent(getActivity(), PostTalkTipActivity.class), 301);
                    break;
                case R.id.dynamic_msg:
                    startActivityForResult(new Intent(getActivity(), DynamicMsgActivity.class), 401);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 发布成功（301）后两页都刷新（两页都听 "dynamic.RefreshIndex"）
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 301 && data != null) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("dynamic.RefreshIndex"));
        }
    }
}
