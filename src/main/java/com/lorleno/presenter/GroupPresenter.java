/*
 * Loads one page of groups for the logged-in user and passes the rows, the page count and the
 * caller's type to IGroupView. The uid comes from locally stored user data rather than a
 * parameter, so that data must exist before getGroupList runs.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.GroupBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IGroupView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GroupPresenter implements IGroupPresenter {
    private IGroupView iGroupView;

    private List<GroupBean.ResultEntity.RstEntity> list = new ArrayList<>();

    public GroupPresenter(IGroupView iGroupView) {
        this.iGroupView = iGroupView;
    }

    /**
     * Page 3, for example, is sent as page "3" with num "10", so each request asks for ten groups
     * per page.
     */
    @Override
    public void getGroupList(int page, final int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("page", String.valueOf(page));
        map.put("num", "10");

        OkHttpUtils.get(Constant.getHomeGroupData)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.getHomeGroupData, iGroupView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iGroupView.getContext())) {
                            GroupBean groupBean = GsonUtils.getInstance().fromJson(s, GroupBean.class);
                            // getPageCount must be a decimal string; "4" becomes 4, while
                            // non-numeric text makes parseInt throw NumberFormatException inside
                            // the callback.
                            iGroupView.setGroupList(groupBean.getResult().getRst(), Integer.parseInt(groupBean.getResult().getPageCount()), type);
                        }
                    }
                });
    }
}
