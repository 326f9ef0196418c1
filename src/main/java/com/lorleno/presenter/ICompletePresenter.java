package com.lorleno.presenter;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

/**
 * Contract taking a uid, plus images with a rongToken.
 */
public interface ICompletePresenter {
    void getToken(String uid);

    void setMoreInfo(List<LocalMedia> imgsList, String rongToken);
}
