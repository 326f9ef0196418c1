package com.lorleno.presenter;

/**
 * News list contract; type is a String here, not an int.
 */
public interface INewsPresenter {
  void getNewsList(String uid, String type);
}
