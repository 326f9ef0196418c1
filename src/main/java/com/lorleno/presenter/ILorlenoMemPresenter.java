package com.lorleno.presenter;

/**
 * Member list contract; the caller supplies the rong token, name and head URL.
 */
public interface ILorlenoMemPresenter {
  void getLorlenoMem(String lorleno_id, String uid, String rong_token, String name, String headUrl, int type);
}
