// Stand-in for the OPPO ad service (not rebuilt here): a reward video that "plays" at once. The
// reward scene is the system property mobad.rewardScene (1 when unset).
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
    private final IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores params; the ad service stops waiting for a video after fetchTimeout.
     */
    public void loadAd(RewardVideoAdParams params) {
        if (!MobAdManager.failsToLoad(listener)) {
            ready = true;
            listener.onAdSuccess();
        }
    }

    public int getRewardScene() {
        return Integer.getInteger("mobad.rewardScene", 1);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            listener.onVideoPlayError("no video loaded");
            return;
        }
        ready = false;
        listener.onVideoPlayStart();
        listener.onVideoPlayComplete();
        listener.onReward();
        listener.onVideoPlayClose(0);
    }

    public void destroyAd() {
        ready = false;
    }
}
