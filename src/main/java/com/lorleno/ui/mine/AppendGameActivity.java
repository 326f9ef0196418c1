/*
 * Lets the user pick a game, then its qu and its dan, from bottom popups, and posts that choice to
 * the server. A tap on add_more fetches the game list with uid and token, fills gameNameList and
 * opens the picker in mode 1. Confirming a game loads its icon, stores its qu and dan lists, and
 * attaches listeners to the gameQu and gameDuan rows, which open the picker in modes 2 and 3.
 * checkInfo enables confirm only while both text fields are filled, and appendGame sends the
 * choice, closing the activity on success.
 */
package com.lorleno.ui.mine;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.AnimationUtil;
import com.hyphenate.easeui.view.GlideRoundTransform;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.GameBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.view.EasyPickerView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AppendGameActivity extends AppCompatActivity {
    @BindView(R.id.createroom_back)
    LinearLayout createroomBack;
    @BindView(R.id.titleAppend)
    TextView titleAppend;
    @BindView(R.id.confirm_text)
    TextView confirmText;
    @BindView(R.id.confirm)
    LinearLayout confirm;
    @BindView(R.id.show_game_ico)
    ImageView showGameIco;
    @BindView(R.id.add_more)
    LinearLayout addMore;
    @BindView(R.id.game_qu_info)
    TextView gameQuInfo;
    @BindView(R.id.game_qu)
    LinearLayout gameQu;
    @BindView(R.id.game_duan_info)
    TextView gameDuanInfo;
    @BindView(R.id.game_duan)
    LinearLayout gameDuan;
    private PopupWindow mPopWindow;
    private String game_name;
    private List<GameBean.ResultEntity> allGameInfo;
    /**
     * Rebuilt from allGameInfo on every fetch, in the same order, so a picker index is also an
     * index into allGameInfo.
     */
    private ArrayList<String> gameNameList=new ArrayList<>();
    private String game_qu;
    private String game_duan;
    /**
     * Icon URL of the game on display; the confirm handler loads it into showGameIco.
     */
    private String curGameIco;
    /**
     * Starts as "" rather than null. appendGame tests it against "" to see whether a game was
     * chosen, and the popup confirm compares it with the newly confirmed game.
     */
    private String curGameName="";
    /**
     * Both lists stay null until a game is confirmed, which is also when the gameQu and gameDuan
     * rows first get click listeners. Their popups therefore cannot open before these are set.
     */
    private ArrayList<String> gameDuanList;
    private ArrayList<String> gameQuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_append_game);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Only the back row and add_more are wired here. gameQu and gameDuan are wired after a game is
     * confirmed, and confirm is wired or unwired by checkInfo.
     */
    private void initView() {
        titleAppend.getPaint().setFakeBoldText(true);
        createroomBack.setOnClickListener(perfectclickListener);
        addMore.setOnClickListener(perfectclickListener);
    }

    /**
     * One listener for every clickable row, dispatched on the view id; the number passed to
     * showPopup picks the picker mode.
     */
    private PerfectClickListener perfectclickListener=new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()){
                case R.id.add_more:
                    getGameInfo();
                    break;
                case R.id.game_qu:
                    showPopup(gameQuList,2);
                    break;
                case R.id.game_duan:
                    showPopup(gameDuanList,3);
                    break;
                case R.id.createroom_back:
                    AppendGameActivity.this.finish();
                    break;
                case R.id.confirm:
                    appendGame();
                    break;
            }
        }
    };

    private void getGameInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils.get(Constant.getGameInfoRemain)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.getGameInfoRemain, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // On a rejected response the old list is kept and no popup opens.
                        if (!MethodUtils.isNetDataSuccess(s,AppendGameActivity.this)){
                            return;
                        }
                        GameBean gameBean = GsonUtils.getInstance().fromJson(s, GameBean.class);
                        allGameInfo=gameBean.getResult();
                        // Cleared first so repeated add_more taps do not append the names a second
                        // time.
                        gameNameList.clear();
                        for (int i = 0; i < allGameInfo.size(); i++) {
                            gameNameList.add(allGameInfo.get(i).getName());
                        }
                        showPopup(gameNameList,1);
                    }
                });
    }

    /**
     * Builds a new popup with its own picker on every call and stores it in mPopWindow, which the
     * confirm and dismiss handlers use. curNum chooses what is filled in: 1 the game, 2 the qu, 3
     * the dan.
     */
    public void showPopup(final ArrayList<String> dataList, final int curNum) {
        View inflate = LayoutInflater.from(AppendGameActivity.this).inflate(R.layout.chosegame_pop, null);
        final EasyPickerView epvH = (EasyPickerView) inflate.findViewById(R.id.epv_h);
        LinearLayout confirm = (LinearLayout) inflate.findViewById(R.id.confirm);
        epvH.setDataList(dataList);
        epvH.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
            }

            @Override
            public void onScrollFinished(int curIndex) {
                // A qu or dan is taken when scrolling stops. If the list is never scrolled, the
                // fields stay unchanged until confirm. A game is taken only on confirm.
                if (1==curNum){
                    game_name=dataList.get(curIndex);
                    curGameIco=allGameInfo.get(curIndex).getUrl();
                }
                else if (2==curNum){
                    game_qu = dataList.get(curIndex);
                    gameQuInfo.setVisibility(View.VISIBLE);
                    gameQuInfo.setText(game_qu);
                    checkInfo();
                }else if (3==curNum){
                    game_duan = dataList.get(curIndex);
                    gameDuanInfo.setVisibility(View.VISIBLE);
                    gameDuanInfo.setText(game_duan);
                    checkInfo();
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list has nothing to take.
                if (dataList.isEmpty()){
                    mPopWindow.dismiss();
                    return;
                }
                if (1==curNum){
                    showGameIco.setVisibility(View.VISIBLE);
                    // The game is the entry the picker shows, the first one if it was not scrolled.
                    game_name=dataList.get(epvH.getCurrentItem());
                    // Another game's qu and dan must be chosen again.
                    if (!game_name.equals(curGameName)){
                        gameQuInfo.setText("");
                        gameDuanInfo.setText("");
                        checkInfo();
                    }
                    curGameName=game_name;
                    // Uses the picker index directly in allGameInfo, which holds because
                    // gameNameList was built in that order. For example, index 2 gives both the
                    // third name and the third URL.
                    curGameIco=allGameInfo.get(epvH.getCurrentItem()).getUrl();
                    Glide.with(AppendGameActivity.this)
                            .load(curGameIco)
                            .crossFade(1000)
                            .transform(new GlideRoundTransform(AppendGameActivity.this, 12))
                            .into(showGameIco);
                    // Finds the chosen game's entry by name to get its qu and dan lists; if two
                    // entries share a name, the last one wins.
                    for (int i = 0; i < allGameInfo.size(); i++) {
                        if (allGameInfo.get(i).getName().equals(curGameName)){
                            gameDuanList = (ArrayList<String>) allGameInfo.get(i).getDan();
                            gameQuList = (ArrayList<String>) allGameInfo.get(i).getQu();
                        }
                    }
                    gameQu.setOnClickListener(perfectclickListener);
                    gameDuan.setOnClickListener(perfectclickListener);
                }else if (2==curNum){
                    // Falls back to the first qu only when no scroll has already set the text.
                    // Example: open the qu popup and confirm without scrolling while the text is
                    // "", and the first qu is shown.
                    if (gameQuInfo.getText().equals("")){
                        game_qu = dataList.get(0);
                        gameQuInfo.setVisibility(View.VISIBLE);
                        gameQuInfo.setText(game_qu);
                        checkInfo();
                    }
                }else if(3==curNum){
                    // Same fallback for the dan: entry 0 is used only when the dan text is still
                    // empty.
                    if (gameDuanInfo.getText().equals("")){
                        game_duan = dataList.get(0);
                        gameDuanInfo.setVisibility(View.VISIBLE);
                        gameDuanInfo.setText(game_duan);
                        checkInfo();
                    }
                }
                // Dismissing runs poponDismissListener, which restores the window opacity.
                mPopWindow.dismiss();
            }
        });

        mPopWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // Dims the activity window to 70% opacity while the popup shows; the dismiss listener sets
        // it back to 1.
        backgroundAlpha(0.7f);
        //监听
        mPopWindow.setOnDismissListener(new AppendGameActivity.poponDismissListener());
        mPopWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(AppendGameActivity.this, 0));
        // The anchor view only supplies the window; Gravity.BOTTOM with zero offsets puts the
        // popup at the bottom edge.
        mPopWindow.showAtLocation(createroomBack, Gravity.BOTTOM, 0, 0);
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Undoes showPopup's dimming and plays the out-animation on the popup content.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
            mPopWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(AppendGameActivity.this, 0));

        }
    }
    /**
     * Runs after every change to the qu or dan text. While either text is empty, confirm is greyed
     * out and its listener removed, so appendGame cannot be reached from it.
     */
    private void checkInfo() {
        if (showGameIco.getResources().equals("")||gameQuInfo.getText().equals("")||gameDuanInfo.getText().equals("")){
            confirmText.setTextColor(getResources().getColor(R.color.confirm_def));
            confirm.setOnClickListener(null);
        }else {
            confirmText.setTextColor(getResources().getColor(R.color.white));
            confirm.setOnClickListener(perfectclickListener);

        }
    }

    /**
     * Checks the game, then the qu, then the dan, and stops at the first missing one with a toast.
     * The qu and dan are read from the text views, not from the game_qu and game_duan fields.
     */
    private void appendGame() {
        if (curGameName.isEmpty()){
            MethodUtils.MyToast(this,"请选择游戏");
            return;
        }
        String gamequ = gameQuInfo.getText().toString();
        if (gamequ.isEmpty())
        {
            MethodUtils.MyToast(this,"请选择游戏区/服");
            return;
        }
        String gameduan = gameDuanInfo.getText().toString();
        if (gameduan.isEmpty())
        {
            MethodUtils.MyToast(this,"请选择游戏段位");
            return;
        }
        String uid= LorleNoApplication.getLocalStore().getUserData().getUid();
        HashMap<String,String>map=new HashMap<>();
        map.put("uid",uid);
        map.put("game",curGameName);
        map.put("qu",gamequ);
        map.put("dan",gameduan);
        map.put("type","1");
        OkHttpUtils.post(Constant.addGame)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.addGame, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!MethodUtils.isNetDataSuccess(s,AppendGameActivity.this)){
                            return;
                        }
                        // Closes only after isNetDataSuccess accepts the response; otherwise the
                        // activity stays open with its choices.
                        AppendGameActivity.this.finish();
                    }
                });


    }
}
