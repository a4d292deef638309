/*
 * Robolectric tests that drive AppActivity and MyOppoSdk against the stub game center and ad
 * services. They check behaviour only through what the stubs leave behind: lines logged under
 * "GameCenterSDK" or "test", toasts, dialogs and the views under the activity's content. Each test
 * starts with a fresh MyOppoSdk singleton. The system properties gamecenter.age and
 * mobad.rewardScene steer the stubs' answers and are cleared after every test. Helpers build the
 * activity, read the log, send touches and find the banner's view, so the tests themselves stay
 * short.
 */
package org.cocos2dx.javascript;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyOppoSdkTest {
    /**
     * Controller of the most recent start(); destroying it runs onDestroy of that activity only.
     */
    private ActivityController<AppActivity> controller;

    @Before
    public void newSdk() throws Exception {
        // Clears MyOppoSdk's private static instance by reflection, so getInstance() builds a new
        // one instead of reusing one bound to an earlier test's activity; renaming that field
        // breaks every test here.
        Field instance = MyOppoSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void clearSettings() {
        // System properties are global to the JVM, so a value left here would change the stubs'
        // answers in later tests.
        System.clearProperty("gamecenter.age");
        System.clearProperty("mobad.rewardScene");
    }

    private AppActivity start() {
        // setup() takes the activity through create, start, resume and visible, so everything
        // onCreate triggered has already been logged when the test looks.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        return controller.get();
    }

    private static List<String> log(String tag) {
        // Messages are kept in log order, so tests can check which call came before which.
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void startUpInitialisesTheServicesAndBindsTheActivity() {
        start();
        assertEquals("init " + Constans.SDK_APPID, log("GameCenterSDK").get(0));
        assertTrue(log("GameCenterSDK").contains("doLogin"));
        // The reward prompt appearing shows that loadVideo had the started activity to open it on.
        MyOppoSdk.getInstance().loadVideo();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void loginHandsTheAnsweredTokenAndSsoidOnAndReportsTheRole() throws Exception {
        start();
        List<String> calls = log("GameCenterSDK");
        // Expects these calls right after doLogin, in this order: the token query (logged as
        // "doGetTokenAndSsoid -> " plus its JSON answer), the user-info request, then the role
        // report.
        int login = calls.indexOf("doLogin");
        String answer = calls.get(login + 1);
        // The JSON begins at the first '{' of the logged line, after the call name and arrow.
        JSONObject json = new JSONObject(answer.substring(answer.indexOf('{')));
        assertEquals("doGetUserInfo token=" + json.getString("token") + " ssoid=" + json.getString("ssoid"), calls.get(login + 2));
        assertTrue(calls.get(login + 3).startsWith("doReportUserGameInfoData"));
    }

    @Test
    public void ageCheckToastsByAgeAndEndsTheGameOfAnUnverifiedPlayer() {
        System.setProperty("gamecenter.age", "17");
        start();
        // Age 17 gives the minor's message and 18 the adult's, so 18 is the first age treated as
        // adult.
        assertEquals("已实名但未成年，CP开始处理防沉迷", ShadowToast.getTextOfLatestToast());
        System.setProperty("gamecenter.age", "18");
        start();
        assertEquals("已实名且已成年，尽情玩游戏吧~", ShadowToast.getTextOfLatestToast());
        System.setProperty("gamecenter.age", "abc");
        start();
        // A non-numeric age adds no toast: the count stays at the two shown for 17 and 18.
        assertEquals(2, ShadowToast.shownToastCount());

        System.clearProperty("gamecenter.age");
        // create() alone, so no looper time passes before the exit delay is measured.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
        assertEquals("player not verified", ShadowToast.getTextOfLatestToast());
        // At 999 ms the game still runs; the next 1 ms ends it, so the exit comes exactly 1000 ms
        // after the failed check.
        ShadowLooper.idleMainLooper(999, MILLISECONDS);
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    private static void touch(View view, int action, float x, float y) {
        // obtain(downTime, eventTime, action, x, y, metaState); the event goes straight to the
        // view, so its raw coordinates equal x and y, which the float stub uses to measure a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void floatingButtonOpensMoreGamesOnATapButNotOnADrag() {
        View button = ((ViewGroup) start().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("更多游戏", ((TextView) button).getText().toString());
        assertEquals(0, button.getX(), 0);
        assertEquals(300, button.getY(), 0);
        touch(button, MotionEvent.ACTION_DOWN, 10, 310);
        // A down and up at one point with no move is a tap and calls jumpLeisureSubject once.
        touch(button, MotionEvent.ACTION_UP, 10, 310);
        assertEquals(1, Collections.frequency(log("GameCenterSDK"), "jumpLeisureSubject"));

        touch(button, MotionEvent.ACTION_DOWN, 10, 310);
        // The move shifts the button by the finger's travel since the down: x 0 + (60 - 10) = 50,
        // y 300 + (360 - 310) = 350. The up that follows ends a drag rather than a tap, so the
        // count stays at 1.
        touch(button, MotionEvent.ACTION_MOVE, 60, 360);
        touch(button, MotionEvent.ACTION_UP, 60, 360);
        assertEquals(1, Collections.frequency(log("GameCenterSDK"), "jumpLeisureSubject"));
        assertEquals(50, button.getX(), 0);
        assertEquals(350, button.getY(), 0);
    }

    private static View bannerView(ViewGroup content, int i) {
        // Path from the content view to the banner's own view: child i, its first child, then that
        // child's first child.
        return ((ViewGroup) ((ViewGroup) content.getChildAt(i)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void showBannerPutsTheBannerAtTheBottom() {
        ViewGroup content = start().findViewById(android.R.id.content);
        MyOppoSdk.getInstance().showBanner();
        // The second call adds nothing: content keeps the floating button plus one banner.
        MyOppoSdk.getInstance().showBanner();
        assertEquals(2, content.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // 100 is the height the ad stub sets on its banner view.
        assertEquals(100, bannerView(content, 1).getLayoutParams().height);
    }

    @Test
    public void loadMyADShowsTheInterstitial() {
        start();
        MyOppoSdk.getInstance().loadMyAD();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static AlertDialog offerVideo() {
        // The prompt is read as the latest AlertDialog, so any other alert shown after it would be
        // returned instead.
        MyOppoSdk.getInstance().loadVideo();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void rewardPromptTellsTheTipOfItsScene() {
        start();
        String[] tips = {"视频播放完成可以获取奖励", "应用安装完成可以获取奖励", "应用安装完成点击打开可以获取奖励"};
        // Scenes 1 to 3 each pick their own tip, in the order of tips.
        for (int scene = 1; scene <= 3; scene++) {
            System.setProperty("mobad.rewardScene", Integer.toString(scene));
            assertEquals(tips[scene - 1], shadowOf(offerVideo()).getMessage());
        }
        System.setProperty("mobad.rewardScene", "2");
        offerVideo();
        System.setProperty("mobad.rewardScene", "9");
        // Scene 9 matches none of them and, offered right after scene 2, shows scene 2's tip.
        AlertDialog prompt = offerVideo();
        assertEquals(tips[1], shadowOf(prompt).getMessage());
        assertEquals("获取奖励提示", shadowOf(prompt).getTitle());
        assertFalse(shadowOf(prompt).isCancelable());
    }

    @Test
    public void rewardVideoPaysOneWhenPlayedNothingWhenCancelledAndNeedsTheAdService() {
        start();
        offerVideo().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so any result posted to it is delivered before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(log("test").contains("onResult:1"));
        // Accepting plays the stub video, which completes and rewards at once, giving result 1.
        offerVideo().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log("test").contains("onResult:1"));

        // Once the ad service is shut, the reward video can no longer load and the player is told
        // there is no ad.
        MyOppoSdk.getInstance().exitMyAD();
        MyOppoSdk.getInstance().loadVideo();
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backExitsTheGameAndTheAdService() {
        AppActivity activity = start();
        // Back closes the screen through the game center's exit and also shuts the ad service,
        // which shows when a later interstitial load fails.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        MyOppoSdk.getInstance().loadMyAD();
        assertTrue(log("test").contains("onAdFailed:errMsg=ad service not initialised"));
    }

    @Test
    public void destroyingTheActivityDestroysTheAdsThatExist() {
        start();
        // Destroying with no banner shown must not throw.
        controller.pause().stop().destroy();

        ViewGroup content = start().findViewById(android.R.id.content);
        MyOppoSdk.getInstance().showBanner();
        View banner = bannerView(content, 1);
        // Destroying the second activity takes the banner's view out of its parent.
        controller.pause().stop().destroy();
        assertNull(banner.getParent());
    }
}
