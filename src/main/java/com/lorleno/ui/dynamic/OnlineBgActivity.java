/*
 * Lets the user pick one image from a server-provided list of backgrounds and save it to their
 * profile. onCreate binds the views, reads the optional "type" extra and requests the list. The
 * response fills bgList, which backs a two-column grid. Tapping an item makes it the only selected
 * one and arms the save button, whose click posts the chosen image key to the user-info endpoint.
 * On a successful save the activity returns result code 501 and closes.
 */
package com.lorleno.ui.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.view.GlideRoundTransform;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.BgBean;
import com.lorleno.ui.mine.MineFragment;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 在线背景大图
 */

public class OnlineBgActivity extends AppCompatActivity {

    @BindView(R.id.click_finish)
    LinearLayout clickFinish;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.finish_txt)
    TextView finishTxt;
    @BindView(R.id.activity_online_bg)
    LinearLayout activityOnlineBg;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Backing list handed to bgAdapter. It is refilled in place rather than replaced, so the
     * adapter keeps seeing the current items.
     */
    private List<BgBean.ResultBean> bgList = new ArrayList<>();
    private CommonAdapter<BgBean.ResultBean> bgAdapter;
    private int pageIndex = 1;
    private int pageCount = 1;
    /**
     * Stays "1" when no "type" extra is given. modifyBg sends "bei_url" only for "2" and
     * "proflie_url" for any other value, including this default.
     */
    private String type = "1";//2个性背景  3动态背景

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_bg);
        ButterKnife.bind(this);
        initView();
    }

    private void initHeader() {
        // Only back is wired here. clickFinish gets the same listener only once an item is
        // selected, so save does nothing before a choice.
        back.setOnClickListener(perfectClickListener);

        title.setText("更换封面");
        title.getPaint().setFakeBoldText(true);

        finishTxt.setText("保存");
        // The save text turns white after a selection, in onItemClick.
        finishTxt.setTextColor(getResources().getColor(R.color.confirm_def));
    }

    private void initView() {
        initHeader();
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        pageIndex = 1;
        bgList.clear();
        getBgOnline(pageIndex, 0);
    }


    private void getBgOnline(final int page, final int type) {
        HashMap<String, String> map = new HashMap<>();
        OkHttpUtils.post(Constant.bgOnline)
                .params(LorleNoApplication.GetToken(map, Constant.bgOnline, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, OnlineBgActivity.this)) {
                            BgBean bgBean = GsonUtils.getInstance().fromJson(s, BgBean.class);
                            // Every fetched item starts unselected, so no tick mark shows until
                            // the user taps one.
                            for (int i = 0; i < bgBean.getResult().size(); i++) {
                                bgBean.getResult().get(i).setSelected(false);
                            }
                            setBgOnline(bgBean.getResult(), 1, type);
                        }
                    }
                });
    }

    private void setBgOnline(final List<BgBean.ResultBean> resultBeen, int pageCount, int type) {
        this.pageCount = pageCount;
        bgList.clear();
        // Clearing and refilling the same list object keeps the adapter's reference valid for
        // notifyDataSetChanged.
        bgList.addAll(0, resultBeen);
        // The adapter, its item layout and the two-column GridLayoutManager are created on the
        // first load only. Later loads just notify the existing adapter.
        if (bgAdapter != null) {
            bgAdapter.notifyDataSetChanged();
        } else {
            bgAdapter = new CommonAdapter<BgBean.ResultBean>(this, R.layout.item_bg_select, bgList) {
                @Override
                protected void convert(ViewHolder holder, BgBean.ResultBean itemBean, int position) {
                    ImageView pic = holder.getView(R.id.item_onePic);
                    ImageView selected = holder.getView(R.id.selected);
                    // The item key serves as the image URL, drawn with GlideRoundTransform at
                    // radius 12.
                    Glide.with(OnlineBgActivity.this).load(itemBean.getKey()).transform(new GlideRoundTransform(OnlineBgActivity.this, 12)).into(pic);
                    // Visibility is set both ways on every bind, because recycled holders keep the
                    // previous item's state.
                    if (itemBean.getSelected()) {
                        selected.setVisibility(View.VISIBLE);
                    } else {
                        selected.setVisibility(View.GONE);
                    }
                }
            };
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setAdapter(bgAdapter);
        }

        // The click listener is set after either branch, so it is replaced on each load.
        if (bgAdapter != null) {
            bgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Single selection: all flags are cleared before the tapped one is set.
                    // Tapping item 3 after item 1 leaves only item 3 selected.
                    for (int i = 0; i < bgList.size(); i++) {
                        bgList.get(i).setSelected(false);
                    }
                    bgList.get(position).setSelected(true);
                    bgAdapter.notifyDataSetChanged();
                    finishTxt.setTextColor(getResources().getColor(R.color.white));
                    clickFinish.setOnClickListener(perfectClickListener);
                    // The tag carries the tapped position to onNoDoubleClick. Each new tap
                    // overwrites it, so save uses the latest choice.
                    clickFinish.setTag(position);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    /**
     * 点击返回与保存
     */
    private PerfectClickListener perfectClickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.click_finish:
                    // clickFinish only receives this listener in onItemClick, after its tag has
                    // been set, so the tag holds a position here.
                    int position = (int) v.getTag();
                    modifyBg(bgList.get(position).getKey());
                    break;
            }
        }
    };

    private void modifyBg(String url) {
        HashMap<String, String> map = new HashMap<>();
        // The uid from the local user store tells the server whose profile to change.
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        if (type.equals("2")) {
            map.put("bei_url", url);//个性背景
        } else {
            map.put("proflie_url", url);//动态背景
        }
        // Both the field map and the token parameters built from it are sent.
        OkHttpUtils.post(Constant.modifyUserInfo)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.modifyUserInfo, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, OnlineBgActivity.this)) {
                            // Each branch shows its own toast and sets result code 501. Only the
                            // target class of the Intent differs, so callers see the same code.
                            if (type.equals("2")) {
                                MethodUtils.MyToast(OnlineBgActivity.this, "个性背景设置成功");
                                Intent intent = new Intent(OnlineBgActivity.this, MineFragment.class);
                                setResult(501, intent);
                            } else if (type.equals("3")) {
                                MethodUtils.MyToast(OnlineBgActivity.this, "动态背景设置成功");
                                Intent intent = new Intent(OnlineBgActivity.this, DynamicActivity.class);
                                setResult(501, intent);
                            } else {
                                MethodUtils.MyToast(OnlineBgActivity.this, "动态背景设置成功");
                                Intent intent = new Intent(OnlineBgActivity.this, MyDynamicFragment.class);
                                setResult(501, intent);
                            }
                            // The screen closes only after a successful save. On a rejected
                            // response it stays open for another try.
                            finish();
                        }
                    }
                });
    }
}
