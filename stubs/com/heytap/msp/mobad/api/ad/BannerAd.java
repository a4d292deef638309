// Stand-in for the OPPO ad service (not rebuilt here): a banner whose view is a plain placeholder,
// one solid colour of fixed size.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final View adView;
    private IBannerAdListener listener;

    /**
     * posId is ignored here, so every position gets the same view; the ad service loads by
     * position.
     */
    public BannerAd(Activity activity, String posId) {
        adView = new View(activity);
        adView.setBackgroundColor(Color.rgb(46, 125, 50));
        adView.setLayoutParams(new ViewGroup.LayoutParams(640, 100));
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        if (!MobAdManager.failsToLoad(listener)) {
            listener.onAdReady();
            listener.onAdShow();
        }
    }

    public void destroyAd() {
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
