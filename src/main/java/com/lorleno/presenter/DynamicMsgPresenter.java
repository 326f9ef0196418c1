/*
 * Fetches pages of dynamic messages for the current user and passes them to an IDynamicMsgView.
 * getMsg sends uid, page and a fixed page size of 10 in a GET with GetToken's extra parameters. On
 * an accepted response it parses a DynamicMsgBean and hands its list, its page count and the
 * caller's type to setMsgList.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.DynamicMsgBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IDynamicMsgView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DynamicMsgPresenter implements IDynamicMsgPresenter {
    private IDynamicMsgView iDynamicMsgView;

    /**
     * Holds only the latest page received; each accepted response replaces it.
     */
    private List<DynamicMsgBean.ResultBean.RstBean> msgList;

    public DynamicMsgPresenter(IDynamicMsgView iDynamicMsgView) {
        this.iDynamicMsgView = iDynamicMsgView;
    }

    /* 获取动态消息
    *
    * @param  page  页码
    * @param  type  操作类型
    */
    public void getMsg(int page,final int type) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("page", page + "");
        // The page size is always 10, so for example page 2 asks for the second block of ten
        // messages.
        map.put("num", "10");

        OkHttpUtils.get(Constant.dynamicMsgList)  // 请求方式和请求url
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.dynamicMsgList, iDynamicMsgView.getContent()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A body rejected by isNetDataSuccess triggers no view call, so the view
                        // receives nothing for that page.
                        if (MethodUtils.isNetDataSuccess(s, iDynamicMsgView.getContent())) {
                            DynamicMsgBean dynamicBean = GsonUtils.getInstance().fromJson(s, DynamicMsgBean.class);
                            msgList = dynamicBean.getResult().getRst();
                            iDynamicMsgView.setMsgList(msgList, Integer.parseInt(dynamicBean.getResult().getPageCount()), type);
                        }
                    }
                });
    }
}
