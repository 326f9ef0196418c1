/*
 * Shows one full section of search results. onCreate binds the views, sets the title and a
 * vertical list, then getSearch() posts the keyword and section to the server. A successful reply
 * is parsed into SearchMutilBean; rows() picks this section's list, and setList() wraps it in an
 * adapter that calls convert() for each row and open() for each tap. Subclasses only reset
 * category, titleId and rowLayout and override those three hooks, while the base versions handle
 * users.
 */
package com.lorleno.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.SearchMutilBean;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.PersonalCardActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The whole list of one section of SearchMultiActivity ("keyword", "type" = its flag: "2" vertical
 * search, else global). This class shows the users; the other sections extend it.
 */
public class SearchResActivity extends AppCompatActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /** The section asked for, numbered as SearchMultiActivity's "type": "1" users, "2" rooms, "3" posts, "4" chat records. */
    protected String category = "1";
    /**
     * titleId, rowLayout, rows(), convert() and open() must all describe one section: convert()
     * and open() cast each row to that section's bean, so mixing them throws ClassCastException,
     * and rowLayout must contain the ids that convert() fills.
     */
    protected int titleId = R.string.search_users;
    protected int rowLayout = R.layout.item_search_info_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_res);
        ButterKnife.bind(this);
        // The int overload reads titleId as a string resource id.
        title.setText(titleId);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSearch();
    }

    private void getSearch() {
        // The flag, not the section, picks the endpoint: "2" means the vertical URL, and anything
        // else, including a missing extra, means the global one.
        String url = "2".equals(getIntent().getStringExtra("type")) ? Constant.verticalSearch : Constant.globalSearch;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        // The server's "type" parameter receives the section, for example "4" from
        // SearchChatActivity.
        map.put("type", category);
        map.put("keywords", getIntent().getStringExtra("keyword"));
        // The token params come from GetToken, which is handed the completed map and the url, so
        // every field is put in first.
        OkHttpUtils.post(url)
                .params(map)
                .params(LorleNoApplication.GetToken(map, url, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only onSuccess is overridden, and the list is built only when
                        // MethodUtils accepts the reply; otherwise no adapter is set.
                        if (MethodUtils.isNetDataSuccess(s, SearchResActivity.this)) {
                            setList((List<Object>) rows(GsonUtils.getInstance().fromJson(s, SearchMutilBean.class).getResult()));
                        }
                    }
                });
    }

    /**
     * rows is final so the click listener can index it; the adapter gets the same list, so a
     * tapped position maps to the row shown.
     */
    private void setList(final List<Object> rows) {
        CommonAdapter<Object> adapter = new CommonAdapter<Object>(this, rowLayout, rows) {
            @Override
            protected void convert(ViewHolder holder, Object row, int position) {
                SearchResActivity.this.convert(holder, row);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                open(rows.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    protected List<?> rows(SearchMutilBean.ResultBean result) {
        return result.getPeoples();
    }

    protected void convert(ViewHolder holder, Object row) {
        SearchMutilBean.ResultBean.PeoplesBean user = (SearchMutilBean.ResultBean.PeoplesBean) row;
        Glide.with(this).load(user.getUrl()).into((ImageView) holder.getView(R.id.search_user_ico));
        holder.setText(R.id.search_nickname, user.getNickname());
        holder.setText(R.id.search_summary, user.getSummary());
    }

    /** Your own entry opens your personal card, anyone else the other-user card. */
    protected void open(Object row) {
        String uid = ((SearchMutilBean.ResultBean.PeoplesBean) row).getUid();
        // Compares the row with the logged-in uid from the local store, so a row with a null uid
        // opens the other-user card.
        boolean self = LorleNoApplication.getLocalStore().getUserData().getUid().equals(uid);
        Intent intent = new Intent(this, self ? PersonalCardActivity.class : OtherUserCardActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }
}
