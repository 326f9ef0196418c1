/*
 * View contract with two list callbacks, one for invitations and one for created entries, each
 * also receiving a string and an invited count.
 */
package com.lorleno.view.interfaceview;

import android.app.Activity;

import com.lorleno.model.LorlenoCreateBean;

import java.util.List;

public interface ILorlenoMsgView {
    Activity getContext();

    void setMyInviteLorleNoList(List<LorlenoCreateBean.ResultEntity.RstEntity> netList, String jsonStr, int invitedCount);

    void setMyCreateLorleNoList(List<LorlenoCreateBean.ResultEntity.RstEntity> creatList, String jsonStr, int invitedCount);
}
