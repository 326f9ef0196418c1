package com.lorleno.presenter;

/**
 * Game loading contract; type is supplied by the caller.
 */
public interface IChoseGamePresenter {
    void getAllGame(int type);

}
