/*
 * Runs two filtered searches, one for users and one for rooms. Each posts its filter values plus
 * token parameters and hands the parsed HomeBean page to IHomeFilterView. Both share one response
 * model and one view method and are told apart only by a literal tag: "2" for the user search and
 * "3" for the room search. Type is captured by the callback and returned unchanged so the view can
 * match results to its request.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.HomeBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IHomeFilterView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFilterPresenter implements IHomeFilterPresenter {

    private IHomeFilterView iHomeFilterView;
    private List<HomeBean.ResultBean.RstBean> list = new ArrayList<>();

    public HomeFilterPresenter(IHomeFilterView iHomeFilterView) {
        this.iHomeFilterView = iHomeFilterView;
    }

    /**
     * Each argument is put into the map exactly as given, and num is fixed at "10" for every page.
     */
    @Override
    public void getChooseUserInfo(String uid, String sex, String game, String qu, String dan, String page, final int Type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("sex", sex);
        map.put("game", game);
        map.put("qu", qu);
        map.put("page", page);
        map.put("dan", dan);
        map.put("num", "10");
        // These searches use POST, while the other presenters here use GET; GetToken is still
        // called only after every map entry is in place.
        OkHttpUtils.post(Constant.ChooseUserInfo)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.ChooseUserInfo, iHomeFilterView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iHomeFilterView.getContext())) {
                            HomeBean homeBean = GsonUtils.getInstance().fromJson(s, HomeBean.class);
                            List<HomeBean.ResultBean.RstBean> rst = homeBean.getResult().getRst();
                            // pageCount goes through parseInt, so "6" gives 6 and non-numeric text
                            // throws; the tag "2" marks these rows as user results for setData.
                            iHomeFilterView.setData(rst, Integer.parseInt(homeBean.getResult().getPageCount()), "2", Type);
                        }
                    }
                });
    }

    /**
     * Differs from the user search only in sending people_num instead of sex and dan.
     */
    @Override
    public void getChooseRoomInfo(String uid, String people_num, String game, String qu, String page, final int Type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("people_num", people_num);
        map.put("game", game);
        map.put("qu", qu);
        map.put("page", page);
        map.put("num", "10");
        OkHttpUtils.post(Constant.ChooseRoomInfo)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.ChooseRoomInfo, iHomeFilterView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iHomeFilterView.getContext())) {
                            HomeBean homeBean = GsonUtils.getInstance().fromJson(s, HomeBean.class);
                            List<HomeBean.ResultBean.RstBean> rst = homeBean.getResult().getRst();
                            // Parsed exactly as in the user search, but tagged "3" so setData
                            // knows the rows are rooms.
                            iHomeFilterView.setData(rst, Integer.parseInt(homeBean.getResult().getPageCount()), "3", Type);
                        }
                    }
                });
    }
}
