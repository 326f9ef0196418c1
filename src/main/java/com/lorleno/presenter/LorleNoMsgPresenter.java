/*
 * Each call sends uid and page with GET, adds the parameters GetToken derives from that map and
 * endpoint, and waits for the asynchronous reply. A reply reaches the view only after
 * MethodUtils.isNetDataSuccess accepts it. The page count is forwarded as the raw string, unlike
 * presenters that parse it, and the caller's type is echoed back unchanged.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.LorlenoCreateBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.ILorlenoMsgView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads the lists of created and invited rooms. Both parse LorlenoCreateBean and differ only in
 * endpoint and view method.
 */
public class LorleNoMsgPresenter implements ILorlenoMsgPresenter {
    /**
     * Set once in the constructor; it supplies the Context for token building and response checks,
     * and it receives both lists.
     */
    private ILorlenoMsgView iLorlenoMsgView;

    public LorleNoMsgPresenter(ILorlenoMsgView iLorlenoMsgView) {
        this.iLorlenoMsgView = iLorlenoMsgView;
    }

    /**
     * No page size is sent, unlike the home lists that fix num at ten; type is final so the
     * callback can capture it and return it unchanged.
     */
    @Override
    public void getLorleNoMyCreateList(String uid, String page, final int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("page", page);
        OkHttpUtils.get(Constant.myLorleNoCreate)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.myLorleNoCreate, iLorlenoMsgView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iLorlenoMsgView.getContext())) {
                            LorlenoCreateBean lorlenoCreateBean = GsonUtils.getInstance().fromJson(s, LorlenoCreateBean.class);
                            // pageCount stays text, so no parse can fail here; a value like "3"
                            // reaches the view as "3", and this presenter never turns it into a
                            // number.
                            String pageCount = lorlenoCreateBean.getResult().getPageCount();
                            List<LorlenoCreateBean.ResultEntity.RstEntity> rst = lorlenoCreateBean.getResult().getRst();
                            iLorlenoMsgView.setMyCreateLorleNoList(rst, pageCount, type);
                        }
                    }
                });
    }

    /**
     * Mirrors the created-list call step for step, changing only the endpoint and the view method,
     * so keep the two in step when changing the request shape.
     */
    @Override
    public void getLorlenoInviteList(String uid, String page, final int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("page", page);
        OkHttpUtils.get(Constant.myLorleNoInvite)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.myLorleNoInvite, iLorlenoMsgView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iLorlenoMsgView.getContext())) {
                            LorlenoCreateBean lorlenoCreateBean = GsonUtils.getInstance().fromJson(s, LorlenoCreateBean.class);
                            // Uses the same response shape as the created list, so the same
                            // getters apply.
                            String pageCount = lorlenoCreateBean.getResult().getPageCount();
                            List<LorlenoCreateBean.ResultEntity.RstEntity> rst = lorlenoCreateBean.getResult().getRst();
                            iLorlenoMsgView.setMyInviteLorleNoList(rst, pageCount, type);
                        }
                    }
                });
    }
}
