/*
 * Shows a combined search screen that posts a keyword to a search endpoint and lists the matching
 * people, chat rooms, posts and chat records as stacked sections. It reads the "type", "keyword"
 * and "flag" extras once. It runs a search at start-up, on every non-empty text change and on a
 * send or enter action. Each accepted response clears the container and appends one inflated
 * section for each category whose count is not "0", in an order chosen by the type extra. A
 * section whose count is above three shows a "more" row. That row opens a dedicated result screen
 * with the current text and the flag. A single click listener serves the cancel button, the clear
 * button and all four "more" rows.
 */
package com.lorleno.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.lorleno.model.SearchMutilBean;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.dynamic.DynamicDetailActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.PersonalCardActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.view.CompositionAvatarView;
import com.lorleno.view.CompositionAvatarViewTarget;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Keeps the search inputs in fields shared by the text watcher, the editor action handler, the
 * network callback and the click listener, so each search uses whatever values they last wrote.
 */
public class SearchMultiActivity extends AppCompatActivity {

    @BindView(R.id.search_cancle)
    LinearLayout searchCancle;
    @BindView(R.id.search_content)
    EditText searchContent;
    @BindView(R.id.del_content)
    LinearLayout delContent;
    /**
     * Container for the result sections; it is emptied at the start of each accepted response, so
     * sections never pile up across searches.
     */
    @BindView(R.id.addView)
    LinearLayout addView;
    @BindView(R.id.del_ico)
    ImageView delIco;

