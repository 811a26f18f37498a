package com.chen.ad.common;

/**
 * What an ad fragment tells its owner: whether it shows, whether it can show, and its height.
 */
public interface AdFragmentInterface {
    void setIsShow(boolean bIsShow);

    boolean getIsShow();

    float getAdViewHeight();

    boolean getIsCanShow();
}
