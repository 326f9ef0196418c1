/*
 * Shows the signed-in user's group notices as a paged list. From it the user can accept a pending
 * request, open a notice's detail, delete one notice or clear them all. initData fetches a page
 * from Constant.roomMsg and hands the rows to initView, which replaces (type 0) or appends to
 * (type 1) roomNoticeList, then builds the adapter once or just notifies the LoadMoreWrapper. The
 * wrapper's load-more callback asks for further pages while pageIndex is below the server's
 * pageCount, and onRestart starts again from page 1. Accept, delete and clear each call their own
 * endpoint and, on success, change roomNoticeList and notify the wrapper; clear also finishes the
 * screen.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.AnimationUtil;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.base.baseadapter.wrapper.LoadMoreWrapper;
import com.lorleno.model.GroupNoticeBean;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.CompositionAvatarView;
import com.lorleno.view.CompositionAvatarViewTarget;
import com.lorleno.view.SwipeMenuLayout;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GroupNoticeActivity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Page last requested: it starts at 1, the load-more callback raises it, and onRestart sets it
     * back to 1.
     */
    private int pageIndex = 1;

    /**
     * Total pages as reported by the latest response; pageIndex < pageCount decides whether
     * load-more asks for another page, and starting at 1 means no extra page is requested before
     * the first answer arrives.
     */
    private int pageCount = 1;
    private CommonAdapter<GroupNoticeBean.ResultEntity.RstEntity> commonAdapter;
    /**
     * What the RecyclerView actually shows, wrapped around commonAdapter; it is null until the
     * first page arrives, and every later list change is announced through it.
     */
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Rows in server order: page 1 replaces its contents, later pages are appended, and delete,
     * accept and clear change it in place.
     */
    private List<GroupNoticeBean.ResultEntity.RstEntity> roomNoticeList=new ArrayList<>();
    /**
     * Bottom menu opened from the title bar's right button; each showBottomPop call builds a new
     * window here, and onDestroy dismisses it if it is still showing.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        ButterKnife.bind(this);
        initHeader();
        initData(pageIndex,0);
    }

    /**
     * Requests one page of group notices for the current user. When MethodUtils.isNetDataSuccess
     * accepts the body, it parses a GroupNoticeBean, stores the page count and passes the rows to
     * initView with Type (0 replaces the list, 1 appends); a rejected body changes nothing.
     */
    private void initData(int pageIndex,final int Type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("page",String.valueOf(pageIndex));
        OkHttpUtils
                .get(Constant.roomMsg)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.roomMsg, this))
                .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response
                                    response) {
                                if (MethodUtils.isNetDataSuccess(s, GroupNoticeActivity.this)) {
                                    GroupNoticeBean groupNoticeBean = GsonUtils.getInstance().fromJson(s, GroupNoticeBean.class);
                                    // The page count arrives as a string; for example "3" parses
                                    // to 3, which later lets load-more fetch pages 2 and 3.
                                    pageCount=Integer.parseInt(groupNoticeBean.getResult().getPageCount());
                                    initView(groupNoticeBean.getResult().getRst(),Type);
                                }
                            }
                        });
    }

    /**
     * Merges a page into roomNoticeList and puts it on screen. The first call builds the row
     * adapter, the LoadMoreWrapper around it and the layout manager; later calls only notify the
     * wrapper, so the RecyclerView keeps its adapter and scroll position.
     */
    private void initView(List<GroupNoticeBean.ResultEntity.RstEntity> rst, int Type) {
        if(Type==0){
            roomNoticeList.clear();
            roomNoticeList.addAll(rst);
        }
        else{
            roomNoticeList.addAll(rst);
        }
        if(loadMoreWrapper!=null){
            loadMoreWrapper.notifyDataSetChanged();
        }
        else{
            commonAdapter = new CommonAdapter<GroupNoticeBean.ResultEntity.RstEntity>(this, R.layout.item_group_notice, roomNoticeList) {
                @Override
                protected void convert(ViewHolder holder, final GroupNoticeBean.ResultEntity.RstEntity rstEntity, final int position) {
                    CompositionAvatarView header_image = holder.getView(R.id.header_image);
                    // The avatar is loaded through CompositionAvatarViewTarget into the
                    // composition_drawable_1 slot of the row's CompositionAvatarView.
                    Glide.with(GroupNoticeActivity.this).load(rstEntity.getUrl()).into(new CompositionAvatarViewTarget(header_image, R.id.composition_drawable_1));
                    header_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The sender's card opens only when the row carries a non-empty uid;
                            // otherwise the tap does nothing.
                            if(!rstEntity.getUid().isEmpty()){
                                Intent intent = new Intent(GroupNoticeActivity.this, OtherUserCardActivity.class);
                                intent.putExtra("uid", rstEntity.getUid());
                                startActivity(intent);
                            }
                        }
                    });
                    holder.setText(R.id.nickname,rstEntity.getName());
                    holder.setText(R.id.apply_description,rstEntity.getReason_def());
                    holder.setText(R.id.apply_reason,rstEntity.getContent());
                    holder.setText(R.id.time,rstEntity.getTime_str());
                    ImageView accept_apply = holder.getView(R.id.accept_apply);
                    TextView acceptTxt = holder.getView(R.id.accept_apply_already);
                    // Per the labels set here, "2" shows agreed, "3" shows rejected, "1" (pending)
                    // shows the accept button and "0" hides both views. No other value changes
                    // either view's visibility.
                    if(rstEntity.getShow_opt().equals("1")){
                        accept_apply.setVisibility(View.VISIBLE);
                        acceptTxt.setVisibility(View.GONE);
                    }
                    else if(rstEntity.getShow_opt().equals("2")){
                        accept_apply.setVisibility(View.GONE);
                        acceptTxt.setVisibility(View.VISIBLE);
                        acceptTxt.setText("已同意");
                    }
                    else if(rstEntity.getShow_opt().equals("3")){
                        accept_apply.setVisibility(View.GONE);
                        acceptTxt.setVisibility(View.VISIBLE);
                        acceptTxt.setText("已拒绝");
                    }else if(rstEntity.getShow_opt().equals("0")){
                        accept_apply.setVisibility(View.GONE);
                        acceptTxt.setVisibility(View.GONE);
                    }
                    // Accept looks the row up in roomNoticeList by the position it was bound at,
                    // and acceptApply later marks that same index as agreed.
                    accept_apply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            acceptApply(roomNoticeList.get(position).getMid(), position);
                        }
                    });
                    RelativeLayout container = holder.getView(R.id.container);
                    // Tapping the row opens the detail screen with the notice id and its show_opt
                    // under the key "shot_opt", which the detail screen reads to choose its
                    // buttons.
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GroupNoticeActivity.this,GroupNoticeDetailActivity.class);
                            intent.putExtra("mid",rstEntity.getMid());
                            intent.putExtra("shot_opt",rstEntity.getShow_opt());
                            startActivity(intent);
                        }
                    });

                    TextView delete = holder.getView(R.id.delete);
                    // Held final so the delete callback, which runs only after the request
                    // returns, can still close this row's swipe menu.
                    final SwipeMenuLayout mSwipeMenuLayout = holder.getView(R.id.mSwipeMenuLayout);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                            map.put("mid", rstEntity.getMid());
                            // Deletes only this notice on the server, identified by the user's uid
                            // and the notice's mid.
                            OkHttpUtils
                                    .get(Constant.delRoomMsg)
                                    .params(map)
                                    .params(LorleNoApplication.GetToken(map, Constant.delRoomMsg, GroupNoticeActivity.this))
                                    .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(String s, Call call, Response
                                                        response) {
                                                    if(MethodUtils.isNetDataSuccess(s, GroupNoticeActivity.this)){
                                                        // Closes the swipe menu, removes this row's
                                                        // notice, wherever earlier deletes have moved
                                                        // it, and notifies the wrapper, so the rows
                                                        // below shift up.
                                                        mSwipeMenuLayout.quickClose();
                                                        roomNoticeList.remove(rstEntity);
                                                        loadMoreWrapper.notifyDataSetChanged();
                                                    }
                                                }
                                            });


                        }
                    });
                }
            };
            loadMoreWrapper = new LoadMoreWrapper<>(commonAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(loadMoreWrapper);
        }
        // Registered again on every initView call. Example: with pageCount 3 and pageIndex 1, two
        // load-more events request pages 2 and 3 with type 1 (append), and later events do
        // nothing.
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (pageIndex < pageCount) {
                    pageIndex++;
                    initData(pageIndex,1);
                }
            }
        });
    }

    /**
     * Accepts one pending request by sending its mid with type "1" to Constant.agreeOrRejectEnter.
     * On success the row at postion gets show_opt "2" locally, so it redraws with the agreed label
     * without reloading the list.
     */
    private void acceptApply(String mid, final int postion) {
        HashMap<String, String> map=new HashMap<>();
        map.put("mid", mid);
        map.put("type", "1");
        OkHttpUtils
                .get(Constant.agreeOrRejectEnter)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.agreeOrRejectEnter, this))
                .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response
                                    response) {
                                if(MethodUtils.isNetDataSuccess(s,GroupNoticeActivity.this)){
                                    roomNoticeList.get(postion).setShow_opt("2");
                                    loadMoreWrapper.notifyDataSetChanged();
                                }
                            }
                        });
    }

    /**
     * Sets the title to "群通知" (group notices) in fake bold, shows the more-settings icon and sends
     * back and right-button clicks to onClick.
     */
    private void initHeader() {
        rightImage.setImageResource(R.drawable.ico_moresettings);
        title.setText("群通知");
        title.getPaint().setFakeBoldText(true);
        back.setOnClickListener(this);
        clickRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.click_right:
                showBottomPop();
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the clear/cancel menu into a full-width PopupWindow and dims the activity window to
     * alpha 0.7 while it shows. Clear starts clearRoomNotice and dismisses at once, without
     * waiting for the answer; every dismissal runs poponDismissListener, which restores full
     * opacity.
     */
    private void showBottomPop() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.menu_bottom_clear, null);
        TextView clear_notice = inflate.findViewById(R.id.clear_notice);
        TextView cancle = inflate.findViewById(R.id.cancle);
        clear_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRoomNotice();
                popupWindow.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Giving the window a background drawable along with outside-touchable lets a tap outside
        // the menu dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.7f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(title, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.showAsDropDown(title);
    }

    /**
     * Asks the server to delete all group notices of the current user. On success it empties the
     * list, notifies the wrapper, shows the toast "清除群通知成功" (group notices cleared) and finishes
     * the screen.
     */
    private void clearRoomNotice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils
                .get(Constant.delAllRoomNotice)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.delAllRoomNotice, this))
                .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response
                                    response) {
                                if(MethodUtils.isNetDataSuccess(s, GroupNoticeActivity.this)){
                                    roomNoticeList.clear();
                                    loadMoreWrapper.notifyDataSetChanged();
                                    MethodUtils.MyToast(GroupNoticeActivity.this, "清除群通知成功");
                                    finish();
                                }
                            }
                        });

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.7 while the bottom menu is open, back
        // to 1 when it closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Undoes the 0.7 dimming from showBottomPop, then plays AnimationUtil's out animation
            // on the menu's content view.
            backgroundAlpha(1f);
            popupWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(GroupNoticeActivity.this, 0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A menu still on screen is dismissed before the activity's window goes away.
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        Intent intent=new Intent(this,MsgFragment.class);
        // Sets result code 100 with an intent naming MsgFragment as the activity is destroyed.
        setResult(100,intent);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user returns, page 1 replaces the list; later pages load again through
        // load-more.
        pageIndex = 1;
        initData(pageIndex, 0);
    }
}
