/*
 * Sets up MyOppoSdk's game-center and ad-service links once per process, before any activity's
 * onCreate runs.
 */
package org.cocos2dx.javascript;

import android.app.Application;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MyOppoSdk.getInstance().initSDkInApp(this);
        MyOppoSdk.getInstance().initOppoAdSdk(this);
    }
}
