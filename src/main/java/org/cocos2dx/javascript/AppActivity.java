/*
 * Hands each lifecycle step of the game screen to the MyOppoSdk singleton. Creation registers a
 * result logger, the ad host and the floating button, while back and destroy are forwarded.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * The game's activity, opened by the splash. It binds MyOppoSdk to itself; the game then calls
 * MyOppoSdk's public methods.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyOppoSdk.getInstance().initInActivity(this, new myAdCallBack() {
            @Override
            public void onResult(int result) {
                Log.e("test", "onResult:" + result);
            }
        });
        MyOppoSdk.getInstance().setAdActivity(this);
        MyOppoSdk.getInstance().initFloatView(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back alone never closes the screen; the tests show exitGame
        // finishing it and shutting the ad service.
        MyOppoSdk.getInstance().exitGame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyOppoSdk.getInstance().DestroyMyAD();
    }
}
