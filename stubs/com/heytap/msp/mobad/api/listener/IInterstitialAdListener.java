// Stand-in for the OPPO ad service (not rebuilt here): what an interstitial tells its listener.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener extends IBaseAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClose();

    void onAdClick();
}
