// Stand-in for the OPPO ad service (not rebuilt here): what a reward video tells its listener.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener extends IBaseAdListener {
    void onAdSuccess();

    void onReward(Object... rewards);

    void onVideoPlayStart();

    void onVideoPlayError(String msg);

    void onVideoPlayClose(long position);

    void onVideoPlayComplete();

    void onAdClick(long position);

    void onLandingPageOpen();

    void onLandingPageClose();
}
