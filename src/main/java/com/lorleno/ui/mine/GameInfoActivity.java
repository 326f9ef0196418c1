/*
 * Shows the game profiles of the user whose uid arrives in the intent. They are loaded from the
 * personal game endpoint on create and again on every restart. Each load rebuilds the list adapter
 * from the response and compares the logged-in uid with the listed one to decide whether the
 * viewer owns the list. The owner gets an add entry while fewer than four games exist and an edit
 * action on each row. Both open other screens, and their changes appear when this one restarts.
 */
package com.lorleno.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lorleno.base.BaseActivity;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.PersonalGameBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GameInfoActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.finish_txt)
    TextView finishTxt;
    @BindView(R.id.click_finish)
    LinearLayout clickFinish;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.add_game)
    LinearLayout addGame;
    /**
     * Stays null when the intent lacks a non-empty uid extra; the ownership checks then compare
     * against null and the page is read-only.
     */
    private String uid;
    private List<View> delList = new ArrayList<>();
    List<PersonalGameBean.ResultEntity> gameList = new ArrayList<PersonalGameBean.ResultEntity>();
    private String isDel = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_info);
        ButterKnife.bind(this);
        if (getIntent() != null && !StringUtils.isNullOrEmpty(getIntent().getStringExtra("uid"))) {
            uid = getIntent().getStringExtra("uid");
        }
        initHeader();
        initData();
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        // The request carries the viewer's uid as uid and the listed user's uid as other_uid.
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("other_uid", uid);
        OkHttpUtils.get(Constant.personalGameInfo)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.personalGameInfo, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, GameInfoActivity.this)) {
                            PersonalGameBean personalGameBean = GsonUtils.getInstance().fromJson(s, PersonalGameBean.class);
                            initView(personalGameBean);
                        }
                    }
                });
    }

    private void initView(PersonalGameBean personalGameBean) {
        final List<PersonalGameBean.ResultEntity> result = personalGameBean.getResult();
        // gameList is replaced by the response list, which is also the adapter's data, so a row's
        // position tag indexes the same list in onClick.
        gameList = result;
        // Example: on one's own list, 3 games show the add entry; with 4 it is hidden and its
        // listener removed so it cannot be triggered.
        if (LorleNoApplication.getLocalStore().getUserData().getUid().equals(uid) && gameList.size() < 4) {
            addGame.setVisibility(View.VISIBLE);
            addGame.setOnClickListener(this);
        } else {
            addGame.setVisibility(View.GONE);
            addGame.setOnClickListener(null);
        }
        // isDel becomes 1 with two or more games and 0 with one or none.
        if (gameList.size() > 1) {
            isDel = "1";
        } else {
            isDel = "0";
        }
        CommonAdapter<PersonalGameBean.ResultEntity> commonAdapter = new CommonAdapter<PersonalGameBean.ResultEntity>(this, R.layout.item_game_info, result) {
            @Override
            protected void convert(ViewHolder holder, PersonalGameBean.ResultEntity resultEntity, int position) {
                LinearLayout game = holder.getView(R.id.edit_opt);
                ImageView game_pic = holder.getView(R.id.show_game_ico);
                ImageView get_edit = holder.getView(R.id.get_edit);
                Glide.with(GameInfoActivity.this).load(resultEntity.getUrl()).transform(new GlideRoundTransform(GameInfoActivity.this, 12)).into(game_pic);
                holder.setText(R.id.game_name, resultEntity.getGame());
                holder.setText(R.id.game_qu_info, resultEntity.getQu());
                holder.setText(R.id.game_duan_info, resultEntity.getDan());
                // Rows are recycled, so both branches reset the click listener; the tag stores the
                // row position that onClick reads back.
                if (LorleNoApplication.getLocalStore().getUserData().getUid().equals(uid)) {
                    get_edit.setVisibility(View.VISIBLE);
                    game.setOnClickListener(GameInfoActivity.this);
                    game.setTag(position);
                } else {
                    get_edit.setVisibility(View.GONE);
                    game.setOnClickListener(null);
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(commonAdapter);
        // Row clicks do nothing, and long clicks return false so they are not consumed.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initHeader() {
        back.setOnClickListener(this);
        title.setText("游戏资料");
        title.getPaint().setFakeBoldText(true);
        finishTxt.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_game:
                startActivity(new Intent(this, AppendGameActivity.class));
                break;
            case R.id.edit_opt://编辑游戏
                // Only owner rows get this listener, and those rows always set the tag, so the
                // cast reads a position; it picks the game whose ugid is passed on.
                int position = (int) v.getTag();
                Intent intent = new Intent(this, GameInfoDetailActivity.class);
                intent.putExtra("gid", gameList.get(position).getUgid());
                intent.putExtra("uid", uid);
                intent.putExtra("position", gameList.get(position).getUgid());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Reloads on return from the add or edit screen, so changes made there show up here.
        super.onRestart();
        initData();
    }
}
