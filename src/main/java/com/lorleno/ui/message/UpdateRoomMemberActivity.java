/*
 * Lists a room's members and lets the user pick some of them for removal. onCreate reads the room
 * id, asks RemoveMemPresenter for the members and wires the buttons. The presenter answers through
 * setRoomMem, which fills the list and builds the adapter, and later through updateRoomMem, which
 * replaces the contents. The adapter's selection callback stores the chosen members and turns the
 * delete label on or off. A tap on that label sends their uids to the presenter, and a tap on a
 * row opens that member's user card.
 */
package com.lorleno.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.R;
import com.lorleno.adapter.RemoveRoomMemAdapter;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.model.RoomMemberBean;
import com.lorleno.presenter.RemoveMemPresenter;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.util.LogUtils;
import com.lorleno.view.interfaceview.IRemoveRoomMemView;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UpdateRoomMemberActivity extends BaseActivity implements IRemoveRoomMemView,View.OnClickListener{
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.mListView)
    ListView mListView;
    /**
     * Backs the adapter, and list positions index into it, so it is only changed in place (clear
     * and addAll) and the adapter keeps this same instance.
     */
    private List<RoomMemberBean.ResultEntity> result = new ArrayList<>();
    private RemoveRoomMemAdapter adapter;
    private String roomId ;
    private RemoveMemPresenter mRemoveMemPresenter;
    /**
     * Stored by the adapter's selection callback; Commit reads it only while CanCommit is true,
     * which happens only after a non-empty selection was stored here.
     */
    private List<RoomMemberBean.ResultEntity> delMemList;
    /**
     * Gates the delete action: true after a non-empty selection, false once the selection becomes
     * empty.
     */
    private boolean CanCommit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_room_member);
        ButterKnife.bind(this);
        initHeader();
        // The room id arrives under the "userId" extra; if that extra is missing or empty, roomId
        // stays null and is still passed to the presenter.
        if (getIntent() !=null && !StringUtils.isNullOrEmpty(getIntent().getStringExtra("userId"))){
            roomId = getIntent().getStringExtra("userId");
        }
        mRemoveMemPresenter = new RemoveMemPresenter(UpdateRoomMemberActivity.this);
        // Emptied before the request so that setRoomMem's addAll starts from an empty list.
        result.clear();
        mRemoveMemPresenter.getRoomMem(roomId,UpdateRoomMemberActivity.this);
        back.setOnClickListener(this);
        clickRight.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(UpdateRoomMemberActivity.this, OtherUserCardActivity.class);
                // Position i maps straight to result, which holds while the adapter shows this
                // same list.
                intent.putExtra("uid",result.get(i).getUid());
                startActivity(intent);
            }
        });

    }

    @Override
    public void setRoomMem(RoomMemberBean bean) {
        // Appends rather than replaces, relying on the clear in onCreate; each call builds a new
        // adapter and attaches a new selection listener.
        result.addAll(bean.getResult());
        adapter =new RemoveRoomMemAdapter(UpdateRoomMemberActivity.this,result);
        mListView.setAdapter(adapter);
        adapter.setUpdateListener(new RemoveRoomMemAdapter.UpdateListener() {
            @Override
            public void updateAction(List<RoomMemberBean.ResultEntity> mlist) {
                // A non-empty selection enables delete and turns the label white; an empty one
                // disables it and switches the label to the unclicked colour.
                if (mlist.size() !=0){
                    setDelMem(mlist);
                    LogUtils.i(mlist.size()+"uid"+mlist.get(0).getUid()+"roomId"+roomId);
                    CanCommit = true;
                    rightTxt.setTextColor(getResources().getColor(R.color.white));
                }else {
                    CanCommit = false;
                    rightTxt.setTextColor(getResources().getColor(R.color.buttonUnClicked));
                }
            }
        });
    }

    @Override
    public void updateRoomMem(RoomMemberBean bean) {
        // Replaces the contents in place so the adapter built in setRoomMem shows the new members;
        // setRoomMem must have run first, since adapter is null until then.
        result.clear();
        result.addAll(bean.getResult());
        adapter.notifyDataSetChanged();
    }

    @Override
    public Activity getContext() {
        return this;
    }

    private void initHeader() {
        rightTxt.setText("删除");
        title.setText("群成员");
    }
    /**
     * Joins the selected uids with '#' and no leading separator: uids a, b, c give "a#b#c", and a
     * single uid a gives just "a". The current user's uid, the room id and this string then go to
     * the presenter.
     */
    private void Commit(){
        if (CanCommit){
            StringBuffer stringBuffer = new StringBuffer();
            String Tid = "";
            if (delMemList.size()>1){
                for (int i = 1;i<delMemList.size();i++){
                    stringBuffer = stringBuffer.append("#"+delMemList.get(i).getUid());
                }
                Tid = delMemList.get(0).getUid()+stringBuffer.toString();
            }else {
                Tid = delMemList.get(0).getUid();
            }
            mRemoveMemPresenter.removeRoomMem(LorleNoApplication.getLocalStore().getUserData().getUid(),roomId,Tid,UpdateRoomMemberActivity.this);
        }
    }
    @Override
    public void onClick(View view) {
        // back closes the screen; click_right tries to commit, which does nothing until a
        // selection exists.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.click_right:
                Commit();
            default:
                break;
        }
    }

    public void setDelMem(List<RoomMemberBean.ResultEntity> delMemList) {
        this.delMemList = delMemList;
    }
}
