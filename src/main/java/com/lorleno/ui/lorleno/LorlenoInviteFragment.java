/*
 * Shows a paged, pull-to-refresh list of invites for the logged-in user. LorleNoMsgPresenter
 * fetches the pages and answers through setMyInviteLorleNoList with rows, a page count and a type:
 * 0 replaces the list, any other value appends. onActivityCreated sets up refresh and load-more
 * and sends the first request. Tapping a row checks the invite with the server and opens
 * ChatActivity; a long press opens a bottom popup whose confirm deletes the invite on the server
 * and then from dataList. The adapter, the click handlers and the delete callback all index the
 * same dataList by adapter position, and the popup lives in the static ChangebgUtil.popupWindow so
 * other handlers can dismiss it.
 */
package com.lorleno.ui.lorleno;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hyphenate.easeui.utils.AnimationUtil;
import com.hyphenate.easeui.view.LocalLinkMovementMethod;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseFragment;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.LorlenoCreateBean;
import com.lorleno.presenter.LorleNoMsgPresenter;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.util.ChangebgUtil;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.SharedPreferencesUtils;
import com.lorleno.view.SwipeRefreshView;
import com.lorleno.view.interfaceview.ILorlenoMsgView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description 开黑邀请列表
 */
public class LorlenoInviteFragment extends BaseFragment implements ILorlenoMsgView, View.OnClickListener {

