// Stand-in for the OPPO ad service (not rebuilt here): what a banner tells its listener.
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener extends IBaseAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClose();

    void onAdClick();
}
