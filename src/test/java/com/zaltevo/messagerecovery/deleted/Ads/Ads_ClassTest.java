/*
 * Checks, through the "savedT" string in the "TimeValue" preferences, when
 * Ads_Class.requestInterstitials records a new load time. The cases are no saved time, a time 5
 * seconds old, one 20 seconds old, and an unreadable one. The test reads a kept value as no new
 * load and a replaced value as a new load.
 */
package com.zaltevo.messagerecovery.deleted.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class Ads_ClassTest {

    private static String secondsAgo(int seconds) {
        // 1000L makes the product a long, so the millisecond offset is computed in long
        // arithmetic.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date(System.currentTimeMillis() - seconds * 1000L));
    }

    @Test
    public void loadsOnlyWhenTheLastLoadIsOlderThanTwelveSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences pref = activity.getSharedPreferences("TimeValue", 0);

        Ads_Class.requestInterstitials(activity);
        assertNotNull(pref.getString("savedT", null));

        String recent = secondsAgo(5);
        pref.edit().putString("savedT", recent).commit();
        Ads_Class.requestInterstitials(activity);
        assertEquals(recent, pref.getString("savedT", null));

        String old = secondsAgo(20);
        pref.edit().putString("savedT", old).commit();
        Ads_Class.requestInterstitials(activity);
        assertNotEquals(old, pref.getString("savedT", null));

        // Resets the static saveTime as well, so the value from the earlier calls cannot decide
        // this call.
        Ads_Class.saveTime = null;
        pref.edit().putString("savedT", "not a time").commit();
        Ads_Class.requestInterstitials(activity);
        assertNotEquals("not a time", pref.getString("savedT", null));
    }
}
