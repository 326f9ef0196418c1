/*
 * View contract that supplies a Context and a uid string and receives the room member list.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

import com.lorleno.model.ContactBean;

import java.util.List;

public interface IRoomMemView {
    Context getContext();

    String getUid();

    void setRoomMem(List<ContactBean.ResultEntity> data);
}