    /**
     * Taken from the "type" extra; the values "1" to "4" each put a different category first, and
     * any other value leaves the container empty after it is cleared.
     */
    private String orderType;
    /**
     * Current search text; the text watcher and the editor action write it, and the network
     * callback compares it with the text a request was sent for.
     */
    private String keyword;
    /**
     * Recomputed from flag at the start of every search, then also passed to the token helper
     * together with the parameters.
     */
    private String url;
    /**
     * Defaults to "1" when the extra is absent or empty; "2" selects the vertical search endpoint
     * and any other value selects the global one; it is also forwarded as the "type" extra to the
     * "more" screens.
     */
    private String flag = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_multi);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        orderType = intent.getStringExtra("type");
        keyword = intent.getStringExtra("keyword");
        // An absent or empty extra keeps the default "1" rather than overwriting it.
        if (intent.getStringExtra("flag") != null && !intent.getStringExtra("flag").isEmpty()){
            flag = intent.getStringExtra("flag");
        }

        // The watcher is registered only after this setText, so filling in the initial keyword
        // fires no request here; the explicit call further down runs the first search.
        searchContent.setText(keyword);
        if (keyword != null && !keyword.isEmpty()){
            // Puts the cursor after the prefilled text, e.g. after the fifth character for a
            // five-letter keyword, and shows the clear icon only when there is text.
            searchContent.setSelection(keyword.length());
            delIco.setVisibility(View.VISIBLE);
        }

        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field hides the clear icon but sends no request and leaves keyword
                // and the shown sections as they were.
                if (s == null || s.toString().length() == 0) {
                    delIco.setVisibility(View.GONE);
                } else {
                    delIco.setVisibility(View.VISIBLE);
                    // Every non-empty change fires its own request with no delay or batching;
                    // out-of-order replies are filtered in the callback by comparing keywords.
                    keyword = s.toString();
                    getMutilSearch();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consumed = false;
                // Reacts to the keyboard's send action or to an Enter key event; other actions and
                // keys return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    consumed = true;
                    // an IME action comes without a key event; treat it like a released key
                    switch (event != null ? event.getAction() : KeyEvent.ACTION_UP) {
                        // A hardware Enter produces a down and an up event, and only the up event
                        // searches, so one press sends one request while both events are consumed.
                        case KeyEvent.ACTION_UP:
                            // Re-reads the field instead of trusting keyword, then hides the soft
                            // keyboard after the request is started.
                            keyword = searchContent.getText().toString();
                            getMutilSearch();
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(searchContent.getWindowToken(), 0);
                            break;
                        default:
                            break;
                    }
                }
                // True for send and Enter, which stops the framework from applying its own
                // handling to them.
                return consumed;
            }
        });

        // First search with the keyword from the intent, which may be null or empty.
        getMutilSearch();

        // Both buttons share the listener that also serves the "more" rows; it tells them apart by
        // view id.
        searchCancle.setOnClickListener(perfectclickListener);
        delContent.setOnClickListener(perfectclickListener);
    }

    /**
     * Picks the endpoint from flag, posts uid, the fixed type "0" and the current keyword, and on
     * a successful reply for the still-current keyword rebuilds the sections in the order set by
     * orderType.
     */
    private void getMutilSearch() {
        if (flag.equals("2")){
            url = Constant.verticalSearch;
        }else {
            url = Constant.globalSearch;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        // The uid comes from the stored user data of the local store, and the second params call
        // adds whatever parameters the token helper returns for this map and url.
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("type", "0");
        map.put("keywords", keyword);
        // Snapshot of the text this request is for. For example, typing "ab" sends "a" and then
        // "ab"; if the "a" reply arrives last, sentKeyword "a" differs from keyword "ab" and the
        // reply is ignored.
        final String sentKeyword = keyword;

        OkHttpUtils.post(url)
                .params(map)
                .params(LorleNoApplication.GetToken(map, url, SearchMultiActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Responses that fail the success check, or answer a keyword typed over
                        // since, leave the previous result sections untouched.
                        if (TextUtils.equals(sentKeyword, keyword) && MethodUtils.isNetDataSuccess(s,SearchMultiActivity.this)){
                            // Parsed only after the success check has passed; the result block
                            // holds parallel lists and count strings for each category.
                            SearchMutilBean searchMutilBean = GsonUtils.getInstance().fromJson(s, SearchMutilBean.class);
                            final SearchMutilBean.ResultBean result = searchMutilBean.getResult();
                            // Cleared here rather than before the request, so the screen keeps the
                            // old sections until a usable reply arrives.
                            addView.removeAllViews();
                            // Order "1": people, rooms, posts, chat records. Each section is added
                            // only when its count string is not exactly "0".
                            if (orderType.equals("1")){
                                if (!result.getPeople_num().equals("0")){
                                    setSearchUser(result.getPeoples(),result.getPeople_num());
                                }

                                if (!result.getChatroom_num().equals("0")){
                                    setSearchRoom(result.getChatrooms(),result.getChatroom_num());
                                }

                                if (!result.getBlog_num().equals("0")){
                                    setSearchDynmic(result.getBlogs(),result.getBlog_num());
                                }

                                if (!result.getChat_num().equals("0")){
                                    setSearchChat(result.getRcords(),result.getChat_num());
                                }
                            }else if (orderType.equals("2")){
                                if (!result.getChatroom_num().equals("0")){
                                    setSearchRoom(result.getChatrooms(), result.getChatroom_num());
                                }

                                if (!result.getPeople_num().equals("0")){
                                    setSearchUser(result.getPeoples(),result.getPeople_num());
                                }

                                if (!result.getBlog_num().equals("0")){
                                    setSearchDynmic(result.getBlogs(),result.getBlog_num());
                                }

                                if (!result.getChat_num().equals("0")){
                                    setSearchChat(result.getRcords(),result.getChat_num());
                                }
                            }else if (orderType.equals("3")){
                                if (!result.getBlog_num().equals("0")){
                                    setSearchDynmic(result.getBlogs(),result.getBlog_num());
                                }

                                if (!result.getPeople_num().equals("0")){
                                    setSearchUser(result.getPeoples(),result.getPeople_num());
                                }

                                if (!result.getChatroom_num().equals("0")){
                                    setSearchRoom(result.getChatrooms(),result.getChatroom_num());
                                }
                                if (!result.getChat_num().equals("0")){
                                    setSearchChat(result.getRcords(),result.getChat_num());
                                }
                            }else if (orderType.equals("4")){

                                if (!result.getChat_num().equals("0")){
                                    setSearchChat(result.getRcords(),result.getChat_num());
                                }

                                if (!result.getPeople_num().equals("0")){
                                    setSearchUser(result.getPeoples(),result.getPeople_num());
                                }

                                if (!result.getChatroom_num().equals("0")){
                                    setSearchRoom(result.getChatrooms(),result.getChatroom_num());
                                }
                                if (!result.getBlog_num().equals("0")){
                                    setSearchDynmic(result.getBlogs(),result.getBlog_num());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds the people section: a non-scrolling list of every returned person with avatar,
     * nickname and summary. A tap opens the personal card when the row's uid equals the logged-in
     * uid, and the card for another user otherwise. The "more" row appears when num is above 3.
     */
    private void setSearchUser(final List<SearchMutilBean.ResultBean.PeoplesBean> peoples,String num){
        // Inflating with a null parent drops the layout parameters of the layout's root, so the
        // container lays the section out with its default parameters.
        View users = LayoutInflater.from(this).inflate(R.layout.item_searchres_users, null);
        RecyclerView recyclerView = (RecyclerView) users.findViewById(R.id.mRecyclerView);
        // Turns off vertical scrolling for the inner list only; every list section in this screen
        // sets up its layout manager the same way.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        CommonAdapter<SearchMutilBean.ResultBean.PeoplesBean> usersAdapter
                = new CommonAdapter<SearchMutilBean.ResultBean.PeoplesBean>(this, R.layout.item_search_info_user, peoples) {
            @Override
            protected void convert(ViewHolder holder, SearchMutilBean.ResultBean.PeoplesBean resultBean, int position) {
                ImageView userIco = holder.getView(R.id.search_user_ico);
                Glide.with(SearchMultiActivity.this).load(resultBean.getUrl()).into(userIco);
                holder.setText(R.id.search_nickname,resultBean.getNickname());
                holder.setText(R.id.search_summary,resultBean.getSummary());
            }
        };
        usersAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // String comparison of uids decides which card activity opens; both receive the
                // row's uid as "uid".
                if (LorleNoApplication.getLocalStore().getUserData().getUid().equals(peoples.get(position).getUid())){//自己的详情
                    Intent intent = new Intent(SearchMultiActivity.this, PersonalCardActivity.class);
                    intent.putExtra("uid", peoples.get(position).getUid());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(SearchMultiActivity.this, OtherUserCardActivity.class);
                    intent.putExtra("uid", peoples.get(position).getUid());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        recyclerView.setAdapter(usersAdapter);

        // The count arrives as a string and is compared numerically: "4" shows the row, "3" keeps
        // it hidden.
        if (Integer.parseInt(num) >3){
            LinearLayout more = (LinearLayout) users.findViewById(R.id.search_more);
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(perfectclickListener);
        }
        // Appended after any earlier sections, so the call order in the callback sets the
        // on-screen order.
        addView.addView(users);
    }

    /**
     * Builds the chat room section with name, occupancy, description, time, a rounded game picture
     * and a composite avatar. A tap opens the room detail screen by room id, and the "more" row
     * appears when num is above 3.
     */
    private void setSearchRoom(final List<SearchMutilBean.ResultBean.ChatroomsBean> rooms,String num){
        View room = LayoutInflater.from(this).inflate(R.layout.item_searchres_room,null);
        RecyclerView recyclerView = (RecyclerView) room.findViewById(R.id.mRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        CommonAdapter<SearchMutilBean.ResultBean.ChatroomsBean> roomAdapter
                = new CommonAdapter<SearchMutilBean.ResultBean.ChatroomsBean>(this, R.layout.item_room, rooms) {
            @Override
            protected void convert(ViewHolder holder, SearchMutilBean.ResultBean.ChatroomsBean resultBean, int position) {
                holder.setText(R.id.roomname, resultBean.getName());
                // Occupancy is shown as "(num/max)", e.g. "(3/8)" for three members in a room of
                // eight.
                holder.setText(R.id.room_num, "(" + resultBean.getNum() + "/" + resultBean.getMax() + ")");
                holder.setText(R.id.summary, resultBean.getDescriptionname());
                holder.setText(R.id.time, resultBean.getTime());

                ImageView gamepic = holder.getView(R.id.gamepic);
                // The game picture is loaded with a rounded transform of radius 4.
                Glide.with(SearchMultiActivity.this).load(resultBean.getGameurl()).transform(new GlideRoundTransform(SearchMultiActivity.this, 4)).into(gamepic);

                // 聊天室组合头像
                int DRAWABLE_IDS[] = {R.id.composition_drawable_1, R.id.composition_drawable_2, R.id.composition_drawable_3, R.id.composition_drawable_4, R.id.composition_drawable_5};
                CompositionAvatarView room_image = holder.getView(R.id.room_image);
                // At most five member images are drawn, one per slot id in order: 7 urls fill all
                // five slots, 2 urls fill only slots 1 and 2.
                List<String> url = resultBean.getUrl();
                int pic_num;
                if (url.size() > 5) {
                    pic_num = 5;
                } else {
                    pic_num = url.size();
                }
                for (int i = 0; i < pic_num; i++) {
                    Glide.with(SearchMultiActivity.this).load(url.get(i)).into(new CompositionAvatarViewTarget(room_image, DRAWABLE_IDS[i]));
                }
            }
        };
        roomAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the room id under "roomId".
                Intent intent = new Intent(SearchMultiActivity.this,RoomDetailActivity.class);
                intent.putExtra("roomId",rooms.get(position).getRoomid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(roomAdapter);

        if (Integer.parseInt(num) >3){
            LinearLayout more = (LinearLayout) room.findViewById(R.id.search_more_room);
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(perfectclickListener);
        }
        addView.addView(room);
    }

    /**
     * Builds the post section, showing author, time, text and either a video frame or a picture
     * grid for each post. A tap opens the post detail screen by "bid", and the "more" row appears
     * when num is above 3.
     */
    private void setSearchDynmic(final List<SearchMutilBean.ResultBean.BlogsBean> blogs, String num){
        View dynamic = LayoutInflater.from(this).inflate(R.layout.item_searchres_dyn, null);
        RecyclerView recyclerView = (RecyclerView) dynamic.findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        CommonAdapter<SearchMutilBean.ResultBean.BlogsBean> blogAdapter
                = new CommonAdapter<SearchMutilBean.ResultBean.BlogsBean>(this, R.layout.item_search_info_dynamic, blogs) {
            @Override
            protected void convert(ViewHolder holder, SearchMutilBean.ResultBean.BlogsBean resultBean, int position) {
                ImageView userIco = holder.getView(R.id.dynamic_user_ico);

                LinearLayout addMedia = holder.getView(R.id.addMedia);
                ImageView pic_one = holder.getView(R.id.pic_one);
                ImageView pic_two = holder.getView(R.id.pic_two);
                ImageView pic_three = holder.getView(R.id.pic_three);
                ImageView pic_four = holder.getView(R.id.pic_four);
                FrameLayout pic_more = holder.getView(R.id.pic_more);
                ImageView pic_five = holder.getView(R.id.pic_five);
                ImageView pic_more_ico = holder.getView(R.id.pic_more_ico);
                FrameLayout item_onePic_All = holder.getView(R.id.item_onePic_All);
                ImageView item_onePic = holder.getView(R.id.item_onePic);

                // Views are reused between rows, so every media view is hidden first and each bind
                // turns on only what its own post needs.
                addMedia.setVisibility(View.GONE);
                pic_one.setVisibility(View.GONE);
                pic_two.setVisibility(View.GONE);
                pic_three.setVisibility(View.GONE);
                pic_four.setVisibility(View.GONE);
                pic_more.setVisibility(View.GONE);
                item_onePic_All.setVisibility(View.GONE);

                Glide.with(SearchMultiActivity.this).load(resultBean.getU_url()).into(userIco);
                holder.setText(R.id.dyn_nickname,resultBean.getU_nickname());
                holder.setText(R.id.dyn_time,resultBean.getTime_str());
                holder.setText(R.id.dyn_content,resultBean.getContent());

                // A video wins over pictures. When both the video url and the screenshot string
                // are non-empty, only the single frame is shown, filled with the screenshot.
                if (!resultBean.getVideo_url().isEmpty() && !resultBean.getVideo_screens().isEmpty()){
                    addMedia.setVisibility(View.VISIBLE);
                    item_onePic_All.setVisibility(View.VISIBLE);
                    Glide.with(SearchMultiActivity.this).load(resultBean.getVideo_screens()).into(item_onePic);
                }else if (resultBean.getPic_num() != null && !resultBean.getPic_num().equals("") && Integer.parseInt(resultBean.getPic_num()) > 0){
                    addMedia.setVisibility(View.VISIBLE);
                    // For one to four pictures, the list size must match pic_num exactly, and
                    // five or more need at least five. Otherwise the media area stays visible but
                    // empty.
                    if (resultBean.getPic_num().equals("1") && resultBean.getImages() != null && resultBean.getImages().size() == 1){
                        pic_one.setVisibility(View.VISIBLE);
                        Glide.with(SearchMultiActivity.this).load(resultBean.getImages().get(0).getO_image()).into(pic_one);
                    }else if (resultBean.getPic_num().equals("2") && resultBean.getImages() != null && resultBean.getImages().size() == 2){
                        pic_one.setVisibility(View.VISIBLE);
                        Glide.with(SearchMultiActivity.this).load(resultBean.getImages().get(0).getO_image()).into(pic_one);
                        pic_two.setVisibility(View.VISIBLE);
                        Glide.with(SearchMultiActivity.this).load(resultBean.getImages().get(1).getO_image()).into(pic_two);
                    }else if (resultBean.getPic_num().equals("3") && resultBean.getImages() != null && resultBean.getImages().size() == 3){
                        pic_one.setVisibility(View.VISIBLE);
                        Glide.with(SearchMultiActivity.this).load(resultBean.getImages().get(0).getO_image()).into(pic_one);
                        pic_two.setVisibility(View.VISIBLE);
                        Glide.with(SearchMultiActivity.this).load(resultBean.getImages().get(1).getO_image()).into(pic_two);
                        pic_three.setVisibility(View.VISIBLE);
                        Glide.with(SearchMultiActivity.this).load(resultBean.getImages().get(2).getO_image()).into(pic_three);
                    }else if (resultBean.getPic_num().equals("4")  && resultBean.getImages() != null && resultBean.getImages().size() == 4){
                        pic_one.setVisibility(View.VISIBLE);
                        Glide.with(SearchMultiActivity.this).load(resultBean.getImages().get(0).getO_image()).into(pic_one);
                        pic_two.setVisibility(View.VISIBLE);
                        Glide.with(SearchMultiActivity.this).load(resultBean.getImages().get(1).getO_image()).into(pic_two);
                        pic_three.setVisibility(View.VISIBLE);
                        Glide.with(SearchMultiActivity.this).load(resultBean.getImages().get(2).getO_image()).into(pic_three);
                        pic_four.setVisibility(View.VISIBLE);
                        Glide.with(SearchMultiActivity.this).load(resultBean.getImages().get(3).getO_image()).into(pic_four);
                    }else if (Integer.parseInt(resultBean.getPic_num()) >= 5 && resultBean.getImages() != null && resultBean.getImages().size() >= 5){
                        pic_one.setVisibility(View.VISIBLE);
                        Glide.with(SearchMultiActivity.this).load(resultBean.getImages().get(0).getO_image()).into(pic_one);
                        pic_two.setVisibility(View.VISIBLE);
                        Glide.with(SearchMultiActivity.this).load(resultBean.getImages().get(1).getO_image()).into(pic_two);
                        pic_three.setVisibility(View.VISIBLE);
                        Glide.with(SearchMultiActivity.this).load(resultBean.getImages().get(2).getO_image()).into(pic_three);
                        pic_four.setVisibility(View.VISIBLE);
                        Glide.with(SearchMultiActivity.this).load(resultBean.getImages().get(3).getO_image()).into(pic_four);
                        pic_more.setVisibility(View.VISIBLE);
                        pic_five.setVisibility(View.VISIBLE);
                        Glide.with(SearchMultiActivity.this).load(resultBean.getImages().get(4).getO_image()).into(pic_five);
                        // The overlay drawable in the overflow frame depends on the exact count,
                        // "6" through "9"; for "5" or any count above "9" no overlay is loaded
                        // here.
                        if (resultBean.getPic_num().equals("6")){
                            Glide.with(SearchMultiActivity.this).load(R.drawable.pic_more1).into(pic_more_ico);
                        }else if (resultBean.getPic_num().equals("7")){
                            Glide.with(SearchMultiActivity.this).load(R.drawable.pic_more2).into(pic_more_ico);
                        }else if (resultBean.getPic_num().equals("8")){
                            Glide.with(SearchMultiActivity.this).load(R.drawable.pic_more3).into(pic_more_ico);
                        }else if (resultBean.getPic_num().equals("9")){
                            Glide.with(SearchMultiActivity.this).load(R.drawable.pic_more4).into(pic_more_ico);
                        }
                    }
                }
            }
        };
        blogAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent blog = new Intent(SearchMultiActivity.this,DynamicDetailActivity.class);
                // The post id travels as "bid" to the detail screen.
                blog.putExtra("bid",blogs.get(position).getBid());
                startActivity(blog);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(blogAdapter);

        if (Integer.parseInt(num) >3){
            LinearLayout more = (LinearLayout) dynamic.findViewById(R.id.search_more_blog);
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(perfectclickListener);
        }
        addView.addView(dynamic);
    }

    /**
     * Builds the chat record section with the other party's avatar, nickname, time and the
     * matching message text. A tap opens a chat with that party, and the "more" row appears when
     * num is above 3.
     */
    private void setSearchChat(final List<SearchMutilBean.ResultBean.RcordsBean> records,String num){
        View chatInfo = LayoutInflater.from(this).inflate(R.layout.item_searchres_records,null);
        RecyclerView recyclerView = (RecyclerView) chatInfo.findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        CommonAdapter<SearchMutilBean.ResultBean.RcordsBean> chatAdapter
                = new CommonAdapter<SearchMutilBean.ResultBean.RcordsBean>(this, R.layout.item_search_info_chat, records) {
            @Override
            protected void convert(ViewHolder holder, SearchMutilBean.ResultBean.RcordsBean resultBean, int position) {
                ImageView userIco = holder.getView(R.id.search_user_ico);
                Glide.with(SearchMultiActivity.this).load(resultBean.getTo_url()).into(userIco);
                holder.setText(R.id.chat_nickname,resultBean.getTo_nickname());
                holder.setText(R.id.chat_time,resultBean.getTime_str());
                holder.setText(R.id.search_summary,resultBean.getChat_detail());
            }

        };
        chatAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intentChat = new Intent(SearchMultiActivity.this, ChatActivity.class);
                // chatType 1 together with the other party's uid as "userId"; the row's to_uid is
                // the conversation partner shown in the list.
                intentChat.putExtra("chatType", 1);
                intentChat.putExtra("userId", records.get(position).getTo_uid());
                startActivity(intentChat);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(chatAdapter);

        // Uses the record_more id, which the click listener maps to the chat record result screen.
        if (Integer.parseInt(num) >3){
            LinearLayout more = (LinearLayout) chatInfo.findViewById(R.id.record_more);
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(perfectclickListener);
        }
        addView.addView(chatInfo);
    }

    /**
     * Dispatches every click on this screen by view id: cancel closes the activity, delete empties
     * the field, and each "more" id opens its category's result screen.
     */
    private PerfectClickListener perfectclickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.search_cancle://取消
                    finish();
                    break;
                case R.id.del_content://删除
                    // Emptying the field fires the text watcher with empty text, which hides the
                    // clear icon but sends no request, so the current sections stay on screen.
                    searchContent.setText("");
                    break;

                // Each "more" screen gets the text currently in the field, not the keyword field,
                // and receives flag under "type"; orderType is not passed on.
                case R.id.search_more:
                    Intent user = new Intent(SearchMultiActivity.this,SearchResActivity.class);
                    user.putExtra("keyword",searchContent.getText().toString());
                    user.putExtra("type",flag);
                    startActivity(user);
                    // The soft keyboard is hidden after the next screen is started; the other
                    // three "more" cases do the same.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchContent.getWindowToken(), 0);
                    break;
                case R.id.search_more_blog:
                    Intent blog = new Intent(SearchMultiActivity.this,SearchDynamicActivity.class);
                    blog.putExtra("keyword",searchContent.getText().toString());
                    blog.putExtra("type",flag);
                    startActivity(blog);
                    InputMethodManager imm_dyn = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm_dyn.hideSoftInputFromWindow(searchContent.getWindowToken(), 0);
                    break;
                case R.id.record_more://聊天记录更多
                    Intent chat = new Intent(SearchMultiActivity.this,SearchChatActivity.class);
                    chat.putExtra("keyword",searchContent.getText().toString());
                    chat.putExtra("type",flag);
                    startActivity(chat);
                    InputMethodManager imm_chat = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm_chat.hideSoftInputFromWindow(searchContent.getWindowToken(), 0);
                    break;
                case R.id.search_more_room:
                    Intent room = new Intent(SearchMultiActivity.this,SearchGroupActivity.class);
                    room.putExtra("keyword",searchContent.getText().toString());
                    room.putExtra("type",flag);
                    startActivity(room);
                    InputMethodManager imm_room = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm_room.hideSoftInputFromWindow(searchContent.getWindowToken(), 0);
                    break;
            }
        }
    };
}
