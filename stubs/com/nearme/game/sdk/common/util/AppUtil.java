// Stand-in for the OPPO game center (not rebuilt here): ends the game by finishing the activity's
// task instead of killing the process, so that a run can go on and be checked.
package com.nearme.game.sdk.common.util;

import android.app.Activity;
import android.util.Log;

public class AppUtil {
    public static void exitGameProcess(Activity activity) {
        Log.i("GameCenterSDK", "exitGameProcess");
        activity.finishAffinity();
    }
}
