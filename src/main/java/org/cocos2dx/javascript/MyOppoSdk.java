/*
 * Wraps a game-center SDK (init, login, age check, exit prompt, more-games page, floating button)
 * and an ad SDK (banner, interstitial, rewarded video) behind one lazily created singleton. Every
 * login, toast, dialog, ad and exit call reads the static ADContext activity, so initInActivity or
 * setAdActivity has to run before them. setAdActivity also builds the single rewarded video object
 * and starts login, and loadVideo relies on that object. initSDkInApp and initOppoAdSdk only need
 * a Context. A finished rewarded video is reported as onResult(1) to the callback stored by
 * initInActivity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.lwy.rzwsdjz.nearme.gamecenter.R;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOppoSdk {
    /**
     * Tap-versus-drag flag for the floating button: ACTION_DOWN sets it true and ACTION_MOVE
     * clears it. ACTION_UP opens the more-games page only while it is still true, so a drag that
     * ends on the button does not count as a tap.
     */
    Boolean isCanShow=false;
    private static final String REWARD_SCENE_LAUNCH_APP_TIPS = "应用安装完成点击打开可以获取奖励";
    private static final String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "应用安装完成可以获取奖励";
    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "视频播放完成可以获取奖励";
    private static final String REWARD_TOAST_TEXT = "完成任务、恭喜成功获取奖励";
    /**
     * Set in onAdSuccess from the reward scene; for a scene other than 1, 2 or 3 it keeps its
     * previous value, which is null before the first match.
     */
    private String mRewardTips;
    /**
     * Static and shared by every method and listener here; whichever of initInActivity or
     * setAdActivity ran last decides which activity is used.
     */
    private static Activity ADContext;
    /**
     * Receives onResult(1) when a rewarded video plays to the end; null until initInActivity
     * stores it.
     */
    private myAdCallBack _mySdkCallback;
    private static MyOppoSdk instance;

    private InterstitialAd mInterstitialAd;
    private RewardVideoAd mRewardVideoAd;
    private BannerAd mBannerAd;
    /**
     * Outer container of the current banner, kept so the next showBanner can detach it from its
     * parent.
     */
    private LinearLayout mBannerContainer;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static MyOppoSdk getInstance() {
        if (null == instance) {
            instance = new MyOppoSdk();
        }
        return instance;
    }

    /**
     * Stores the activity and the reward callback only; unlike setAdActivity, it neither builds
     * the rewarded video nor starts login.
     */
    public void initInActivity(Activity pContext,myAdCallBack _SdkCallback) {
        ADContext = pContext;
        _mySdkCallback=_SdkCallback;
    }

    /**
     * Takes a Context rather than an activity, so it can run before any activity exists; it also
     * suppresses the hidden-API warning dialog.
     */
    public void initSDkInApp(Context pContext) {
        GameCenterSDK.init(Constans.SDK_APPID, pContext);
        closeAndroidPDialog();
    }

    public void exitGame() {
        // Once exit is confirmed, the ad manager is exited first and the game process is ended
        // after.
        GameCenterSDK.getInstance().onExit(ADContext, new GameExitCallback() {
            @Override
            public void exitGame() {
                exitMyAD();
                AppUtil.exitGameProcess(ADContext);
            }
        });
    }

    /**
     * Also called from the floating button on a tap.
     */
    public void moreGame() {
        GameCenterSDK.getInstance().jumpLeisureSubject();
    }

    /**
     * ADContext is assigned first because initVideo and gameLogin both read it.
     */
    public void setAdActivity(Activity adActivity){
        ADContext=adActivity;
        initVideo();
        gameLogin();
    }

    /**
     * 通过反射关闭android P调用隐藏Api时的警告弹窗
     */
    private void closeAndroidPDialog() {
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // Invoking the static currentActivityThread with a null receiver returns the process's
            // ActivityThread, the object that owns the warning flag.
            Object activityThread = declaredMethod.invoke(null);
            Field hiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            hiddenApiWarningShown.setAccessible(true);
            // Marking the warning as already shown keeps the system from raising the dialog later.
            hiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On successful login, the token/ssoid lookup and the role report are both started.
     * getVerifiedInfo is started right after doLogin returns, without waiting for the login
     * result.
     */
    public void gameLogin() {
        GameCenterSDK.getInstance().doLogin(ADContext, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                doGetTokenAndSsoid();
                sendRoleInfo();
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
            }
        });
        getVerifiedInfo();
    }

    /**
     * Both outcomes of the user-info request are ignored.
     */
    private void doGetUserInfoByCpClient(String token, String ssoid) {
        GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
            }
        });
    }

    public void doGetTokenAndSsoid() {
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(resultMsg);
                    // A missing "token" or "ssoid" key throws JSONException, which is caught
                    // below, so doGetUserInfoByCpClient is then skipped.
                    String token = jsonObject.getString("token");
                    String ssoid = jsonObject.getString("ssoid");
                    doGetUserInfoByCpClient(token, ssoid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
            }
        });
    }

    private void sendRoleInfo() {
        // Reports the fixed "default" strings, 0 and null in place of role data.
        ReportUserGameInfoParam infoParam = new ReportUserGameInfoParam(
                "default", "default", 0, "default", "default",
                "default", null);
        GameCenterSDK.getInstance().doReportUserGameInfoData(infoParam, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
            }
        });
    }

    private void getVerifiedInfo() {
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    // resultMsg is treated as an age: "17" gives the under-18 toast and "18" the
                    // adult toast. A non-numeric message throws NumberFormatException, which is
                    // printed, so no toast appears.
                    int age = Integer.parseInt(resultMsg);
                    if (age < 18) {
                        Toast.makeText(ADContext, "已实名但未成年，CP开始处理防沉迷", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ADContext, "已实名且已成年，尽情玩游戏吧~", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // 错误码1013：提示信息后退出游戏
                if (resultCode == 1013) {
                    Toast.makeText(ADContext, resultMsg, Toast.LENGTH_SHORT).show();
                    // The no-argument Handler binds to the calling thread's Looper, so the delayed
                    // exit runs on the thread that delivered this callback.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtil.exitGameProcess(ADContext);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Builds a draggable floating window from R.layout.float_window at x 0, y 300. Taps on it are
     * told apart from drags through isCanShow.
     */
    public void initFloatView(Activity pActivity){
        isCanShow=true;
            EasyFloat.with(pActivity).setDragEnable(true).setLayout(R.layout.float_window).setLocation(0,300).registerCallbacks(new OnFloatCallbacks() {
                @Override
                public void createdResult(boolean isCreated, String msg, View view) {
                }

                @Override
                public void show(@NotNull View view) {
                }

                @Override
                public void hide(@NotNull View view) {
                }

                @Override
                public void dismiss() {
                }

                @Override
                public void touchEvent(@NotNull View view, @NotNull MotionEvent motionEvent) {

                    // For example, DOWN then UP opens the more-games page, but DOWN, MOVE, UP does
                    // not, because MOVE cleared the flag.
                    if(MotionEvent.ACTION_UP==motionEvent.getAction()){
                        if(isCanShow){
                            MyOppoSdk.getInstance().moreGame();
                        }
                    }else if(MotionEvent.ACTION_MOVE==motionEvent.getAction()){
                        isCanShow=false;
                    }else if(MotionEvent.ACTION_DOWN==motionEvent.getAction()){
                        isCanShow=true;
                    }
                }

                @Override
                public void drag(@NotNull View view, @NotNull MotionEvent motionEvent) {

                }

                @Override
                public void dragEnd(@NotNull View view) {

                }
            }).show();
    }

    public void initOppoAdSdk(Context pContext) {
        // Debug mode is off; the ad SDK is then initialized with the ad app id from Constans.
        InitParams initParams = new InitParams.Builder().setDebug(false).build();
        MobAdManager.getInstance().init(pContext, Constans.AD_APPID, initParams);
        closeAndroidPDialog();
    }

    public void showBanner(){

        // Each call destroys the previous banner and its container, then adds a new container at
        // the bottom of the content view and assigns a new BannerAd to mBannerAd.
        if (mBannerAd != null) {
            // The old ad is destroyed and its container detached; otherwise each call would stack
            // another container in the content view.
            mBannerAd.destroyAd();
            ((ViewGroup) mBannerContainer.getParent()).removeView(mBannerContainer);
        }
        final LinearLayout bannerContainer = new LinearLayout(ADContext);
        bannerContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Full width and content height, with bottom gravity, so addContentView overlays the
        // banner at the bottom edge above the existing content.
        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        ADContext.addContentView(bannerContainer, containerLayoutParams);
        // The inner layout centres the ad view horizontally inside the full-width container.
        LinearLayout layout = new LinearLayout(ADContext);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        bannerContainer.addView(layout);
        mBannerContainer = bannerContainer;
        mBannerAd = new BannerAd(ADContext, Constans.AD_BANNER_ID);
        mBannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdReady() {
                Log.e("test","banneronadready");
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Log.e("test","banneronadready");
            }

            @Override
            public void onAdShow() {
                Log.e("test","banneronAdShow");
            }

            @Override
            public void onAdClose() {
                Log.e("test","banneronAdClose");
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdFailed(String msg) {
                Log.e("test","banneronAdFailedy"+(msg==null?"":msg));
            }
        });
        // When getAdView returns null nothing is attached, but loadAd is still called.
        View adView = mBannerAd.getAdView();
        if (adView != null) {
            layout.addView(adView);
        }
        mBannerAd.loadAd();
    }

    /**
     * Each call discards the previous interstitial and loads a new one, which shows itself as soon
     * as onAdReady fires, so calling this both loads and displays an ad.
     */
    public void loadMyAD(){
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
        }
        mInterstitialAd = new InterstitialAd(ADContext, Constans.AD_INTERSTIAL_ID);
        mInterstitialAd.setAdListener(new IInterstitialAdListener() {
            @Override
            public void onAdReady() {
                mInterstitialAd.showAd();
            }

            @Override
            public void onAdFailed(int code, String msg) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdFailed(String msg) {
                Log.e("test","onAdFailed:" + "errMsg=" + (msg == null ? "" : msg));

            }
        });
        mInterstitialAd.loadAd();
    }

    private void initVideo(){
        // One RewardVideoAd is built per setAdActivity call, and the listener is attached here.
        // loadVideo reuses this object, and its load result arrives in onAdSuccess.
        mRewardVideoAd = new RewardVideoAd(ADContext, Constans.VIDEO_POSITION_ID, new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                // The scene value picks the dialog text: 1 gives the play-complete tip, 2 the
                // install-complete tip and 3 the launch-app tip.
                switch (mRewardVideoAd.getRewardScene()) {
                    case 1:
                        mRewardTips = REWARD_SCENE_PLAY_COMPLETE_TIPS;
                        break;
                    case 2:
                        mRewardTips = REWARD_SCENE_INSTALL_COMPLETE_TIPS;
                        break;
                    case 3:
                        mRewardTips = REWARD_SCENE_LAUNCH_APP_TIPS;
                        break;
                    default:
                        break;
                }
                // Not cancelable, so the user has to choose play or cancel before the dialog
                // closes.
                AlertDialog dialog = new AlertDialog.Builder(ADContext)
                        .setCancelable(false)
                        .setTitle("获取奖励提示")
                        .setMessage(mRewardTips)
                        .setPositiveButton("播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // If the ad is no longer ready, pressing play only closes the
                                // dialog.
                                if (mRewardVideoAd.isReady()) {
                                    mRewardVideoAd.showAd();
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }

            @Override
            public void onReward(Object... rewards) {

            }

            @Override
            public void onVideoPlayStart() {

            }

            // A playback error shows the same "no ad" toast as a load failure in
            // onAdFailed(String).
            @Override
            public void onVideoPlayError(String msg) {
                Log.e("test","onVideoPlayError"+msg);
                Toast.makeText(ADContext, "暂无广告", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVideoPlayClose(long position) {

            }

            @Override
            public void onVideoPlayComplete() {
                Log.e("test","播放成功");
                // The callback from initInActivity has to be set before any video completes.
                _mySdkCallback.onResult(1);
            }

            @Override
            public void onAdFailed(int code, String msg) {

            }

            @Override
            public void onAdFailed(String msg) {
                Log.e("test","onVideoPlayError"+msg);
                Toast.makeText(ADContext, "暂无广告", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdClick(long position) {

            }

            @Override
            public void onLandingPageOpen() {

            }

            @Override
            public void onLandingPageClose() {

            }
        });
    }

    /**
     * Requests a rewarded video with a 3000 ms fetch timeout. mRewardVideoAd must already exist
     * through setAdActivity, and success is handled by the onAdSuccess dialog.
     */
    public void loadVideo(){
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(3000).build();
        mRewardVideoAd.loadAd(rewardVideoAdParams);
    }

    public void exitMyAD(){
        // Called from the game-exit callback before the process is ended.
        MobAdManager.getInstance().exit(ADContext);
    }

    /**
     * Destroys whichever ads exist; the fields keep their references, and the banner container
     * stays in the layout.
     */
    public void DestroyMyAD(){
        if (mInterstitialAd!= null) {
            mInterstitialAd.destroyAd();
        }
        if (mBannerAd!= null) {
            mBannerAd.destroyAd();
        }
        if (mRewardVideoAd!= null) {
            mRewardVideoAd.destroyAd();
        }
    }

}
