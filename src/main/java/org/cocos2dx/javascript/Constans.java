/*
 * Ids passed to the game center and the ad service; the tests read them back, e.g. the first
 * game-center log line must be "init " plus SDK_APPID.
 */
package org.cocos2dx.javascript;

/**
 * The game center's and the ad service's ids. The real ids are not known here: these are plain
 * placeholders.
 */
public class Constans {
    public static final String SDK_APPID = "sdk-app-id";
    public static final String AD_APPID = "ad-app-id";
    public static final String AD_BANNER_ID = "ad-banner-id";
    public static final String AD_INTERSTIAL_ID = "ad-interstitial-id";
    public static final String VIDEO_POSITION_ID = "video-position-id";
}
