/*
 * Drives the app's screens through Robolectric on the main looper, with simulated time. It covers
 * Splash's timed move to WelcomeActivity or MainActivity, the first-launch flag that
 * WelcomeActivity writes, and Splash moving on when the interstitial fails to show. It also covers
 * MainActivity's records button, service switch and storage request. Robolectric gives each test a
 * fresh application, so preferences and granted permissions start empty every time.
 */
package com.zaltevo.messagerecovery.deleted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.zaltevo.messagerecovery.deleted.Ads.Ads_Class;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one,
        // and null once none are left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchOpensWelcomeAfterTheSplashDelay() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // 4400 ms of simulated time must pass with no screen started and 4500 ms must start one,
        // which pins the Splash delay between those two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4400));
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(WelcomeActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void welcomeButtonOpensHomeAndLaterLaunchesSkipWelcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The click writes the flag false, so the Splash built next opens MainActivity instead of
        // WelcomeActivity.
        welcome.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), next(welcome));
        assertTrue(welcome.isFinishing());

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void laterLaunchMovesOnToHomeWhenTheInterstitialFailsToShow() {
        new ManagePref(app).setFirstTimeLaunch(false);
        // A one-slot array lets the anonymous class store the callback, since a captured local
        // must be effectively final.
        FullScreenContentCallback[] callback = new FullScreenContentCallback[1];
        // An interstitial whose show does nothing and which keeps the callback it is handed, so
        // the test can raise the failure itself.
        Ads_Class.myInterstitialAd = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
                callback[0] = fullScreenContentCallback;
            }
        };
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
            // callback[0] stays null, and this line throws, if Splash sets no callback within the
            // delay.
            callback[0].onAdFailedToShowFullScreenContent(new AdError(0, "not shown"));
            assertEquals(MainActivity.class.getName(), next(splash));
            assertTrue(splash.isFinishing());
        } finally {
            // The static ad would otherwise stay set for later tests in the same process.
            Ads_Class.myInterstitialAd = null;
        }
    }

    @Test
    public void homeOpensRecordsAndSwitchesTheListenerOffAndOn() {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The permission is granted and no Status is saved, so onCreate starts the listener at
        // once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(MediaListenerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        main.findViewById(R.id.records).performClick();
        assertEquals(ListActivity.class.getName(), next(main));

        Switch serviceSwitch = main.findViewById(R.id.serviceSwitch);
        // The switch starts checked, so this is a real change and the listener runs: it writes
        // "false" and stops the service.
        serviceSwitch.setChecked(false);
        assertEquals("false", app.getSharedPreferences("ServiceStatus", 0).getString("Status", null));
        assertEquals(MediaListenerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        serviceSwitch.setChecked(true);
        assertEquals("true", app.getSharedPreferences("ServiceStatus", 0).getString("Status", null));
        assertEquals(MediaListenerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void homeAsksForStorageAndStartsTheListenerOnlyOnceGranted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(app).getNextStartedService());
        // 0 equals PERMISSION_GRANTED, so this replays a granted answer as the system would
        // deliver it.
        main.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0});
        assertEquals(MediaListenerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
