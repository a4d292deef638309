/*
 * Runs the app as the launcher would and prints where it ends up. It starts the manifest's launch
 * activity, advances the main looper 5 s so the splash can hand over, starts the activity the
 * splash asked for, then dumps that activity's view tree and the game-center call log to standard
 * output. Robolectric records startActivity without opening the next screen, so each hop is
 * started by hand through launch().
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): does the launcher's part under Robolectric, lets 5 s pass, then prints the
 * activity on screen, its views and the stand-ins' log lines. Not a test; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // getNextStartedActivity gives the intent the splash passed to startActivity; null there
        // would fail inside launch().
        Activity shown = launch(shadowOf(splash).getNextStartedActivity());
        System.out.println("On screen: " + shown.getClass().getName());
        print(shown.findViewById(android.R.id.content), "  ");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameCenterSDK")) {
            System.out.println("GameCenterSDK: " + item.msg);
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Class.forName fails if the intent names a class missing from the classpath, and
        // asSubclass throws ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Prints one line per view, depth first, with two more spaces per nesting level; text is added
     * only for TextViews, and getX/getY are floats that include translation, so a view moved to
     * (0, 300) prints "at (0.0, 300.0)".
     */
    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text + " at (" + view.getX() + ", " + view.getY() + ")");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
