/*
 * Loads one game account in two chained requests. First the owner's account list is fetched, and
 * the entry whose ugid equals the "gid" extra fills the header. Then the game catalogue is fetched
 * for that game's region and rank choices. The region, rank and save rows only become clickable
 * once the catalogue entry is found, so a choice dialog never opens on an unloaded list. Picks
 * only change the on-screen text, and nothing is sent until save.
 */
package com.lorleno.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.lorleno.model.GameBean;
import com.lorleno.model.PersonalGameBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 编辑游戏: one of the owner's game accounts ("gid" = its ugid, "uid" = the owner), shown from
 * Constant.personalGameInfo. Region and rank are picked from the game's lists in
 * Constant.allGameInfo and saved through Constant.addGame with the same gid, which replaces the
 * account's region and rank. GameInfoActivity reloads its list when the user comes back.
 */
public class GameInfoDetailActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.show_game_ico)
    ImageView showGameIco;
    @BindView(R.id.game_name)
    TextView gameName;
    @BindView(R.id.game_qu)
    LinearLayout gameQu;
    @BindView(R.id.game_qu_info)
    TextView gameQuInfo;
    @BindView(R.id.game_duan)
    LinearLayout gameDuan;
    @BindView(R.id.game_duan_info)
    TextView gameDuanInfo;
    /**
     * Account id from the intent; it is matched against each entry's ugid and sent back as "gid"
     * on save.
     */
    private String gid;
    /**
     * Owner of the account, sent as "other_uid" while the signed-in user goes as "uid".
     */
    private String uid;
    /**
     * Game name of the matched account; it selects the catalogue entry and is sent back unchanged
     * on save.
     */
    private String game;
    /**
     * Region and rank choices; both stay null until the catalogue entry for game is found.
     */
    private List<String> quList;
    private List<String> duanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_info_detail);
        ButterKnife.bind(this);
        // setFakeBoldText makes the title bold through its paint instead of through a bold
        // typeface.
        title.setText("编辑游戏");
        title.getPaint().setFakeBoldText(true);
        back.setOnClickListener(this);
        gid = getIntent().getStringExtra("gid");
        uid = getIntent().getStringExtra("uid");
        initData();
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        // Every request here follows the same pattern: the map is filled first, then passed with
        // the url to GetToken, whose result is added as further params.
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("other_uid", uid);
        OkHttpUtils.get(Constant.personalGameInfo)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.personalGameInfo, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // On a failed response nothing is shown and no row becomes clickable.
                        if (MethodUtils.isNetDataSuccess(s, GameInfoDetailActivity.this)) {
                            PersonalGameBean bean = GsonUtils.getInstance().fromJson(s, PersonalGameBean.class);
                            for (PersonalGameBean.ResultEntity entity : bean.getResult()) {
                                // If no entry matches, the screen stays empty. If several match,
                                // initView runs once for each and starts one catalogue request per
                                // match.
                                if (entity.getUgid().equals(gid)) {
                                    initView(entity);
                                }
                            }
                        }
                    }
                });
    }

    private void initView(PersonalGameBean.ResultEntity entity) {
        // game must be set before the catalogue request, since its callback compares each
        // catalogue name with it.
        game = entity.getGame();
        Glide.with(this).load(entity.getUrl()).transform(new GlideRoundTransform(this, 12)).into(showGameIco);
        gameName.setText(game);
        gameQuInfo.setText(entity.getQu());
        gameDuanInfo.setText(entity.getDan());
        // The region and rank lists of this game come from the catalogue.
        HashMap<String, String> map = new HashMap<>();
        OkHttpUtils.get(Constant.allGameInfo)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.allGameInfo, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, GameInfoDetailActivity.this)) {
                            GameBean gameBean = GsonUtils.getInstance().fromJson(s, GameBean.class);
                            for (GameBean.ResultEntity entity : gameBean.getResult()) {
                                // Matching is by exact name. With no match the lists stay null and
                                // the region, rank and save rows never get a listener.
                                if (entity.getName().equals(game)) {
                                    quList = entity.getQu();
                                    duanList = entity.getDan();
                                    gameQu.setOnClickListener(GameInfoDetailActivity.this);
                                    gameDuan.setOnClickListener(GameInfoDetailActivity.this);
                                    clickRight.setOnClickListener(GameInfoDetailActivity.this);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.game_qu:
                choose(quList, gameQuInfo);
                break;
            case R.id.game_duan:
                choose(duanList, gameDuanInfo);
                break;
            case R.id.click_right:
                saveGame();
                break;
            default:
                break;
        }
    }

    private void choose(List<String> items, final TextView target) {
        // Copies the list to an array so the dialog and the click handler index the same items;
        // picking position 1 writes array[1] into target.
        final String[] array = items.toArray(new String[items.size()]);
        new AlertDialog.Builder(this)
                .setItems(array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.setText(array[which]);
                    }
                })
                .show();
    }

    private void saveGame() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("gid", gid);
        map.put("game", game);
        // Both values are whatever the screen shows, so an untouched row sends back the value
        // loaded from the account.
        map.put("qu", gameQuInfo.getText().toString());
        map.put("dan", gameDuanInfo.getText().toString());
        map.put("type", "1");
        OkHttpUtils.post(Constant.addGame)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.addGame, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, GameInfoDetailActivity.this)) {
                            // The screen only closes after a successful answer; a failed save
                            // leaves it open with the edited values.
                            MethodUtils.MyToast(GameInfoDetailActivity.this, "修改成功");
                            finish();
                        }
                    }
                });
    }
}
