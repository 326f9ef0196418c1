/*
 * Drives a single dynamic's detail screen: loading the item, following its poster, toggling a like
 * and paging its comments. Each action sends a uid-based map plus GetToken's extra parameters.
 * getDynamicInfo stores the parsed item in dynamicInfo, and favorOpt later reads and changes that
 * item, so the item must have loaded before a like is toggled. Results reach the screen either
 * through IDynamicDetailView or by changing the View, ImageView and TextView passed in directly.
 */
package com.lorleno.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.CommentBean;
import com.lorleno.model.FavorBean;
import com.lorleno.model.FollowBean;
import com.lorleno.model.ItemDynamicBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IDynamicDetailView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DynamicDetailPresenter implements IDynamicDetailPresenter {

    private IDynamicDetailView iDynamicDetailView;
    /**
     * Item loaded by getDynamicInfo. favorOpt reads its like flag and bid, then writes the new
     * flag and count back into it, so this object stays in line with what the screen shows.
     */
    private ItemDynamicBean.ResultBean dynamicInfo;
    /**
     * Last follow result returned by the server; followPoster only compares it against "0".
     */
    private String isFollow;
    /**
     * Starts empty so it is non-null before the first comment page loads; each accepted page
     * replaces it rather than being appended.
     */
    private List<CommentBean.ResultBean.RstBean> commentList;


    public DynamicDetailPresenter(IDynamicDetailView iDynamicDetailView) {
        this.iDynamicDetailView = iDynamicDetailView;
        commentList = new ArrayList<>();
    }

    @Override
    public void getDynamicInfo(String bid, final int type) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("bid", bid);

        OkHttpUtils.get(Constant.getDynamicInfo)  // 请求方式和请求url
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.getDynamicInfo, iDynamicDetailView.getContent()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iDynamicDetailView.getContent())) {
                            ItemDynamicBean dynamicBean = GsonUtils.getInstance().fromJson(s, ItemDynamicBean.class);
                            // Replaces any previously loaded item, so later favorOpt calls act on
                            // this item's bid and like flag.
                            dynamicInfo = dynamicBean.getResult();
                            iDynamicDetailView.setDetailInfo(dynamicInfo,type);
                        }
                    }
                });
    }

    @Override
    public void followPoster(String toUid, final View view) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("follow_uid", toUid);

        OkHttpUtils.get(Constant.addNotice)  // 请求方式和请求url
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.addNotice, iDynamicDetailView.getContent()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iDynamicDetailView.getContent())) {
                            FollowBean followBean = GsonUtils.getInstance().fromJson(s, FollowBean.class);
                            isFollow = followBean.getResult();
                            // Any result other than "0" hides the passed view: "1" hides it, while
                            // "0" leaves it visible.
                            if(!isFollow.equals("0")){
                                view.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public void favorOpt(final ImageView zan_ico, final TextView zan_num) {
        // The direction comes from the stored like flag. "1" means already liked, so the unlike
        // URL is chosen; any other number selects the like URL. dynamicInfo must already be
        // loaded, and a non-numeric flag makes parseInt throw before any request is sent.
        final int type = Integer.parseInt(dynamicInfo.getIslike());
        String url;
        if(1==type)
            url = Constant.delfavor;
        else
            url = Constant.favor;
        final HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("bid", dynamicInfo.getBid());

        // Like and unlike are both POSTs to different URLs; GetToken receives the chosen url, so
        // its parameters match the endpoint actually called.
        OkHttpUtils.post(url)   // 请求方式和请求url
                .params(map)
                .params(LorleNoApplication.GetToken(map, url, iDynamicDetailView.getContent()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iDynamicDetailView.getContent())) {
                            FavorBean favorBean = GsonUtils.getInstance().fromJson(s, FavorBean.class);
                            // The local flag and icon are flipped using the type captured before
                            // the request. A tap on a liked item ("1") ends as "0" with the
                            // unselected icon, and any other value ends as "1" with the selected
                            // icon.
                            if(1==type){
                                dynamicInfo.setIslike("0");
                                zan_ico.setImageResource(R.drawable.ico_like_a_nor);
                            }
                            else{
                                dynamicInfo.setIslike("1");
                                zan_ico.setImageResource(R.drawable.ico_like_a_sel);
                            }
                            // The server's result becomes the new like count. A count of "0" is
                            // stored as "0" but shown as the label 赞 instead of a number, while
                            // e.g. "12" is both stored and shown as 12.
                            if(favorBean.getResult().equals("0")){
                                dynamicInfo.setFavor_num("0");
                                zan_num.setText("赞");
                            }
                            else{
                                dynamicInfo.setFavor_num(favorBean.getResult());
                                zan_num.setText(favorBean.getResult());
                            }
                        }
                    }
                });
    }

    /**
     * page arrives already as a string, and the page size is fixed at 10 per request; type is only
     * passed back to setCommentList.
     */
    public void commentList(String bid, String page, final int type) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("bid", bid);
        map.put("page", page);
        map.put("num", "10");
        OkHttpUtils.get(Constant.replyList)  // 请求方式和请求url
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.replyList, iDynamicDetailView.getContent()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iDynamicDetailView.getContent())) {
                            CommentBean commentBean = GsonUtils.getInstance().fromJson(s, CommentBean.class);
                            commentList = commentBean.getResult().getRst();
                            // A non-numeric pageCount makes parseInt throw after commentList has
                            // already been replaced.
                            iDynamicDetailView.setCommentList(commentList, Integer.parseInt(commentBean.getResult().getPageCount()), type);
                        }
                    }
                });
    }

}
