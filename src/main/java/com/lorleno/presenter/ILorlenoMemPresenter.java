package com.lorleno.presenter;

/**
 * Member list contract; the caller supplies hid, page and sort type.
 */
public interface ILorlenoMemPresenter {
  void getLorlenoMem(String uid, String hid, String last_id, String page, String sort_type, int type);
}
