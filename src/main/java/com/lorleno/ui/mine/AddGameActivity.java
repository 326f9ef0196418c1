/*
 * Lets the user choose a game together with its qu and duan, then either finish or save and add
 * another. Tapping add_more lists the cached games, or asks ChoseGamePresenter for them on the
 * first tap. showPopup opens one bottom picker whose type (1 game, 2 qu, 3 duan) decides what a
 * scroll or confirm sets. Confirming a game loads its qu and dan lists and enables those rows.
 * checkInfo switches the two action buttons on or off. The actions pass the choices to the
 * presenter, which calls back Go2Home, clean, showMsg or showProgress.
 */
package com.lorleno.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.AnimationUtil;
import com.hyphenate.easeui.view.GlideRoundTransform;
import com.lorleno.MainActivity;
import com.lorleno.R;
import com.lorleno.base.BaseActivity;
import com.lorleno.model.GameBean;
import com.lorleno.presenter.ChoseGamePresenter;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.view.EasyPickerView;
import com.lorleno.view.interfaceview.IChoseGameView;

import java.util.ArrayList;
import java.util.List;

public class AddGameActivity extends BaseActivity implements IChoseGameView{
    @BindView(R.id.reg_back)
    LinearLayout regBack;
    @BindView(R.id.show_game_ico)
    ImageView showGameIco;
    @BindView(R.id.add_more)
    LinearLayout addMore;
    @BindView(R.id.game_qu)
    LinearLayout gameQu;
    @BindView(R.id.game_qu_info)
    TextView gameQuInfo;
    @BindView(R.id.game_duan)
    LinearLayout gameDuan;
    @BindView(R.id.game_duan_info)
    TextView gameDuanInfo;
    @BindView(R.id.activity_add_game)
    LinearLayout activityAddGame;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.go_home)
    ImageView goHome;
    @BindView(R.id.add_onemore)
    ImageView addOnemore;
    /**
     * Both the confirm button and the dismiss listener go through this field, so it refers to the
     * popup opened last.
     */
    private PopupWindow mPopWindow;
    private String game_name;
    private String game_qu;
    private String game_duan;
    private String curGameIco;
    /**
     * Name of the confirmed game, empty until one is confirmed and again after clean(); confirm
     * compares against it to decide whether qu and duan must be reset.
     */
    private String curGameName = "";
    private ChoseGamePresenter choseGamePresenter;
    /**
     * Cache of games from the presenter; picker indices for the game list are used directly on it,
     * so its order must match the name list.
     */
    private List<GameBean.ResultEntity> allGameInfo;
    private ArrayList<String> gameNameList;
    /**
     * This list and gameDuanList are taken from the confirmed game's entry and stay null until
     * then, which is why their rows get listeners only on confirm.
     */
    private ArrayList<String> gameQuList;
    private ArrayList<String> gameDuanList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_game);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        choseGamePresenter = new ChoseGamePresenter(this);
        allGameInfo = new ArrayList<>();
        gameNameList = new ArrayList<>();
        // The qu and duan rows are not wired here, and checkInfo later attaches or removes the
        // listeners on go_home and add_onemore.
        addMore.setOnClickListener(perfectclickListener);
        goHome.setOnClickListener(perfectclickListener);
        addOnemore.setOnClickListener(perfectclickListener);
        regBack.setOnClickListener(perfectclickListener);

    }
    private PerfectClickListener perfectclickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.reg_back:
                    AddGameActivity.this.finish();
                    break;
                case R.id.add_more:
                    // With games cached, the names are rebuilt in allGameInfo order so picker
                    // indices line up; with an empty cache only a fetch starts, and getAllGameInfo
                    // does not open the picker, so the user has to tap again.
                    if (allGameInfo.size()>0){
                        gameNameList.clear();
                        for (int i = 0;i<allGameInfo.size();i++){
                            gameNameList.add(allGameInfo.get(i).getName());
                        }
                        showPopup(gameNameList, 1);
                    }else {
                        choseGamePresenter.getAllGame(1);
                    }
                    break;
                case R.id.game_qu:
                    showPopup(gameQuList, 2);
                    break;
                case R.id.game_duan:
                    showPopup(gameDuanList, 3);
                    break;
                case R.id.go_home:
                    // Only go_home shows progress; it passes 2 as the last argument where
                    // add_onemore passes 1.
                    showProgress();
                    // Sends the confirmed game name plus the qu and duan as currently shown in
                    // their text views.
                    choseGamePresenter.goHome(curGameName,gameQuInfo.getText().toString(),gameDuanInfo.getText().toString(),2);
                    break;
                case R.id.add_onemore:
                    choseGamePresenter.goHome(curGameName,gameQuInfo.getText().toString(),gameDuanInfo.getText().toString(),1);
                    break;
                default:

                    break;
            }
        }
    };

    @Override
    public void getAllGameInfo(List<GameBean.ResultEntity> result) {
        // Replaces the cached games; add_more rebuilds the name list from this cache before each
        // game picker anyway.
        allGameInfo.clear();
        allGameInfo.addAll(result);
        for (int i = 0;i<allGameInfo.size();i++){
            gameNameList.add(allGameInfo.get(i).getName());
        }

    }

    @Override
    public void showPopup(final ArrayList<String> dataList, final int type) {
        // 利用layoutInflater获得View

        View inflate = LayoutInflater.from(this).inflate(R.layout.chosegame_pop, null);

        // The picker shows dataList, and type says what a selection sets: 1 the game, 2 the qu, 3
        // the duan.
        final EasyPickerView epvH = (EasyPickerView) inflate.findViewById(R.id.epv_h);
        LinearLayout confirm = (LinearLayout) inflate.findViewById(R.id.confirm);

        epvH.setDataList(dataList);

        epvH.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int curIndex) {
            }

            @Override
            public void onScrollFinished(int curIndex) {
                // A game is taken only on confirm; a qu or duan as soon as scrolling stops.
                if (1 == type) {
                    game_name = dataList.get(curIndex);
                    // The picker index is reused on allGameInfo, so dataList has to keep the same
                    // order as allGameInfo.
                    curGameIco = allGameInfo.get(curIndex).getUrl();

                } else if (2 == type) {
                    game_qu = dataList.get(curIndex);
                    gameQuInfo.setVisibility(View.VISIBLE);
                    gameQuInfo.setText(game_qu);
                    checkInfo();

                }else if (3 == type){
                    game_duan = dataList.get(curIndex);
                    gameDuanInfo.setVisibility(View.VISIBLE);
                    gameDuanInfo.setText(game_duan);
                    checkInfo();
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list has nothing to take.
                if (dataList.isEmpty()) {
                    mPopWindow.dismiss();
                    return;
                }
                if (1 == type) {

                    showGameIco.setVisibility(View.VISIBLE);
                    // The entry the picker shows is taken; without scrolling that is the first
                    // one, e.g. index 0 for the game name and icon.
                    game_name = dataList.get(epvH.getCurrentItem());
                    // Another game's qu and duan must be chosen again.
                    if (!game_name.equals(curGameName)) {
                        gameQuInfo.setText("");
                        gameDuanInfo.setText("");
                        checkInfo();
                    }
                    curGameName = game_name;
                    curGameIco = allGameInfo.get(epvH.getCurrentItem()).getUrl();
                    Glide.with(AddGameActivity.this)
                            .load(curGameIco)
                            .crossFade(1000)
                            .transform(new GlideRoundTransform(AddGameActivity.this, 12))
                            .into(showGameIco);
                    // Finds the qu and dan lists by game name; if several entries share a name,
                    // the last match wins.
                    for (int i = 0;i<allGameInfo.size();i++){
                        if (allGameInfo.get(i).getName().equals(curGameName)){
                            gameDuanList = (ArrayList<String>) allGameInfo.get(i).getDan();
                            gameQuList = (ArrayList<String>) allGameInfo.get(i).getQu();
                        }
                    }
                    // Only now can qu and duan be picked, because their lists exist only once a
                    // game is confirmed.
                    gameQu.setOnClickListener(perfectclickListener);
                    gameDuan.setOnClickListener(perfectclickListener);


                }else if (2 == type){
                    // If no scroll stopped on an entry, the text is still empty and confirm falls
                    // back to index 0; a value already set by onScrollFinished is kept.
                    if (gameQuInfo.getText().equals("")) {
                        game_qu = dataList.get(0);
                        gameQuInfo.setVisibility(View.VISIBLE);
                        gameQuInfo.setText(game_qu);
                        checkInfo();
                    }
                }else if (3 == type){
                    if (gameDuanInfo.getText().equals("")){
                        game_duan = dataList.get(0);
                        gameDuanInfo.setVisibility(View.VISIBLE);
                        gameDuanInfo.setText(game_duan);
                        checkInfo();
                    }
                }
                mPopWindow.dismiss();
            }
        });

        // The popup wraps its content; being focusable lets outside taps and Back reach it.
        mPopWindow = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // 设置好参数之后再show
        backgroundAlpha(0.7f);
        mPopWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(this, 0));
        // addMore only supplies the window token here; the popup sits at the bottom of the screen
        // with no offset.
        mPopWindow.showAtLocation(addMore, Gravity.BOTTOM, 0, 0);
        mPopWindow.setOnDismissListener(new poponDismissListener());
    }
    /**
     * Changes the alpha of the whole activity window; showPopup passes 0.7 and
     * poponDismissListener passes 1.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }
    @Override
    public Activity getContent() {
        return this;
    }
    /**
     * Enables go_home and add_onemore only when both the qu and the duan text are non-empty: then
     * it shows the selector images and attaches the click listener, otherwise it shows the plain
     * icons and removes the listener so taps do nothing.
     */
    private void checkInfo(){
        if (showGameIco.getResources().equals("")||gameQuInfo.getText().equals("")||gameDuanInfo.getText().equals("")){
            goHome.setImageResource(R.drawable.ico_enter_nor);
            goHome.setOnClickListener(null);
            addOnemore.setImageResource(R.drawable.ico_save_nor);
            addOnemore.setOnClickListener(null);
        }else {
            goHome.setImageResource(R.drawable.enter_selector);
            goHome.setOnClickListener(perfectclickListener);
            addOnemore.setImageResource(R.drawable.onemore_selector);
            addOnemore.setOnClickListener(perfectclickListener);
        }
    }
    @Override
    public void Go2Home() {
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    @Override
    public void clean() {
        showGameIco.setVisibility(View.GONE);
        gameQuInfo.setText("");
        gameQu.setOnClickListener(null);
        gameDuanInfo.setText("");
        gameDuan.setOnClickListener(null);
        goHome.setImageResource(R.drawable.ico_enter_nor);
        goHome.setOnClickListener(null);
        addOnemore.setImageResource(R.drawable.ico_save_nor);
        addOnemore.setOnClickListener(null);
        curGameName = "";
        // With exactly one game cached, add_onemore is hidden.
        if (allGameInfo.size() >0 && allGameInfo.size() ==1){
            addOnemore.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMsg(String msg) {
        MethodUtils.MyToast(this,msg);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Runs however the popup closes: it restores full window opacity and plays the out animation
     * on the popup's content.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
            mPopWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(AddGameActivity.this, 0));
        }
    }
}
