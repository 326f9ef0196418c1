package com.lorleno.presenter;

/**
 * News list contract; page is a String here, not an int.
 */
public interface INewsPresenter {
  void getNewsList(String uid, String page);
}
