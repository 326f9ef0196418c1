/*
 * Shows a paged, sortable list of the members of one item, picked by the "hid" intent extra.
 * onCreate and the refresh, load-more and sort handlers all call the same presenter request with a
 * page number, the current sort code and a mode. Results come back through setLorlenoMemData,
 * which fills or extends memberList and builds the RecyclerView adapter on the first response. The
 * page and sort fields are shared by every path. Tapping a row opens OtherUserCardActivity with
 * that member's uid.
 */
package com.lorleno.ui.lorleno;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.LorlenoMemBean;
import com.lorleno.presenter.LorlenoMemPresenter;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.RoundImageView;
import com.lorleno.view.SwipeRefreshView;
import com.lorleno.view.interfaceview.ILorlenoMemView;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;

/**
 * @description：开黑活动成员列表界面
 */

public class LorleNoMemberActivity extends BaseActivity implements View.OnClickListener,ILorlenoMemView {
    /**
     * These view fields are filled by LorleNoMemberActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate. Each id must exist in activity_kai_hei_member with the declared type, or
     * binding fails.
     */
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
    @BindView(R.id.time_Sort_img)
    ImageView timeSortImg;
    @BindView(R.id.time_Sort)
    LinearLayout timeSort;
    @BindView(R.id.duan_Sort_img)
    ImageView duanSortImg;
    @BindView(R.id.duan_Sort)
    LinearLayout duanSort;
    @BindView(R.id.gender_Sort_img)
    ImageView genderSortImg;
    @BindView(R.id.gender_Sort)
    LinearLayout genderSort;
    @BindView(R.id.age_Sort_img)
    ImageView ageSortImg;
    @BindView(R.id.age_Sort)
    LinearLayout ageSort;
    @BindView(R.id.time_txt)
    TextView timeTxt;
    @BindView(R.id.duan_txt)
    TextView duanTxt;
    @BindView(R.id.gender_txt)
    TextView genderTxt;
    @BindView(R.id.age_txt)
    TextView ageTxt;
    @BindView(R.id.kai_mem_num)
    TextView kaiMemNum;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshView)
    SwipeRefreshView mSwipeRefreshView;

    /**
     * The presenter is handed this activity as its ILorlenoMemView, so results come back through
     * setLorlenoMemData.
     */
    private LorlenoMemPresenter lorlenoMemPresenter = new LorlenoMemPresenter(this);
    /**
     * This is the single list the adapter wraps. setLorlenoMemData changes it in place and never
     * reassigns it, so the adapter and the item click handler keep reading the same object.
     */
    private ArrayList<LorlenoMemBean.ResultEntity.RstEntity> memberList = new ArrayList<>();
    /**
     * pageIndex is the page last asked for and pageCount is overwritten by every response. With
     * pageCount 3, the first load asks for page 1, scroll loads move to 2 and 3 and request them
     * (3 <= 3), and the next moves to 4 and only toasts.
     */
    private int pageIndex = 1, pageCount = 1;
    // 各排序项的升/降序类型码
    private String TIMESORTTYPEUP = "1", TIMESORTTYPEDOWN = "2", DUANSORTTYPEUP = "3", DUANSORTTYPEDOWN = "4",
            GENDERSORTTYPEUP = "5", GENDERSORTTYPEDOWN = "6", AGESORTTYPEUP = "7", AGESORTTYPEDOWN = "8";
    /**
     * This is the current sort code, starting at time ascending. It is sent with every request,
     * scroll loads included, so later pages keep the order of the first one.
     */
    private String SORTTYPE = TIMESORTTYPEUP;
    /**
     * hid is set only when the intent carries a non-empty "hid". Without it no first load is made,
     * and the refresh, load and sort handlers send hid as it stands.
     */
    private String hid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kai_hei_member);
        // Binding must run before initHeader and the listener setup, because those calls use the
        // view fields that binding fills. Called earlier, they would hit null fields.
        ButterKnife.bind(this);
        initHeader();
        if (getIntent()!=null&&!StringUtils.isNullOrEmpty(getIntent().getStringExtra("hid")))
        {
            hid = getIntent().getStringExtra("hid");
            // The final argument is the mode that setLorlenoMemData reads: 0 replaces the list, 1
            // appends to it.
            lorlenoMemPresenter.getLorlenoMem(LorleNoApplication.getLocalStore().getUserData().getUid(),hid,"", String.valueOf(pageIndex),SORTTYPE,0);
        }
        // onLoad raises pageIndex before comparing it. A load past the last page still leaves
        // pageIndex raised, and only a refresh or a sort change sets it back to 1.
        mSwipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                pageIndex++;
                if (pageIndex<=pageCount) {
                    lorlenoMemPresenter.getLorlenoMem(LorleNoApplication.getLocalStore().getUserData().getUid(), hid, "", String.valueOf(pageIndex), SORTTYPE, 1);
                }else {
                    MethodUtils.MyToast(LorleNoMemberActivity.this,"没有更多数据了");
                }
            }
        });
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh returns to page 1 and asks for mode 0, so the response replaces the
                // list instead of adding a duplicate first page.
                pageIndex = 1;
                lorlenoMemPresenter.getLorlenoMem(LorleNoApplication.getLocalStore().getUserData().getUid(), hid, "", String.valueOf(pageIndex), SORTTYPE, 0);
            }
        });
        mSwipeRefreshView.setColorSchemeColors(getResources().getColor(R.color.App_Theme_Color));
    }
    /**
     * Wires the back button and the four sort headers to onClick, sets the bold title and hides
     * the right-hand image.
     */
    private void initHeader() {
        back.setOnClickListener(this);
        title.setText("开黑成员");
        title.getPaint().setFakeBoldText(true);
        rightImage.setVisibility(View.GONE);
        timeSort.setOnClickListener(this);
        duanSort.setOnClickListener(this);
        genderSort.setOnClickListener(this);
        ageSort.setOnClickListener(this);
    }
    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void setLorlenoMemData(ArrayList<LorlenoMemBean.ResultEntity.RstEntity> dataList, String pageCount, String number, int type) {
        // The count text is built from the raw string returned with the response.
        kaiMemNum.setText("有"+number+"人等待开黑");
        // The page count from every response replaces the stored one. Integer.parseInt throws
        // NumberFormatException when the string is not a plain integer.
        this.pageCount = Integer.parseInt(pageCount);
        // Both the loading and the refreshing indicators are cleared whichever mode the response
        // carries.
        mSwipeRefreshView.setLoading(false);
        mSwipeRefreshView.setRefreshing(false);
        // With mode 0 the list is cleared and refilled. With mode 1 it grows: 10 rows plus a
        // second page of 10 gives 20.
        if (type==0)
        {
            memberList.clear();
            memberList.addAll(dataList);
        }else {
            memberList.addAll(dataList);
        }
        // The adapter is built on the first response over memberList, which the click handler
        // indexes into; later responses only notify it, so the list keeps its scroll position.
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
            return;
        }
        CommonAdapter commonAdapter = new CommonAdapter<LorlenoMemBean.ResultEntity.RstEntity>(this, R.layout.item_lorleno_member, memberList) {
            @Override
            protected void convert(ViewHolder holder, LorlenoMemBean.ResultEntity.RstEntity rstEntity, int position) {
                RoundImageView headerIv = holder.getView(R.id.header_image);
                Glide.with(LorleNoMemberActivity.this).load(rstEntity.getUrl()).into(headerIv);
                holder.setText(R.id.nickname,rstEntity.getNickname());
                holder.setText(R.id.age,rstEntity.getAge()+"岁");
                holder.setText(R.id.game_duan,rstEntity.getDan());
                RoundImageView imageView = holder.getView(R.id.gender);
                // Only a sex of "1" shows the male icon, and any other value shows the female
                // icon. A null sex throws here, because equals is called on it.
                if (rstEntity.getSex().equals("1"))
                {
                    imageView.setImageResource(R.drawable.ico_male);
                }else {
                    imageView.setImageResource(R.drawable.ico_female);
                }
                holder.setText(R.id.time,rstEntity.getTime_str());
            }
        };
        // The position is used to index memberList directly. This works only because the adapter
        // was built over that same list.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(LorleNoMemberActivity.this,OtherUserCardActivity.class);
                intent.putExtra("uid",memberList.get(position).getUid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        // The layout manager and the adapter are set once, on the first response; later responses
        // return early after the notify.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(commonAdapter);




    }

    /**
     * Each sort header passes its column index along with the current code, so updateHeaderMenu
     * can tell whether that column is already active.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.time_Sort:
                updateHeaderMenu(0,SORTTYPE);
                break;
            case R.id.duan_Sort:
                updateHeaderMenu(1,SORTTYPE);
                break;
            case R.id.gender_Sort:
                updateHeaderMenu(2,SORTTYPE);
                break;
            case R.id.age_Sort:
                updateHeaderMenu(3,SORTTYPE);
                break;
        }
    }

    /**
     * column: 0 time, 1 duan, 2 gender, 3 age. Clicking the active column flips its
     * direction. Clicking an inactive one starts it ascending (ico_sort1), and the other columns
     * fall back to ico_sort3 with the default text colour.
     */
    private void updateHeaderMenu(int column, String sortType) {
        // A new order starts again from the first page.
        pageIndex = 1;
        // Each case has three branches. If the column is active and descending it turns ascending,
        // if it is active and ascending it turns descending, and if it is inactive it starts
        // ascending. Example: SORTTYPE "1" and time is clicked, so it becomes "2" and shows
        // ico_sort2. Clicking time again gives "1". From "4", a duan code, clicking time falls to
        // the else branch and gives "1".
        switch (column)
        {
            case 0:
                if (sortType.equals(TIMESORTTYPEDOWN))
                {
                    timeSortImg.setImageResource(R.drawable.ico_sort1);
                    SORTTYPE = TIMESORTTYPEUP;
                }else if (sortType.equals(TIMESORTTYPEUP)){
                    timeSortImg.setImageResource(R.drawable.ico_sort2);
                    SORTTYPE = TIMESORTTYPEDOWN;
                }else {
                    timeSortImg.setImageResource(R.drawable.ico_sort1);
                    SORTTYPE = TIMESORTTYPEUP;
                }
                // The reload asks for page 1 in mode 0, so the list is replaced rather than
                // extended.
                lorlenoMemPresenter.getLorlenoMem(LorleNoApplication.getLocalStore().getUserData().getUid(),hid,"", String.valueOf(pageIndex),SORTTYPE,0);
                // The other three columns are reset to the neutral icon, and only the chosen
                // column's text takes the theme colour.
                duanSortImg.setImageResource(R.drawable.ico_sort3);
                genderSortImg.setImageResource(R.drawable.ico_sort3);
                ageSortImg.setImageResource(R.drawable.ico_sort3);
                timeTxt.setTextColor(getResources().getColor(R.color.App_Theme_Color));
                duanTxt.setTextColor(getResources().getColor(R.color.info_def));
                genderTxt.setTextColor(getResources().getColor(R.color.info_def));
                ageTxt.setTextColor(getResources().getColor(R.color.info_def));
                break;
            // Same pattern for the duan column, with codes "3" and "4".
            case 1:
                if (sortType.equals(DUANSORTTYPEDOWN))
                {
                    duanSortImg.setImageResource(R.drawable.ico_sort1);
                    SORTTYPE = DUANSORTTYPEUP;
                }else if (sortType.equals(DUANSORTTYPEUP)){
                    duanSortImg.setImageResource(R.drawable.ico_sort2);
                    SORTTYPE = DUANSORTTYPEDOWN;
                }else {
                    duanSortImg.setImageResource(R.drawable.ico_sort1);
                    SORTTYPE = DUANSORTTYPEUP;
                }
                lorlenoMemPresenter.getLorlenoMem(LorleNoApplication.getLocalStore().getUserData().getUid(),hid,"", String.valueOf(pageIndex),SORTTYPE,0);
                timeSortImg.setImageResource(R.drawable.ico_sort3);
                genderSortImg.setImageResource(R.drawable.ico_sort3);
                ageSortImg.setImageResource(R.drawable.ico_sort3);
                timeTxt.setTextColor(getResources().getColor(R.color.info_def));
                duanTxt.setTextColor(getResources().getColor(R.color.App_Theme_Color));
                genderTxt.setTextColor(getResources().getColor(R.color.info_def));
                ageTxt.setTextColor(getResources().getColor(R.color.info_def));
                break;
            // Same pattern for the gender column, with codes "5" and "6".
            case 2:
                if (sortType.equals(GENDERSORTTYPEDOWN))
                {
                    genderSortImg.setImageResource(R.drawable.ico_sort1);
                    SORTTYPE = GENDERSORTTYPEUP;
                }else if (sortType.equals(GENDERSORTTYPEUP)){
                    genderSortImg.setImageResource(R.drawable.ico_sort2);
                    SORTTYPE = GENDERSORTTYPEDOWN;
                }else {
                    genderSortImg.setImageResource(R.drawable.ico_sort1);
                    SORTTYPE = GENDERSORTTYPEUP;
                }
                lorlenoMemPresenter.getLorlenoMem(LorleNoApplication.getLocalStore().getUserData().getUid(),hid,"", String.valueOf(pageIndex),SORTTYPE,0);
                timeSortImg.setImageResource(R.drawable.ico_sort3);
                duanSortImg.setImageResource(R.drawable.ico_sort3);
                ageSortImg.setImageResource(R.drawable.ico_sort3);
                timeTxt.setTextColor(getResources().getColor(R.color.info_def));
                duanTxt.setTextColor(getResources().getColor(R.color.info_def));
                genderTxt.setTextColor(getResources().getColor(R.color.App_Theme_Color));
                ageTxt.setTextColor(getResources().getColor(R.color.info_def));
                break;
            // Same pattern for the age column, with codes "7" and "8".
            case 3:
                if (sortType.equals(AGESORTTYPEDOWN))
                {
                    ageSortImg.setImageResource(R.drawable.ico_sort1);
                    SORTTYPE = AGESORTTYPEUP;
                }else if (sortType.equals(AGESORTTYPEUP)){
                    ageSortImg.setImageResource(R.drawable.ico_sort2);
                    SORTTYPE = AGESORTTYPEDOWN;
                }else {
                    ageSortImg.setImageResource(R.drawable.ico_sort1);
                    SORTTYPE = AGESORTTYPEUP;
                }
                lorlenoMemPresenter.getLorlenoMem(LorleNoApplication.getLocalStore().getUserData().getUid(),hid,"", String.valueOf(pageIndex),SORTTYPE,0);
                timeSortImg.setImageResource(R.drawable.ico_sort3);
                duanSortImg.setImageResource(R.drawable.ico_sort3);
                genderSortImg.setImageResource(R.drawable.ico_sort3);
                timeTxt.setTextColor(getResources().getColor(R.color.info_def));
                duanTxt.setTextColor(getResources().getColor(R.color.info_def));
                genderTxt.setTextColor(getResources().getColor(R.color.info_def));
                ageTxt.setTextColor(getResources().getColor(R.color.App_Theme_Color));
                break;

        }
    }
}
