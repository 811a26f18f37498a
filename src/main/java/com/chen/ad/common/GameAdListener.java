package com.chen.ad.common;

import android.app.Activity;
import android.app.Application;

/**
 * Base of every ad platform that AdManager routes to. A platform without native ads keeps the
 * native defaults here: false, 0 or no action.
 */
public abstract class GameAdListener {

    public abstract void initApplication(Application application);

    public abstract void initGameActivity(Activity activity);

    protected abstract void initBanner();

    protected abstract void initInterstitial();

    protected abstract void initRewardVedio();

    public boolean loadBanner(int nAdWidth, int nAdHeight) {
        return false;
    }

    public abstract void hideBanner(boolean bIsHide);

    public abstract boolean getIsCanShowBanner();

    public abstract int getBannerViewHeight();

    public abstract boolean showInterstitial(int nID);

    public abstract boolean showRewardVedio();

    public boolean showNative(int nViewX, int nViewY, int nViewWidth, int nViewHeight) {
        return false;
    }

    public void hideNative(boolean bIsHide) {
    }

    public void refreshNative() {
    }

    public boolean isCanShowNative() {
        return false;
    }

    /**
     * Hands the reward result of a closed video to the native game.
     */
    protected void setRewardVedioReturn(boolean bIsGetReward) {
        JniAdAbout.getInstance().watchVedioResult(bIsGetReward);
    }
}
