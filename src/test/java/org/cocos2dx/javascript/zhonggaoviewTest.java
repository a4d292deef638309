/*
 * Checks the launch path: the manifest's launcher entry is the zhonggaoview splash, which holds
 * one view, waits exactly 5000 ms of main-looper time, then starts AppActivity and finishes
 * itself.
 */
package org.cocos2dx.javascript;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class zhonggaoviewTest {
    @Test
    public void launcherShowsTheSplashForFiveSecondsThenStartsTheGame() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent comes from the manifest, so this fails if another activity is made the
        // launcher.
        assertEquals(zhonggaoview.class.getName(), launch.getComponent().getClassName());
        // create() alone: setup()'s first frames would already let time pass after onCreate.
        zhonggaoview splash = Robolectric.buildActivity(zhonggaoview.class, launch).create().get();
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());

        // The two idles split the delay at 4999 + 1 ms, pinning the hand-over to exactly 5000 ms
        // after onCreate.
        ShadowLooper.idleMainLooper(4999, MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        // Robolectric only records the intent here; AppActivity itself is not created.
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
