/*
 * Fetches the game list once and routes it to one of two view methods, chosen by which fragment
 * asked.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.GameBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IHomeView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomePresenter implements IHomePresenter {
    private IHomeView iHomeView;

    public HomePresenter(IHomeView iHomeView) {
        this.iHomeView = iHomeView;
    }

    @Override
    public void getGameInfo(final int current_fragment) {
        // The map stays empty. It exists only so GetToken has a map to work from, and unlike other
        // requests here it is not added as parameters itself.
        HashMap<String, String> map = new HashMap<>();
        OkHttpUtils.get(Constant.getGameInfo)
                .params(LorleNoApplication.GetToken(map, Constant.getGameInfo, iHomeView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iHomeView.getContext())) {
                            GameBean gameBean = GsonUtils.getInstance().fromJson(s, GameBean.class);
                            List<GameBean.ResultEntity> gameList = gameBean.getResult();
                            // current_fragment 0 sends the list to setGame and 1 to setRoom; any
                            // other value, such as 2, parses the response but delivers nothing.
                            if (current_fragment == 0) {
                                iHomeView.setGame(gameList);
                            } else if (current_fragment == 1) {
                                iHomeView.setRoom(gameList);
                            }

                        }
                    }
                });
    }
}
