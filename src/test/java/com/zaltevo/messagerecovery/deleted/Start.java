/*
 * Each pass builds the activity named by the current intent and prints its visible text. It then
 * runs ten seconds of simulated main-looper time and takes the next activity started as the new
 * intent. The run ends when a screen starts none within that time.
 */
package com.zaltevo.messagerecovery.deleted;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Not a test: the app's start under Robolectric (see README). It launches the launcher activity,
 * lets its timers run, follows each activity that the app starts, and prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            // Throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
            // Ten simulated seconds let delayed work, such as Splash's timer, fire before the next
            // started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // Buttons are TextViews too, so their labels print; hidden and empty views are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Walks children depth-first in child order, so text prints in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
