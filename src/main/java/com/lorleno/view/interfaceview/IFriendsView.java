/*
 * View contract for a contacts screen that receives friends, owned and joined rooms as two lists,
 * follows, and fans data with an int flag; getUid returns nothing, so it only triggers work in the
 * view.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

import com.lorleno.model.ContactBean;
import com.lorleno.model.ContactRoomBean;
import com.lorleno.model.FansBean;

import java.util.ArrayList;
import java.util.List;

public interface IFriendsView {

    Context getContext();

    void getUid();

    void setFriensData(List<ContactBean.ResultEntity> data);

    void setRoomData(ArrayList<ContactRoomBean> ownList,ArrayList<ContactRoomBean> joinList);

    void setFollowData(List<ContactBean.ResultEntity> data);

    void setFansData(FansBean.ResultEntity data, int flag);
}
