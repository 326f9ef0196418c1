/*
 * Loads another user's posts page by page for IOtherDynamicView with a token-signed GET holding
 * the viewer's uid from the local store, other_uid and the page number. An accepted reply is
 * parsed into a DynamicBean. The header background is set only when both the profile and avatar
 * URLs are present and non-empty. The rows, the page count as an int and the caller's type then go
 * to the view.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.DynamicBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IOtherDynamicView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OtherDynamicPresenter implements IOtherDynamicPresenter {

    private IOtherDynamicView iOtherDynamicView;
    /**
     * Holds only the rows of the latest reply, and each response replaces it rather than adding to
     * it.
     */
    private List<DynamicBean.ResultBean.RstBean> dynamicList;


    public OtherDynamicPresenter(IOtherDynamicView otherDynamicView) {
        this.iOtherDynamicView = otherDynamicView;
    }

    @Override
    public void getDynamicList(String other_uid, int page, int type) {

        Map<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("other_uid", other_uid);
        map.put("page", page + "");

        OkHttpUtils.get(Constant.getOtherDynamic).params(map)
                .params(LorleNoApplication.GetToken(map, Constant.getOtherDynamic, iOtherDynamicView.getContent())).execute(
                new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        if (MethodUtils.isNetDataSuccess(s, iOtherDynamicView.getContent())) {
                            DynamicBean dynamicBean = GsonUtils.getInstance().fromJson(s, DynamicBean.class);
                            // If either URL is null or empty, setDynamicBg is skipped and the view
                            // keeps its current header, but the list below is still delivered.
                            if (dynamicBean.getResult().getProflie_url() != null && dynamicBean.getResult().getUrl() != null) {

                                if (!dynamicBean.getResult().getProflie_url().isEmpty() && !dynamicBean.getResult().getUrl()
                                        .isEmpty()) {
                                    iOtherDynamicView.setDynamicBg(dynamicBean.getResult().getProflie_url(), dynamicBean.getResult()
                                            .getUrl(), dynamicBean.getResult().getNickname());
                                }
                            }

                            dynamicList = dynamicBean.getResult().getRst();
                            // pageCount arrives as a string and is parsed here, for example "3"
                            // becomes 3. A non-numeric value throws NumberFormatException inside
                            // the callback before setDynamicList runs.
                            iOtherDynamicView.setDynamicList(dynamicList, Integer.parseInt(dynamicBean.getResult().getPageCount()), type);
                        }
                    }
                }
        );
    }
}
