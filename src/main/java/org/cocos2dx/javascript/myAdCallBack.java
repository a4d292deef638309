/*
 * Receives the rewarded-video result from MyOppoSdk, which passes 1 on completion.
 */
package org.cocos2dx.javascript;

public interface myAdCallBack {
    public void onResult(int result);
}
