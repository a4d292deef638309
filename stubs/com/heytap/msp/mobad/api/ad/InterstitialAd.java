// Stand-in for the OPPO ad service (not rebuilt here): an interstitial shown as a plain placeholder
// dialog.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    private final Activity activity;
    private IInterstitialAdListener listener;
    private AlertDialog dialog;

    /**
     * posId is ignored here; the ad service picks the ad by position.
     */
    public InterstitialAd(Activity activity, String posId) {
        this.activity = activity;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (!MobAdManager.failsToLoad(listener)) {
            listener.onAdReady();
        }
    }

    public void showAd() {
        dialog = new AlertDialog.Builder(activity).setMessage("Interstitial ad")
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        listener.onAdClose();
                    }
                }).show();
        listener.onAdShow();
    }

    public void destroyAd() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
