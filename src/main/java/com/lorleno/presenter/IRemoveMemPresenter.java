/*
 * Contract for listing a room's members and removing one by uid, roomId and tid, each call given a
 * Context.
 */
package com.lorleno.presenter;

import android.content.Context;

public interface IRemoveMemPresenter {
    void getRoomMem(String roomId, Context context);

    void removeRoomMem(String uid, String roomId, String tid, Context context);
}