    /**
     * Set by ButterKnife.bind in onCreateView and released by unbind in onDestroyView, so both
     * views are usable only between those two calls.
     */
    @BindView(R.id.mSwipeRefreshView)
    SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Built with this fragment as its view, so its results come back through
     * setMyInviteLorleNoList and setMyCreateLorleNoList.
     */
    private LorleNoMsgPresenter mLorleNoMsgPresenter = new LorleNoMsgPresenter(this);
    /**
     * Passed to the adapter by reference, so changing this list and calling notifyDataSetChanged
     * is how rows change; the positions handed to the click handlers index into it.
     */
    ArrayList<LorlenoCreateBean.ResultEntity.RstEntity> dataList = new ArrayList<>();
    private CommonAdapter<LorlenoCreateBean.ResultEntity.RstEntity> commonAdapter;
    //默认第一页
    private int pageIndex = 1;
    /**
     * Total pages reported by the last response, parsed from a string; load-more stops once
     * pageIndex passes it.
     */
    private int pageCount = 1;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the root of the layout are not applied
        // from the container.
        View view = inflater.inflate(R.layout.fragment_lorleno_msg, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSwipeRefreshView.setColorSchemeColors(getResources().getColor(R.color.App_Theme_Color));
        mSwipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // pageIndex is advanced before the check and only requested while it is not past
                // the pageCount of the last response. With the default pageCount of 1, a load
                // before any response makes pageIndex 2 and shows the toast.
                LorlenoInviteFragment.this.pageIndex++;
                if (pageIndex <= pageCount) {
                    // Type 1 tells the callback to append this page to the rows already shown.
                    mLorleNoMsgPresenter.getLorlenoInviteList(LorleNoApplication.getLocalStore().getUserData().getUid(), String.valueOf(pageIndex), 1);
                } else
                    MethodUtils.MyToast(getActivity(), "没有更多数据了");
            }
        });
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LorlenoInviteFragment.this.pageIndex = 1;
                // Type 0 makes the callback replace the list, and the reset means the next
                // load-more asks for page 2.
                mLorleNoMsgPresenter.getLorlenoInviteList(LorleNoApplication.getLocalStore().getUserData().getUid(), String.valueOf(pageIndex), 0);
            }
        });
        // Cleared before the first request so a recreated view does not keep rows from the
        // previous one, and starts again from the first page.
        dataList.clear();
        pageIndex = 1;
        mLorleNoMsgPresenter.getLorlenoInviteList(LorleNoApplication.getLocalStore().getUserData().getUid(), String.valueOf(pageIndex), 0);
    }

    @Override
    public void setMyInviteLorleNoList( List<LorlenoCreateBean.ResultEntity.RstEntity> rst, String pageCount, int type) {
        // An answer that arrives after the view is gone is dropped; a new view asks again.
        if (getView() == null) {
            return;
        }
        // A pageCount that is not a number makes parseInt throw here, before the loading and
        // refreshing indicators are cleared.
        this.pageCount = Integer.parseInt(pageCount);
        // Both indicators are cleared on every answer, because the callback does not know whether
        // a refresh or a load-more started the request.
        mSwipeRefreshView.setLoading(false);
        mSwipeRefreshView.setRefreshing(false);
        // Example: with 25 rows shown, a type 0 answer of 10 rows leaves 10 rows, while a type 1
        // answer of 10 rows gives 35.
        if (type == 0) {
            dataList.clear();
            dataList.addAll(rst);
        } else {
            dataList.addAll(rst);
        }
        // The adapter is built once per view over dataList itself, so later responses only mutate
        // the list and notify. The layout manager is also set only on this first response.
        if (commonAdapter != null) {
            commonAdapter.notifyDataSetChanged();
        } else {
            commonAdapter = new CommonAdapter<LorlenoCreateBean.ResultEntity.RstEntity>(getActivity(), R.layout.item_lorleno_msg, dataList) {
                @Override
                protected void convert(final ViewHolder holder, final LorlenoCreateBean.ResultEntity.RstEntity msgBean, final int position) {
                    LinearLayout header = holder.getView(R.id.header);
                    // A sort_type of "1" marks a row that carries its date header; the delete code
                    // moves this mark to the next row when the marked row is removed.
                    if (msgBean.getSort_type().equals("1")) {
                        header.setVisibility(View.VISIBLE);
                        holder.setText(R.id.header_date, msgBean.getSort_time());
                    } else {
                        header.setVisibility(View.GONE);
                    }

                    // The part after the first '#' is shown as the row text, so content "a#b#c"
                    // shows "b"; the content must contain at least one '#' for split[1] to exist.
                    String[] split = msgBean.getContent().split("#");

                    SpannableStringBuilder builder = new SpannableStringBuilder(msgBean.getNickname());
                    ClickableSpan colorSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#3a85c6"));
                            ds.setFakeBoldText(true);//字体加粗
                            ds.setUnderlineText(false);//去掉超链接的下划线
                        }
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(getActivity(), OtherUserCardActivity.class);
                            intent.putExtra("uid",msgBean.getUid());
                            startActivity(intent);
                        }
                    };
                    // The clickable span covers the whole nickname, so tapping the name opens
                    // OtherUserCardActivity for this row's uid instead of acting on the card.
                    builder.setSpan(colorSpan, 0, msgBean.getNickname().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // 第二部分文字颜色设置
                    ForegroundColorSpan color2 = new ForegroundColorSpan(Color.parseColor("#849090"));
                    // 设置边界
                    builder.setSpan(color2, msgBean.getNickname().length(), builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    TextView lorleno_msg = holder.getView(R.id.lorleno_msg);
                    lorleno_msg.setText(builder);
                    //和clickablespan结合使用
                    lorleno_msg.setMovementMethod(LocalLinkMovementMethod.getInstance());

                    holder.setText(R.id.lorleno_content, split[1]);
                    holder.setText(R.id.time,msgBean.getTime_str());

                    // Only the badge view is hidden on tap; msgBean's point is not changed here,
                    // so any later rebind sets visibility from point again.
                    final View view = holder.getView(R.id.badge);
                    if (msgBean.getPoint().equals("0")) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }

                    CardView mCardView = holder.getView(R.id.mCardView);
                    mCardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            view.setVisibility(View.GONE);
                            // The position is the one captured when this row was bound;
                            // checkCanOpen uses it to read the nickname when the answer arrives.
                            checkCanOpen(msgBean.getHlid(), msgBean.getUid(), position);
                        }
                    });
                    mCardView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showBottomMenu(position);
                            // Returning true consumes the long press, so the card's click listener
                            // does not also fire.
                            return true;
                        }
                    });
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(commonAdapter);
        }
    }

    private void checkCanOpen(final String hlid, final String uid, final int postion) {
        // A flag kept per invite id, defaulting to true. The first successful open sends
        // KAIHEICHATPARAM "lorleno" to ChatActivity and then stores false, so later opens of the
        // same invite go without that extra. An answer that comes after the user left is dropped.
        boolean firstOpen = SharedPreferencesUtils.getBooleanData(Constant.KAIHEIPARAM + hlid, true);
        if (firstOpen) {
            // Both branches send the same request: uid and hlid, plus the token parameters that
            // GetToken builds from the same map and URL.
            final HashMap<String, String> map = new HashMap<>();
            map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
            map.put("hlid", hlid);
            OkHttpUtils.get(Constant.inviteDetail).params(map)
                    .params(LorleNoApplication.GetToken(map, Constant.inviteDetail,getActivity()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // isAdded stops an answer that arrives after the fragment was detached
                            // from starting an activity with a null context.
                            if (isAdded() && MethodUtils.isNetDataSuccess(s, getActivity())) {
                                SharedPreferencesUtils.putBooleanShareData(Constant.KAIHEIPARAM + hlid, false);
                                Intent intent = new Intent(getActivity(), ChatActivity.class);
                                intent.putExtra("userId", uid);
                                intent.putExtra(Constant.KAIHEICHATPARAM, "lorleno");
                                // The nickname is looked up in dataList when the answer arrives,
                                // so it comes from whatever row is at that position then.
                                intent.putExtra("userName", dataList.get(postion).getNickname());
                                startActivity(intent);
                            }
                        }
                    });
        } else {
            // Same request as the first-open branch, but on success it writes no flag and sends no
            // KAIHEICHATPARAM extra.
            final HashMap<String, String> map = new HashMap<>();
            map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
            map.put("hlid", hlid);
            OkHttpUtils.get(Constant.inviteDetail).params(map)
                    .params(LorleNoApplication.GetToken(map, Constant.inviteDetail,getActivity()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (isAdded() && MethodUtils.isNetDataSuccess(s, getActivity())) {
                                Intent intent = new Intent(getActivity(), ChatActivity.class);
                                intent.putExtra("userId", uid);
                                intent.putExtra("userName", dataList.get(postion).getNickname());
                                startActivity(intent);
                            }
                        }
                    });
        }
    }

    private void showBottomMenu(final int postion) {
        // A shared dialog layout is reused here, and its prompt and button texts are set in code
        // for the delete question.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_save_image, null);
        TextView prompt = (TextView) inflate.findViewById(R.id.del_content);
        prompt.setText("确定删除该条数据吗");
        TextView confirm = (TextView) inflate.findViewById(R.id.confirm);
        confirm.setText("确认");
        RelativeLayout chosebody = (RelativeLayout) inflate.findViewById(R.id.chosebody);
        // Clicks on chosebody go to onClick, which only acts on the closedialog id, so this area
        // does nothing when tapped.
        chosebody.setOnClickListener(this);
        LinearLayout do_option = (LinearLayout) inflate.findViewById(R.id.do_option);
        do_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除该条邀请
                updateMsgList(postion);
            }
        });

        LinearLayout closedialog = (LinearLayout) inflate.findViewById(R.id.closedialog);
        closedialog.setOnClickListener(this);
        // Kept in the static ChangebgUtil field so that updateMsgList and onClick can dismiss it;
        // each long press replaces the previous reference.
        ChangebgUtil.popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //使其聚焦
        ChangebgUtil.popupWindow.setFocusable(true);
        //设置允许在外点击消失
        ChangebgUtil.popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        //设置背景半透明
        inflate.getBackground().setAlpha(180);
        //弹出的动画效果
        ChangebgUtil.popupWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(getActivity(), 0));
        // The RecyclerView is used only as an anchor for the window token; the popup fills the
        // screen and is placed at the bottom.
        ChangebgUtil.popupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);

    }

    private void updateMsgList(final int postion) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        // The invite id is read when the request is sent, so the row to delete is the one at this
        // position now.
        map.put("hlid", dataList.get(postion).getHlid());
        OkHttpUtils.get(Constant.delLorlenoInvite).params(map).params(LorleNoApplication.GetToken(map, Constant.delLorlenoInvite,getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (isAdded() && MethodUtils.isNetDataSuccess(s, getActivity())) {
                            // If the removed row is not the last one and carries the date header,
                            // the next row takes sort_type "1" so its group keeps a header.
                            // Example: [A(1), B(0), C(0)] with A deleted becomes [B(1), C(0)]. The
                            // last row is removed with no header change.
                            if (postion != dataList.size() - 1) {
                                if (dataList.get(postion).getSort_type().equals("1") && dataList.size() > 1) {
                                    dataList.get(postion + 1).setSort_type("1");
                                    dataList.remove(postion);
                                    // A full notifyDataSetChanged rebinds every row, so each click
                                    // handler captures its new position after the shift.
                                    commonAdapter.notifyDataSetChanged();
                                }else {
                                    dataList.remove(postion);
                                    commonAdapter.notifyDataSetChanged();
                                }
                            } else {
                                dataList.remove(postion);
                                commonAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
        // The popup is dismissed as soon as the delete is sent, without waiting for the server's
        // answer.
        if (ChangebgUtil.popupWindow != null && ChangebgUtil.popupWindow.isShowing()) {
            ChangebgUtil.popupWindow.dismiss();
        }
    }

    /**
     * Part of ILorlenoMsgView; this fragment shows only invites, so the created list is ignored.
     */
    @Override
    public void setMyCreateLorleNoList(List<LorlenoCreateBean.ResultEntity.RstEntity> rst, String pageCount, int type) {
    }

    /**
     * Meets ILorlenoMsgView with the hosting activity, which is null once the fragment is
     * detached.
     */
    @Override
    public Activity getContext() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView when the view goes away. The
        // adapter belongs to this view's list, so a new view builds its own.
        unbinder.unbind();
        commonAdapter = null;
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled; every other id routed here falls through with no
        // action.
        switch (v.getId()) {
            case R.id.closedialog:
                if (ChangebgUtil.popupWindow != null && ChangebgUtil.popupWindow.isShowing())
                    ChangebgUtil.popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        // Adds nothing to the base behaviour; the list is loaded in onActivityCreated, not on
        // resume.
        super.onResume();
    }
}
