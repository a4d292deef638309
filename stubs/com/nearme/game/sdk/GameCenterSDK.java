// Stand-in for the OPPO game center (a sign-in service, not rebuilt here). Every call logs one
// line under the tag "GameCenterSDK": the record of what the game sent. The player's age is the
// system property gamecenter.age; unset, the player is not verified.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import java.util.Random;
import java.util.UUID;

public class GameCenterSDK {
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();
    private static String appId;
    private String token;
    private String ssoid;

    public static void init(String appSecret, Context context) {
        Log.i("GameCenterSDK", "init " + appSecret);
        appId = appSecret;
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    /** Logs the call; before init, or with a refusal, it fails. */
    private static boolean fails(String call, String refusal, ApiCallback callback) {
        Log.i("GameCenterSDK", call);
        if (appId == null) {
            refusal = "game center not initialised";
        }
        if (refusal != null) {
            callback.onFailure(refusal, -1);
        }
        return refusal != null;
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        if (!fails("doLogin", null, callback)) {
            token = UUID.randomUUID().toString();
            ssoid = Integer.toString(new Random().nextInt(Integer.MAX_VALUE));
            callback.onSuccess("login success");
        }
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        String answer = token == null ? null : "{\"token\":\"" + token + "\",\"ssoid\":\"" + ssoid + "\"}";
        if (!fails("doGetTokenAndSsoid -> " + answer, token == null ? "not logged in" : null, callback)) {
            callback.onSuccess(answer);
        }
    }

    /**
     * This stub ignores param and always answers an empty JSON object, where the game center
     * answers with the player's profile.
     */
    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (!fails("doGetUserInfo " + param, null, callback)) {
            callback.onSuccess("{}");
        }
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        if (!fails("doReportUserGameInfoData " + param, null, callback)) {
            callback.onSuccess("reported");
        }
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        if (fails("doGetVerifiedInfo", null, callback)) {
            return;
        }
        String age = System.getProperty("gamecenter.age");
        if (age == null) {
            callback.onFailure("player not verified", 1013);
        } else {
            callback.onSuccess(age);
        }
    }

    /** The player confirms the exit at once. */
    public void onExit(Activity activity, GameExitCallback callback) {
        Log.i("GameCenterSDK", "onExit");
        callback.exitGame();
    }

    public void jumpLeisureSubject() {
        Log.i("GameCenterSDK", "jumpLeisureSubject");
    }
}
