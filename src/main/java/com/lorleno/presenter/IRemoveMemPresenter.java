package com.lorleno.presenter;

import android.content.Context;

/**
 * Member removal contract; each call is given its Context by the caller.
 */
public interface IRemoveMemPresenter {
    void getRoomMem(String roomId, Context context);

    void removeRoomMem(String roomId, String member_uid, String member_name, Context context);
}
