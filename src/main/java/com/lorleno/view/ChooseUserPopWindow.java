/*
 * Shows a bottom popup of four tag groups (gender, game, region and grade) for filtering users,
 * and hands the result to a callback on confirm. Select listeners store the chosen label of each
 * group in a field. Clicking a specific game rebuilds both the region and grade tags from the
 * matching game-list entry and resets those two choices to the catch-all tag. On confirm, missing
 * choices default to the catch-all label, gender is turned into a numeric code, and the map is
 * sent before the popup dismisses. The host activity is dimmed while the popup exists and restored
 * on dismiss.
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

public class ChooseUserPopWindow extends PopupWindow {
    /**
     * Gender labels. Their positions 0, 1 and 2 match the codes "0", "1" and "2" that confirm
     * sends.
     */
    private String[] gender = new String[]{"全部", "男", "女"};
    /**
     * Game tags. Tag n, for n of 1 or more, reads gameList entry n−1 for its regions and grades.
     */
    private String[] game = new String[]{"全部", "王者荣耀", "英雄联盟", "DOTA2", "守望先锋"};
    private String[] gradeDan;
    private String[] addressQu;
    private String gameParam;
    /**
     * Each holds the last label picked in its group. Each is null until that group's select
     * listener fires.
     */
    private String genderParam;
    private String quParam;
    private String duanParam;
    private TagFlowLayout gender_choose;
    private TagFlowLayout game_choose;
    private TagFlowLayout addressChoose;
    private TagFlowLayout gradeChoose;
    private TextView confirm;
    private Activity mActivity;
    private int popHeight;
    private TagAdapter<String> gameAdapter;
    private TagAdapter<String> quAdapter;
    private TagAdapter<String> duanAdapter;

    /**
     * Keeps only the latest instance, so the static dismiss closes that one only.
     */
    static ChooseUserPopWindow chooseUserPopWindow;

    public interface ChooseCallback {
        void onSuccess(HashMap<String, String> map);
    }

    /**
     * Creates a fresh popup on each call and shows it at the bottom of v's window. A previous
     * instance is overwritten in the field but left open.
     */
    public static void showChooseUserPopWindow(Activity context, View v, final List<GameBean.ResultEntity> gameList, final ChooseCallback chooseCallBack) {
        chooseUserPopWindow = new ChooseUserPopWindow(context, gameList, chooseCallBack);
        chooseUserPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public static void dissmissChooseUserPopWindow() {
        if (chooseUserPopWindow != null) {
            chooseUserPopWindow.dismiss();
        }
    }

    private ChooseUserPopWindow(Activity context, final List<GameBean.ResultEntity> gameList, final ChooseCallback chooseCallback) {
        mActivity = context;
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        View chooseUserPop = LayoutInflater.from(context).inflate(R.layout.popup_chooseuser_bottom, null);

        gender_choose = (TagFlowLayout) chooseUserPop.findViewById(R.id.gender_choose);
        game_choose = (TagFlowLayout) chooseUserPop.findViewById(R.id.game_choose);
        addressChoose = (TagFlowLayout) chooseUserPop.findViewById(R.id.address_choose);
        gradeChoose = (TagFlowLayout) chooseUserPop.findViewById(R.id.grade_choose);
        confirm = (TextView) chooseUserPop.findViewById(R.id.confirm);
        confirm.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Tag 0 is preselected without writing these fields, so any group left untouched
                // is null here and takes the catch-all label.
                if (genderParam == null) {
                    genderParam = "全部";
                }
                if (gameParam == null) {
                    gameParam = "全部";
                }
                if (quParam == null) {
                    quParam = "全部";
                }
                if (duanParam == null) {
                    duanParam = "全部";
                }
                LogUtils.i(genderParam + "---" + gameParam + "----" + quParam + "---" + duanParam);
                HashMap<String, String> map = new HashMap<>();
                // genderParam can only hold a label from the gender array or the default, so
                // exactly one branch adds the key. For example, a "女" pick, position 2, sends "2".
                if(genderParam.equals("全部")){
                    map.put("genderParam","0");
                }else if(genderParam.equals("男")){
                    map.put("genderParam","1");
                }else if(genderParam.equals("女")){
                    map.put("genderParam","2");
                }
                map.put("gameParam",gameParam);
                map.put("quParam", quParam);
                map.put("duanParam", duanParam);
                chooseCallback.onSuccess(map);
                dismiss();
            }
        });

        // Region labels start as just the catch-all label. The list is reused and refilled on each
        // game click.
        final List<String> qu = new ArrayList<>();
        qu.add(0, "全部");
        addressQu = qu.toArray(new String[qu.size()]);

        // Grade labels follow the same pattern as the region labels: one catch-all tag until a
        // game is picked.
        final List<String> dan = new ArrayList<>();
        dan.add(0, "全部");
        gradeDan = dan.toArray(new String[dan.size()]);

        TagAdapter<String> genderAdapter = new TagAdapter<String>(gender) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_itemview,
                        gender_choose, false);
                tv.setText(s);
                return tv;
            }
        };
        gender_choose.setAdapter(genderAdapter);
        // Selects tag 0 in the view only. genderParam stays null until the user picks.
        genderAdapter.setSelectedList(new int[]{0});
        gender_choose.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtils.i(selectPosSet.toString());
                Iterator<Integer> iterator = selectPosSet.iterator();
                // With several positions in the set the last one iterated wins. An empty set
                // leaves genderParam as it was.
                while (iterator.hasNext()) {
                    Integer next = iterator.next();
                    genderParam = gender[next];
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
                // Position 0, the catch-all game, keeps the current region and grade tags.
                // Position 1 loads regions and grades from gameList.get(0).
                if (position > 0) {
                    qu.clear();
                    qu.add(0, "全部");
                    qu.addAll(gameList.get(position - 1).getQu());
                    // addressQu is replaced with a new array so the region listener's indexes
                    // match the new adapter.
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
                    // Swapping adapters resets the region selection, and the region sent, to tag 0.
                    addressChoose.setAdapter(quAdapter);
                    quAdapter.setSelectedList(new int[]{0});
                    quParam = addressQu[0];

                    // Grades are rebuilt in the same way as regions: the catch-all label first,
                    // then the game's getDan() entries.
                    dan.clear();
                    dan.add(0, "全部");
                    dan.addAll(gameList.get(position - 1).getDan());
                    // gradeDan is reassigned, not changed in place, so the grade select listener
                    // reads the array behind duanAdapter.
                    gradeDan = dan.toArray(new String[dan.size()]);
                    duanAdapter = new TagAdapter<String>(gradeDan) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.tag_itemview,
                                    gradeChoose, false);
                            tv.setText(s);
                            return tv;
                        }
                    };
                    gradeChoose.setAdapter(duanAdapter);
                    duanAdapter.setSelectedList(new int[]{0});
                    // Swapping adapters resets the grade selection to tag 0, and the grade sent
                    // then becomes the catch-all label.
                    duanParam = gradeDan[0];
                }
                return false;
            }
        });
        // The initial region adapter has one tag, from the one-element addressQu.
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
                    // Reads the addressQu field at call time, so it follows any adapter swap made
                    // by a game click.
                    quParam = addressQu[next];
                }
            }
        });

        // The initial grade adapter has one tag, from the one-element gradeDan.
        duanAdapter = new TagAdapter<String>(gradeDan) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_itemview,
                        gradeChoose, false);
                tv.setText(s);
                return tv;
            }
        };
        gradeChoose.setAdapter(duanAdapter);
        duanAdapter.setSelectedList(new int[]{0});
        gradeChoose.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtils.i(selectPosSet.toString());
                Iterator<Integer> iterator = selectPosSet.iterator();
                while (iterator.hasNext()) {
                    Integer next = iterator.next();
                    // Reads the current gradeDan, so indexes match the adapter installed by the
                    // last game click.
                    duanParam = gradeDan[next];
                }
            }
        });

        this.setContentView(chooseUserPop);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With a navigation bar, the height is the window height plus the bar height, minus
        // 480/2208 of the window height, minus 72. For example, a 2208-pixel window with a
        // 144-pixel bar gives 2208 + 144 − 480 − 72 = 1800. Without a bar, the same window gives
        // 2208 − 480 = 1728.
        if (SystemBarUtils.hasNavigationBar(context)) {
            popHeight = MethodUtils.getWindowHeight(context) + SystemBarUtils.getNavigationBarHeight(context)
                    - MethodUtils.getWindowHeight(context) * 480 / 2208
                    - 72;
        } else {
            popHeight = MethodUtils.getWindowHeight(context) -
                    MethodUtils.getWindowHeight(context) * 480 / 2208;
        }
        setHeight(popHeight);
        this.setAnimationStyle(R.style.popAnim);
        this.setFocusable(true);
        // A non-null background with focus enabled lets an outside touch or a back press close the
        // popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        setOnDismissListener(new poponDismissListener());
        // The activity is dimmed at construction, before showing. The dismiss listener resets the
        // alpha to 1.
        backgroundAlpha(0.7f);

    }

    /**
     * Changes the alpha of the whole host activity window by writing back its attributes.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();

        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);

    }

    class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            // Undoes the 0.7 dimming on each dismiss, including the dismiss from confirm.
            backgroundAlpha(1f);
        }

    }
}
