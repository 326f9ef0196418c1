/*
 * Shows a bottom popup with three tag groups (room size, game and region) and reports the chosen
 * labels through a callback when confirm is pressed. Each group's select listener copies the
 * picked label into a field. Clicking a specific game rebuilds the region tags from the matching
 * entry of the passed game list and resets the region choice. The confirm handler fills any
 * missing choice with the first tag's label, sends a map keyed userParam, gameParam and quParam,
 * and dismisses. While the popup exists the host activity's window is dimmed, and dismissing
 * restores it.
 */
package com.lorleno.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorleno.R;
import com.lorleno.model.GameBean;
import com.lorleno.util.LogUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.util.SystemBarUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChooseRoomPopWindow extends PopupWindow {
    /**
     * Room size tag labels. Index 0 is the catch-all label, which confirm also uses as the
     * default.
     */
    private String[] roommem = new String[]{"全部", "3", "5", "10"};
    /**
     * Game tags. Tag n, for n of 1 or more, maps to gameList entry n−1, so the passed list must
     * follow the same order and hold at least four entries for every tag to work.
     */
    private String[] game = new String[]{"全部", "王者荣耀", "英雄联盟", "DOTA2", "守望先锋"};
    private String[] gradeDan;
    private String[] addressQu;
    /**
     * Each holds the last label chosen in its group. Each stays null until that group's select
     * listener first runs.
     */
    private String gameParam;
    private String userParam;
    private String quParam;
    private TagFlowLayout usernum_choose;
    private TagFlowLayout game_choose;
    private TagFlowLayout addressChoose;
    private TextView confirm;
    private Activity mActivity;
    private int popHeight;
    private TagAdapter<String> gameAdapter;
    private TagAdapter<String> quAdapter;

    /**
     * Holds only the most recently shown instance, so the static dismiss reaches that one alone.
     */
    static ChooseRoomPopWindow chooseRoomPopWindow;

    public interface ChooseCallback {
        void onSuccess(HashMap<String,String> map);
    }

    /**
     * Builds a new popup on each call and anchors it to the bottom of v's window. Any earlier
     * instance is overwritten in the static field but not dismissed here.
     */
    public static void showChooseRoomPopWindow(Activity context, View v, final List<GameBean.ResultEntity> gameList, final ChooseCallback chooseCallBack) {
        chooseRoomPopWindow = new ChooseRoomPopWindow(context,gameList,chooseCallBack);
        chooseRoomPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public static void dissmissChooseRoomPopWindow(){
        if(chooseRoomPopWindow!= null){
            chooseRoomPopWindow.dismiss();
        }
    }

    private ChooseRoomPopWindow(Activity context, final List<GameBean.ResultEntity> gameList, final ChooseCallback chooseCallback) {
        mActivity = context;
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        View chooseRoomPop = LayoutInflater.from(context).inflate(R.layout.popup_chooseroom_bottom, null);
        usernum_choose = (TagFlowLayout) chooseRoomPop.findViewById(R.id.usernum_choose);
        game_choose = (TagFlowLayout) chooseRoomPop.findViewById(R.id.game_choose);
        addressChoose = (TagFlowLayout) chooseRoomPop.findViewById(R.id.address_choose);
        confirm = (TextView) chooseRoomPop.findViewById(R.id.confirm);
        confirm.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Presetting tag 0 does not write these fields, so a group the user never touched
                // is still null here and gets the first tag's label.
                if(userParam == null){
                    userParam = "全部";
                }
                if(gameParam == null){
                    gameParam = "全部";
                }
                if(quParam == null){
                    quParam = "全部";
                }
                LogUtils.i(userParam+"---"+gameParam+"----"+quParam+"---");
                HashMap<String,String> map = new HashMap<>();
                map.put("userParam",userParam);
                map.put("gameParam",gameParam);
                map.put("quParam",quParam);
                chooseCallback.onSuccess(map);
                dismiss();
            }
        });

        // A single list that is cleared and refilled on each game click. It starts with only the
        // catch-all label, so the region group shows one tag until a game is picked.
        final List<String> qu = new ArrayList<>();
        qu.add(0,"全部");
        addressQu = qu.toArray(new String[qu.size()]);
        TagAdapter<String> userAdapter = new TagAdapter<String>(roommem) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_itemview,
                        usernum_choose, false);
                tv.setText(s);
                return tv;
            }
        };
        usernum_choose.setAdapter(userAdapter);
        // Marks tag 0 as selected in the view only. userParam stays null, which the confirm
        // handler covers.
        userAdapter.setSelectedList(new int[]{0});

        usernum_choose.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtils.i(selectPosSet.toString());
                Iterator<Integer> iterator = selectPosSet.iterator();
                // If the set holds several positions, the last one iterated wins. An empty set,
                // from deselecting, leaves userParam at its old value.
                while (iterator.hasNext()) {
                    Integer next = iterator.next();
                    userParam = roommem[next];

                }
            }
        });

        gameAdapter = new TagAdapter<String>(game) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_itemview,
                        game_choose, false);
                tv.setText(s);
                return tv;
            }
        };
        game_choose.setAdapter(gameAdapter);
        gameAdapter.setSelectedList(new int[]{0});

        game_choose.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtils.i(selectPosSet.toString());
                Iterator<Integer> iterator = selectPosSet.iterator();
                while (iterator.hasNext()) {
                    Integer next = iterator.next();
                    gameParam = game[next];
                }
            }
        });
        game_choose.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Position 0 is the catch-all game and leaves the region tags unchanged. For
                // position 2, gameList.get(1).getQu() supplies the regions, listed after the
                // catch-all label.
                if (position > 0) {
                    qu.clear();
                    qu.add(0,"全部");
                    qu.addAll(gameList.get(position - 1).getQu());
                    // addressQu is reassigned rather than changed in place, so the region select
                    // listener indexes the array that backs the new adapter.
                    addressQu = qu.toArray(new String[qu.size()]);
                    quAdapter = new TagAdapter<String>(addressQu) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.tag_itemview,
                                    addressChoose, false);
                            tv.setText(s);
                            return tv;
                        }
                    };
                    // The new adapter replaces the old one, and the selection and the region sent
                    // reset to tag 0.
                    addressChoose.setAdapter(quAdapter);
                    quAdapter.setSelectedList(new int[]{0});
                    quParam = addressQu[0];
                }
                return false;
            }
        });
        // The first region adapter is built from the one-label array, so the region group has one
        // tag at start.
        quAdapter = new TagAdapter<String>(addressQu) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_itemview,
                        addressChoose, false);
                tv.setText(s);
                return tv;
            }
        };
        addressChoose.setAdapter(quAdapter);
        quAdapter.setSelectedList(new int[]{0});

        addressChoose.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtils.i(selectPosSet.toString());
                Iterator<Integer> iterator = selectPosSet.iterator();
                while (iterator.hasNext()) {
                    Integer next = iterator.next();
                    // Reads the addressQu field at call time, so positions line up with whichever
                    // region adapter is current.
                    quParam = addressQu[next];
                }
            }
        });

        this.setContentView(chooseRoomPop);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is the window height minus 480/2208 of it, minus a further amount that
        // depends on the branch. Multiplying before dividing means integer division truncates
        // once. For example, a 2208-pixel window in this branch gives 2208 − 480 − 72 = 1656.
        if (SystemBarUtils.hasNavigationBar(context)) {
            popHeight = MethodUtils.getWindowHeight(context)- MethodUtils.getWindowHeight(context)*480/2208
                    - 72;
        } else {
            popHeight = MethodUtils.getWindowHeight(context) -  MethodUtils.getWindowHeight(context)*480/2208-
                    SystemBarUtils.getNavigationBarHeight(context);
        }
        setHeight(popHeight);
        this.setAnimationStyle(R.style.popAnim);
        this.setFocusable(true);
        // A non-null background together with setFocusable(true) lets the popup close on an
        // outside touch or a back press.
        this.setBackgroundDrawable(new BitmapDrawable());
        setOnDismissListener(new poponDismissListener());
        // Dims the activity as soon as the popup is built, before it is shown.
        // poponDismissListener sets the alpha back to 1.
        backgroundAlpha(0.7f);
    }

    /**
     * Applies the alpha to the whole host activity window by writing back its layout attributes.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);

    }

    class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }
}
