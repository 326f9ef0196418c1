/*
 * Loads one page of the all-dynamics feed for the current user and hands it to an IDynamicView.
 * getDynamicList builds a uid and page map, adds the parameters LorleNoApplication.GetToken
 * derives from that same map and URL, and issues an asynchronous GET. Both the network callback
 * and the cache callback parse the body into a DynamicBean, push the background images when both
 * are present, and pass the list, the page count and the caller's type back to the view.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.DynamicBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IDynamicView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DynamicAllPresenter implements IDynamicPresenter {

        /**
         * Set once in the constructor; it supplies the context for each request and receives every
         * result.
         */
        private IDynamicView iDynamicView;
        /**
         * Holds only the most recent page; each accepted response replaces it rather than
         * appending to earlier pages.
         */
        private List<DynamicBean.ResultBean.RstBean> dynamicList;

        public DynamicAllPresenter(IDynamicView iDynamicView) {
            this.iDynamicView = iDynamicView;
        }

        @Override
    public void getDynamicList(int page, final int type) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        // The page number is sent as a decimal string, e.g. 3 becomes "3".
        map.put("page", page + "");
        OkHttpUtils.get(Constant.allDynamic)  // 请求方式和请求url
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.allDynamic, iDynamicView.getContent()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Nothing reaches the view unless MethodUtils.isNetDataSuccess accepts the
                        // raw body; a rejected body leaves dynamicList and the view untouched.
                        if (MethodUtils.isNetDataSuccess(s, iDynamicView.getContent())) {
                            DynamicBean dynamicBean = GsonUtils.getInstance().fromJson(s, DynamicBean.class);
                            // The background is updated only when both URLs are non-null and
                            // non-empty; if either is missing, the list is still delivered and the
                            // view keeps its current background.
                            if(dynamicBean.getResult().getProflie_url()!=null&&dynamicBean.getResult().getUrl()!=null&&!dynamicBean.getResult().getProflie_url().isEmpty()
                                    &&!dynamicBean.getResult().getUrl().isEmpty())
                                iDynamicView.setDynamicBg(dynamicBean.getResult().getProflie_url(), dynamicBean.getResult().getUrl());

                            dynamicList = dynamicBean.getResult().getRst();
                            // pageCount arrives as a string; a non-numeric value makes
                            // Integer.parseInt throw here, after setDynamicBg may already have
                            // run.
                            iDynamicView.setDynamicList(dynamicList, Integer.parseInt(dynamicBean.getResult().getPageCount()), type);
                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        if (MethodUtils.isNetDataSuccess(s, iDynamicView.getContent())) {
                            DynamicBean dynamicBean = GsonUtils.getInstance().fromJson(s, DynamicBean.class);
                            if(dynamicBean.getResult().getProflie_url()!=null&&dynamicBean.getResult().getUrl()!=null&&!dynamicBean.getResult().getProflie_url().isEmpty()
                                    &&!dynamicBean.getResult().getUrl().isEmpty())
                                iDynamicView.setDynamicBg(dynamicBean.getResult().getProflie_url(), dynamicBean.getResult().getUrl());

                            dynamicList = dynamicBean.getResult().getRst();
                            iDynamicView.setDynamicList(dynamicList, Integer.parseInt(dynamicBean.getResult().getPageCount()), type);
                        }
                    }
                });
    }
}
