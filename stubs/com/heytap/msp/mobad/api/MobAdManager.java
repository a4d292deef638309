// Stand-in for the OPPO ad service (not rebuilt here): holds whether the service is initialised,
// from init until exit. Ads loaded while it is not fail.
package com.heytap.msp.mobad.api;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IBaseAdListener;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private String appId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams) {
        // Only appId is kept; this stub ignores context and initParams, debug included.
        this.appId = appId;
    }

    public void exit(Context context) {
        appId = null;
    }

    /** Tells the listener that a load failed when the service is not initialised. */
    public static boolean failsToLoad(IBaseAdListener listener) {
        if (INSTANCE.appId != null) {
            return false;
        }
        listener.onAdFailed(-1, "ad service not initialised");
        listener.onAdFailed("ad service not initialised");
        return true;
    }
}
