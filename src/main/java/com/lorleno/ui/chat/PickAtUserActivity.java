/*
 * Screen where a user picks a group member to mention. It reads the group id from the userId
 * extra, fetches the members from the server, copies them with a pinyin-based sort letter, sorts
 * them with PinyinComparator and lists them under a pinned letter header that follows scrolling.
 * When the current user owns the group according to EMClient, an extra all-members header row
 * heads the list. A tap returns the chosen nickname, or 全体成员 for the header, through setResult
 * with code 300 and closes the screen.
 */
package com.lorleno.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.lorleno.R;
import com.lorleno.adapter.SortGroupMemberAdapter;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.ContactBean;
import com.lorleno.util.CharacterParser;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PinyinComparator;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 想要提醒的人
 */
public class PickAtUserActivity extends AppCompatActivity implements View.OnClickListener{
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
    @BindView(R.id.mListview)
    ListView mListview;
    @BindView(R.id.title_layout_catalog)
    TextView titleLayoutCatalog;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    /**
     * Sorted copies built by filledData. List positions index it directly, or shifted by one when
     * the owner header is shown.
     */
    private List<ContactBean.ResultEntity> memberList;
    private SortGroupMemberAdapter adapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Last first-visible member index seen by onScroll. It starts at -1 so the first callback
     * always refreshes the catalog letter.
     */
    private int lastFirstVisibleItem = -1;
    /**
     * Group owner's id, set only if EMClient knows the group. It decides both whether the header
     * row appears and the click offset.
     */
    private String owner;
    private String roomId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_at_user);
        ButterKnife.bind(this);
        initHeader();
        // The request goes out before characterParser and pinyinComparator are assigned. initView,
        // which uses both, runs only from the response callback.
        getGroupChatMember() ;
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();
    }
    private void getGroupChatMember() {
        // Without an intent or a non-empty userId no request is made, and the list stays empty
        // with no adapter.
        if(getIntent()==null||StringUtils.isNullOrEmpty(getIntent().getStringExtra("userId"))) {
            return;
        }
        roomId = getIntent().getStringExtra("userId");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("groupid", roomId);
        // The member request also sends type 1 and the signed-in user's uid, plus GetToken's
        // params for the filled map.
        map.put("type", "1");
        map.put("uid",LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils.get(Constant.roomMemInfo).params(map).
                params(LorleNoApplication.GetToken(map, Constant.roomMemInfo,PickAtUserActivity.this)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if(MethodUtils.isNetDataSuccess(s,PickAtUserActivity.this)) {
                    ContactBean contactBean = GsonUtils.getInstance().fromJson(s, ContactBean.class);
                    initView(contactBean);
                }
            }
        });
    }
    private void initView(ContactBean contactBean) {
        // The owner comes from EMClient's group manager; if it returns no group, owner stays null
        // and the user is treated as a non-owner.
        EMGroup group= EMClient.getInstance().groupManager().getGroup(roomId);
        if(group!=null) {
            owner = group.getOwner();
        }
        List<ContactBean.ResultEntity> list=contactBean.getResult();
        // 根据a-z进行排序源数据
        memberList = filledData(list);
        // Sorting runs on the copies built by filledData, not on the server list.
        Collections.sort(memberList, pinyinComparator);
        adapter=new SortGroupMemberAdapter(this,memberList);
        mListview.setAdapter(adapter);
        // 点击条目后返回所选成员的昵称
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Owners see the header at position 0, so member rows are offset by one; for other
                // users, position maps straight to memberList. For example, an owner tapping
                // position 3 gets memberList.get(2).
                if(!StringUtils.isNullOrEmpty(owner)&&owner.equals(LorleNoApplication.getLocalStore().getUserData().getUid())) {
                    if (position == 0) {
                        Intent intent = new Intent(PickAtUserActivity.this, ChatFragment.class);
                        intent.putExtra("nickname", "全体成员");
                        // Result code 300 with the nickname extra is what the starting screen
                        // receives.
                        setResult(300, intent);
                        finish();
                    } else {
                        Intent intent = new Intent(PickAtUserActivity.this, ChatFragment.class);
                        intent.putExtra("nickname", memberList.get(position - 1).getNickname());
                        setResult(300, intent);
                        finish();
                    }
                }else{
                    Intent intent = new Intent(PickAtUserActivity.this, ChatFragment.class);
                    intent.putExtra("nickname", memberList.get(position).getNickname());
                    setResult(300, intent);
                    finish();
                }
            }
        });
        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
                // List positions count the owner's header row; members start after it. With no
                // members there is no letter to show.
                if (memberList.isEmpty()) {
                    return;
                }
                // Converts a list position to a memberList index, clamped at 0 so the header row
                // maps to the first member. For example, with the owner header and
                // firstVisibleItem 4, the index is 3.
                firstVisibleItem = Math.max(firstVisibleItem - mListview.getHeaderViewsCount(), 0);
                // 当前第一个可见的item对应的section
                int section = getSectionForPosition(firstVisibleItem);
                // 如果当前第一个可见的item和上一个item不同，表明当前item的section发生了调整
                if (firstVisibleItem != lastFirstVisibleItem) {
                    // On each change of first visible member, any push-up offset is reset and the
                    // catalog shows the letter of the first member in that section.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                            .getLayoutParams();
                    // titleLayout的topMargin恢复为0
                    params.topMargin = 0;
                    titleLayout.setLayoutParams(params);
                    // 更新catalog文字为新的section对应的文字
                    titleLayoutCatalog.setText(memberList.get(
                            getPositionForSection(section)).getSortLetters());
                }
                // 下面还有成员时，处理下一个分组把titleLayout顶上去的效果
                if (firstVisibleItem + 1 < memberList.size()) {
                    // 获取当前第一个可见的item对应的下一个section
                    int nextSection = getSectionForPosition(firstVisibleItem + 1);

                    int nextSecPosition = getPositionForSection(nextSection);
                    // The push-up applies only when the next row starts a new section; otherwise
                    // the next row shares the letter and the header stays put.
                    if (nextSecPosition == firstVisibleItem + 1) {
                        // 获取处于第一个可见的item位置的itemLayout
                        View childView = view.getChildAt(0);
                        if (childView != null) {
                            // 获取itemLayout的底端距离整个ListView最顶端的Y轴距离(航向量)
                            int titleHeight = titleLayout.getHeight();
                            int bottom = childView.getBottom();
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                                    .getLayoutParams();
                            // Example: with a title 40 px high and a row bottom at 25, topMargin
                            // becomes -15, so the pinned header's bottom lines up with the row's
                            // bottom edge.
                            if (bottom < titleHeight) {
                                // 当航向量bottom小于titleHeight时，动态设置titleLayout的topMargin，使titlelayout跟着航向量移动
                                float pushedDistance = bottom - titleHeight;
                                params.topMargin = (int) pushedDistance;
                                titleLayout.setLayoutParams(params);
                            } else if (params.topMargin != 0) {
                                // 当航向量不小于titleHeight，且titleLayout控件的topMargin不等于0时，都需要恢复topMargin为0，使其正常显示，而不是隐藏掉
                                params.topMargin = 0;
                                titleLayout.setLayoutParams(params);
                            }
                        }
                    }
                }
                // Stored after the checks so the next callback can tell whether the first visible
                // member changed.
                lastFirstVisibleItem = firstVisibleItem;
            }

        });
        // 添加ListView的header
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_contacts, null);
        ImageView headerImage = headerView.findViewById(R.id.header_image);
        headerImage.setImageResource(R.drawable.ico_roomall_a);
        TextView nickname = headerView.findViewById(R.id.nickname);
        nickname.setText("全体成员");
        ImageView check = headerView.findViewById(R.id.check);
        check.setVisibility(View.GONE);
        // The if guards only the next statement, so only addHeaderView depends on ownership.
        if(!StringUtils.isNullOrEmpty(owner)&&owner.equals(LorleNoApplication.getLocalStore().getUserData().getUid()))
        mListview.addHeaderView(headerView);
    }
    
    /*
       * 根据ListView的当前位置获取分类的首字母的Char ascii值
       */
    public int getSectionForPosition(int position) {
        // Takes the first char of the stored sort letter, which filledData sets to one uppercase A
        // to Z letter or #.
        return memberList.get(position).getSortLetters().charAt(0);
    }

    /*
       * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
       * 与ListView的滚动有关
       */
    public int getPositionForSection(int section) {
        // Scans from the top, and the first member whose uppercased sort letter matches wins, so
        // on a sorted list this is the start of that letter's group. -1 means no member matched.
        for (int i = 0; i < memberList.size(); i++) {
            String sortStr = memberList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
       * 为ListView填充数据
       */
    private List<ContactBean.ResultEntity> filledData(List<ContactBean.ResultEntity> resultEntityList) {
        // Copies each entry's uid, nickname, url and summary into a new ResultEntity, leaving the
        // server list's objects unmodified.
        List<ContactBean.ResultEntity> mSortList = new ArrayList<ContactBean.ResultEntity>();
        for(int i=0; i<resultEntityList.size(); i++){
            ContactBean.ResultEntity sortModel = new ContactBean.ResultEntity();
            sortModel.setUid(resultEntityList.get(i).getUid());
            sortModel.setNickname(resultEntityList.get(i).getNickname());
            sortModel.setUrl(resultEntityList.get(i).getUrl());
            sortModel.setSummary(resultEntityList.get(i).getSummary());
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(resultEntityList.get(i).getNickname());
            // Only the first pinyin character counts: a nickname whose pinyin starts with z gets
            // Z, and one starting with a digit or symbol gets #.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if(sortString.matches("[A-Z]")){
                sortModel.setSortLetters(sortString.toUpperCase());
            }else{
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
            }
        return mSortList;
        }

    /**
     * Sets the title text in bold, hides the right image and makes back close the screen.
     */
    private void initHeader(){
        title.setText("选择提醒的人");
        back.setOnClickListener(this);
        rightImage.setVisibility(View.GONE);
        title.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onClick(View v) {
        // Only back is routed here; any other id falls through without action.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
