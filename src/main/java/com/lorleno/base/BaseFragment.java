/*
 * Turns ViewPager hints and show/hide changes into onVisible/onInvisible calls, gated by
 * isPrepared so that none fire before onActivityCreated or after onDestroyView.
 */
package com.lorleno.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment 基类，实现懒加载：页面对用户可见时调用 onVisible()（默认加载数据 loadData()），
 * 不可见时调用 onInvisible()。可见性来自 ViewPager 的 setUserVisibleHint 和 show/hide。
 * 视图建好之前的可见通知推迟到 onActivityCreated。
 */
public class BaseFragment extends Fragment {

    /**
     * The view exists (between onActivityCreated and onDestroyView).
     */
    private boolean isPrepared;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are dropped here; onActivityCreated replays the
        // current state instead.
        if (isPrepared) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isPrepared) {
            if (hidden) {
                onInvisible();
            } else {
                onVisible();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // Both checks are needed: a ViewPager page that is not current has a false hint, and a
        // fragment hidden with hide() reports isHidden.
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared so that hints arriving after the view is gone are ignored until the next
        // onActivityCreated.
        isPrepared = false;
        super.onDestroyView();
    }

    /**
     * 页面可见
     */
    protected void onVisible() {
        // Runs on every return to visible, not just the first, so loadData is called again each
        // time.
        loadData();
    }

    /**
     * 页面不可见
     */
    protected void onInvisible() {
    }

    /**
     * 页面可见时加载数据
     */
    protected void loadData() {
    }
}
