/*
 * Loads the home screen's user list and its group rows for IHomeUserView. getHomeUserBean pages
 * through users for the logged-in user and returns the page count along with the caller's Type.
 * getHomeGroupData queries the same endpoint GroupPresenter uses, but without a page, and hands
 * the caller's View back with the rows.
 */
package com.lorleno.presenter;

import android.view.View;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.GroupBean;
import com.lorleno.model.ItemUserBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IHomeUserView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomeUserPresenter implements IHomeUserPresenter {
    private IHomeUserView iHomeUserView;


    public HomeUserPresenter(IHomeUserView iHomeUserView) {
        this.iHomeUserView = iHomeUserView;
    }

    /**
     * uid is read from the local store, not passed in, so stored user data must be present; page
     * is sent as given and num is fixed at "10".
     */
    @Override
    public void getHomeUserBean(String page, final int Type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("page", page);
        map.put("num", "10");
        OkHttpUtils.get(Constant.homeUser)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.homeUser, iHomeUserView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iHomeUserView.getContext())) {
                            ItemUserBean itemUserBean = GsonUtils.getInstance().fromJson(s, ItemUserBean.class);
                            List<ItemUserBean.ResultEntity.RstEntity> rst = itemUserBean.getResult().getRst();
                            // pageCount goes through parseInt, so "3" becomes 3 and non-numeric
                            // text throws NumberFormatException inside the callback.
                            iHomeUserView.setUser(rst, Integer.parseInt(itemUserBean.getResult().getPageCount()), Type);
                        }
                    }
                });
    }

    /**
     * view is final so the callback can capture it; nothing here reads it, it is only handed back
     * to setGroup with the group rows.
     */
    @Override
    public void getHomeGroupData(String uid, final View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // Unlike GroupPresenter.getGroupList, no page entry is sent here; only uid and num "10".
        map.put("num", "10");
        OkHttpUtils.get(Constant.getHomeGroupData)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.getHomeGroupData, iHomeUserView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iHomeUserView.getContext())) {
                            GroupBean groupBean = GsonUtils.getInstance().fromJson(s, GroupBean.class);
                            iHomeUserView.setGroup(groupBean.getResult().getRst(), view);
                        }
                    }
                });
    }
}
