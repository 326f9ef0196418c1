package com.lorleno.presenter;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

/**
 * Contract taking an image path, plus images with a third-party avatar url.
 */
public interface ICompletePresenter {
    void getToken(String path);

    void setMoreInfo(List<LocalMedia> selectList, String thirdFaceUrl);
}
