/*
 * View contract that receives room members once to set them and again to update them.
 */
package com.lorleno.view.interfaceview;

import android.app.Activity;

import com.lorleno.model.RoomMemberBean;

public interface IRemoveRoomMemView {
    Activity getContext();

    void setRoomMem(RoomMemberBean data);

    void updateRoomMem(RoomMemberBean data);
}
