/*
 * Requests one page of news for INewsView with a token-signed GET carrying the local store's uid
 * and the given page. An accepted reply is parsed whole into a NewsBean and handed to the view.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.NewsBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.INewsView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NewsPresenter implements INewsPresenter {

    private INewsView iNewsView;


    public NewsPresenter(INewsView iNewsView) {
        this.iNewsView = iNewsView;
    }

    @Override
    public void getNewsList(String uid, String page) {

        Map<String, String> map = new HashMap<>();
        // The request's uid comes from the local store, not from the uid argument, and page is
        // sent exactly as given.
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("page", page);

        OkHttpUtils.get(Constant.newsList).params(map)
                .params(LorleNoApplication.GetToken(map, Constant.newsList, iNewsView.getContext())).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // When isNetDataSuccess rejects the reply, setNewsList is not called and the view
                // keeps what it had.
                if (MethodUtils.isNetDataSuccess(s, iNewsView.getContext())) {

                    NewsBean newsBean = GsonUtils.getInstance().fromJson(s, NewsBean.class);

                    iNewsView.setNewsList(newsBean);

                }

            }
        });

    }
}
