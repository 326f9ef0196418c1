/*
 * Shows the user's blacklist and removes the members selected in it. onCreate sets up the title
 * bar, then fetches myBlackList with uid and token and hands the result to RemoveRoomMemAdapter.
 * The adapter's update callback passes the current selection; a non-empty one is stored in
 * delMemList and enables the remove button. commit joins the selected uids with '#' and sends
 * delBlackList, and the returned list replaces the shown entries.
 */
package com.lorleno.ui.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.R;
import com.lorleno.adapter.RemoveRoomMemAdapter;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.RoomMemberBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BlackListActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.mListView)
    ListView mListView;
    private List<RoomMemberBean.ResultEntity> blankList;
    private RemoveRoomMemAdapter adapter;
    /**
     * True only after the adapter reported a non-empty selection, so commit never runs before
     * delMemList is set.
     */
    private boolean CanCommit = false;
    private List<RoomMemberBean.ResultEntity> delMemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        ButterKnife.bind(this);
        // Listeners are attached before the data arrives; tapping remove early does nothing
        // because CanCommit is still false.
        initTitle();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils.get(Constant.myBlackList)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.myBlackList, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!MethodUtils.isNetDataSuccess(s, BlackListActivity.this)) {
                            return;
                        }
                        RoomMemberBean roomMemberBean = GsonUtils.getInstance().fromJson(s, RoomMemberBean.class);
                        List<RoomMemberBean.ResultEntity> result = roomMemberBean.getResult();
                        initView(result);
                    }
                });
    }

    private void initView(List<RoomMemberBean.ResultEntity> result) {
        // commit later clears and refills this list from the server reply, then notifies the
        // adapter.
        blankList = result;
        adapter = new RemoveRoomMemAdapter(this, blankList);
        mListView.setAdapter(adapter);
        adapter.setUpdateListener(new RemoveRoomMemAdapter.UpdateListener() {
            @Override
            public void updateAction(List<RoomMemberBean.ResultEntity> s) {
                // An empty selection disables the button but leaves delMemList at its last value.
                if (s.size() != 0) {
                    setDelMem(s);
                    CanCommit = true;
                    rightTxt.setTextColor(getResources().getColor(R.color.white));
                } else {
                    CanCommit = false;
                    rightTxt.setTextColor(getResources().getColor(R.color.buttonUnClicked));
                }
            }
        });
    }


    private void initTitle() {
        title.setText("黑名单");
        rightTxt.setText("移除");
        back.setOnClickListener(this);
        clickRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.click_right:
                if (CanCommit) {
                    commit();
                }
                break;
        }
    }


    private void commit() {
        StringBuffer stringBuffer = new StringBuffer();
        String uids;
        // Joins the uids with '#', for example a, b, c becomes "a#b#c". A single member is sent
        // bare, as "a".
        if (delMemList.size() > 1) {
            for (int i = 1; i < delMemList.size(); i++) {
                stringBuffer = stringBuffer.append("#" + delMemList.get(i).getUid());
            }
            uids = delMemList.get(0).getUid() + stringBuffer.toString();
        } else {
            uids = delMemList.get(0).getUid();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("hei_uid", uids);
        OkHttpUtils.get(Constant.delBlackList)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.delBlackList, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!MethodUtils.isNetDataSuccess(s, BlackListActivity.this)) {
                            return;
                        }
                        // The reply's result is taken as the remaining blacklist and replaces the
                        // contents of blankList.
                        RoomMemberBean roomMemberBean = GsonUtils.getInstance().fromJson(s, RoomMemberBean.class);
                        List<RoomMemberBean.ResultEntity> result = roomMemberBean.getResult();
                        blankList.clear();
                        blankList.addAll(result);
                        adapter.notifyDataSetChanged();
                        MethodUtils.MyToast(BlackListActivity.this, "移除黑名单成功");
                        // The button is disabled again until the adapter reports a new selection.
                        CanCommit = false;
                        rightTxt.setTextColor(getResources().getColor(R.color.buttonUnClicked));
                    }
                });
    }

    /**
     * Called from the adapter callback with the selection that commit will send.
     */
    public void setDelMem(List<RoomMemberBean.ResultEntity> s) {
        this.delMemList = s;
    }
}
