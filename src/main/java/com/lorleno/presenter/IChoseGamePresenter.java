package com.lorleno.presenter;

/**
 * Game loading contract; position is supplied by the caller.
 */
public interface IChoseGamePresenter {
    void getAllGame(int position);

}
