/*
 * Loads one page of a member list for ILorlenoMemView with a token-signed GET built from hid, page
 * and sort type, with the uid taken from the local store. When isNetDataSuccess accepts the reply,
 * it is parsed into a LorlenoMemBean, and its rows, page count and number go to the view along
 * with the caller's type.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.LorlenoMemBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.ILorlenoMemView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LorlenoMemPresenter implements ILorlenoMemPresenter {

    private ILorlenoMemView iLorlenoMemView;

    public LorlenoMemPresenter(ILorlenoMemView iLorlenoMemView) {
        this.iLorlenoMemView = iLorlenoMemView;
    }

    /**
     * The "type" request key carries sort_type. The int type is never sent and is only passed back
     * to setLorlenoMemData.
     */
    @Override
    public void getLorlenoMem(String uid, String hid, String last_id, String page, String sort_type, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("hid", hid);
        map.put("page", page);
        map.put("type", sort_type);

        OkHttpUtils.get(Constant.lorlenoMemberList).params(map)
                .params(LorleNoApplication.GetToken(map, Constant.lorlenoMemberList, iLorlenoMemView.getContext())).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Gson parsing happens only after the reply is accepted. pageCount and number are
                // handed on as the strings the server sent.
                if (MethodUtils.isNetDataSuccess(s, iLorlenoMemView.getContext())) {

                    LorlenoMemBean lorlenoMemBean = GsonUtils.getInstance().fromJson(s, LorlenoMemBean.class);
                    String pageCount = lorlenoMemBean.getResult().getPageCount();
                    String number = lorlenoMemBean.getResult().getNumber();

                    iLorlenoMemView.setLorlenoMemData(lorlenoMemBean.getResult().getRst(), pageCount, number, type);

                }
            }
        });
    }
}
