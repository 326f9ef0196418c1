/*
 * View contract that receives a member list together with a subject, a date string and an int
 * limit.
 */
package com.lorleno.view.interfaceview;

import android.app.Activity;

import com.lorleno.model.LorlenoMemBean;

import java.util.ArrayList;

public interface ILorlenoMemView {
    Activity getContext();

    void setLorlenoMemData(ArrayList<LorlenoMemBean.ResultEntity.RstEntity> netList, String subject, String date, int limit);
}
