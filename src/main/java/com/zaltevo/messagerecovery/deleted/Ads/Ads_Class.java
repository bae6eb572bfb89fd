/*
 * Loads full-screen interstitial ads from two networks into static fields that other screens read
 * and show. Reloads are throttled by a timestamp kept in shared preferences. requestInterstitials
 * stores the activity and calls loadAd only when more than 12 seconds have passed since the last
 * recorded load, or when no time is recorded. loadAd starts a Google load if no ad is held or
 * pending, replaces the Facebook ad unless one is already loaded, and then records the current
 * time. count is a shared counter that callers bump, reset or set, and compare before showing an
 * ad.
 */
package com.zaltevo.messagerecovery.deleted.Ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zaltevo.messagerecovery.deleted.R;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Ads_Class {
    /**
     * Shared across screens; Splash sets it to 3 so that its count > 2 check passes, and a
     * dismissed ad resets it to 0.
     */
    public static int count = 0;
    public static InterstitialAd fb_interstitialAd = null;
    public static com.google.android.gms.ads.interstitial.InterstitialAd myInterstitialAd = null;
    /**
     * Set before a Google load starts and cleared in both callbacks, so a second loadAd call while
     * a request is pending doesn't start another.
     */
    static boolean isAdLoading = false;
    static Date saveTime;
    /**
     * Kept from the last requestInterstitials call; loadAd uses it for context, resources and
     * preferences, so requestInterstitials must run first.
     */
    public static Activity mActivity;

    public static void requestInterstitials(Activity activity) {
        mActivity = activity;
        SharedPreferences pref = mActivity.getSharedPreferences("TimeValue", Context.MODE_PRIVATE);
        String savedPrefTime = pref.getString("savedT", "0");
        if (!savedPrefTime.equals("0")) {
            // The 'Z' is a quoted literal, not a zone, so formatting and parsing both use the
            // device's default time zone and match each other.
            final String STRING_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
            SimpleDateFormat df = new SimpleDateFormat(STRING_FORMAT);
            try {
                // A time that fails to parse counts as long ago, so ads load and a new time is saved.
                saveTime = df.parse(savedPrefTime);
            } catch (ParseException e) {
                e.printStackTrace();
                saveTime = new Date(0);
            }
            Date currentDate = Calendar.getInstance().getTime();

            long diff = currentDate.getTime() - saveTime.getTime();

            long second = TimeUnit.MILLISECONDS.toSeconds(diff);
            // Example: saved 10:00:00 and now 10:00:20 give a diff of 20000 ms, or 20 seconds, so
            // a load runs; at 10:00:12 it is exactly 12 and the load is skipped.
            if (second > 12)
                loadAd();
        } else loadAd();
    }

    public static void loadAd() {
        if (myInterstitialAd == null && !isAdLoading) {
            isAdLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            com.google.android.gms.ads.interstitial.InterstitialAd.load(mActivity, mActivity.getString(R.string.interstitial), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            // The myInterstitialAd reference will be null until
                            // an ad is loaded.
                            myInterstitialAd = interstitialAd;
                            Log.i("ContentValues", "onAdLoaded");
                            isAdLoading = false;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            Log.i("ContentValues", loadAdError.getMessage());
                            myInterstitialAd = null;
                            isAdLoading = false;
                        }
                    });
        }
        // A loaded Facebook ad is kept; a missing or not-yet-loaded one is replaced with a fresh
        // instance and a new load.
        if (fb_interstitialAd == null || !fb_interstitialAd.isAdLoaded()) {
            fb_interstitialAd = null;
            fb_interstitialAd = new InterstitialAd(mActivity, mActivity.getString(R.string.fb_interstitial));
            fb_interstitialAd.loadAd(fb_interstitialAd.buildLoadAdConfig().build());
        }

        Date currentDate = Calendar.getInstance().getTime();
        final String STRING_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        SimpleDateFormat df = new SimpleDateFormat(STRING_FORMAT);
        String todayStr = df.format(currentDate);
        SharedPreferences pref = mActivity.getSharedPreferences("TimeValue", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The time is saved on every call, even when neither load started, and that restarts the
        // 12-second window.
        editor.putString("savedT", todayStr);
        editor.commit();
    }
    public static void updateAdCount() {
        count++;
    }
    public static void resetAdCount() {
        count = 0;
    }
}
