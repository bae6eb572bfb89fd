/*
 * Shows a splash screen while both ad SDKs start and an interstitial and a banner begin loading.
 * After 4.5 seconds it sends first-time users to WelcomeActivity and everyone else on toward
 * MainActivity. On the way to MainActivity it shows a loaded Google interstitial first, or else a
 * loaded Facebook one, and moves on from the ad's dismissal handler; with no ready ad it moves on
 * at once. Every path to MainActivity marks first launch as done in ManagePref. Ad state lives in
 * static fields of Ads_Class that other screens share, and the banner is stored in
 * bannerAd.adView.
 */
package com.zaltevo.messagerecovery.deleted;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltevo.messagerecovery.deleted.Ads.Ads_Class;
import com.zaltevo.messagerecovery.deleted.Ads.AudienceNetworkInitializeHelper;
import com.zaltevo.messagerecovery.deleted.Ads.bannerAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Splash extends AppCompatActivity {

    /**
     * Created inside the delayed task before launchHomeScreen runs, so the ad callbacks that use
     * it find it set.
     */
    private ManagePref prefManager;


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudienceNetworkInitializeHelper.initialize(this);

        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Starts the loads now so that an ad may be ready when the 4.5-second timer fires; this
        // call also stores this activity as Ads_Class.mActivity.
        Ads_Class.requestInterstitials(this);
        createBannerAd();
        // Forces the count above 2 so that launchHomeScreen shows an ad on startup if one has
        // loaded.
        Ads_Class.count = 3;

        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {
                // Checking for first time launch
                prefManager = new ManagePref(Splash.this);
                // isFirstTimeLaunch stays true until a path to MainActivity sets it false; the
                // WelcomeActivity branch leaves it unchanged.
                if (!prefManager.isFirstTimeLaunch()) {
                    launchHomeScreen();
                } else {
                    Splash.this.startActivity(new Intent(Splash.this, WelcomeActivity.class));
                    Splash.this.finish();
                }

            }
        }, 4500);
    }

    // Launching home screen
    private void launchHomeScreen() {
        // Google is tried first; the Facebook ad is considered only when no Google ad is held or
        // count is 2 or less.
        if (Ads_Class.myInterstitialAd != null && Ads_Class.count > 2) {
            Ads_Class.myInterstitialAd.show(Splash.this);
            // The callback is attached after show(); dismissal, or a failure to show, moves on to
            // MainActivity.
            Ads_Class.myInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                    prefManager.setFirstTimeLaunch(false);
                    Splash.this.startActivity(new Intent(Splash.this, MainActivity.class));
                    Splash.this.finish();
                    // The count goes back to 0 only after a dismissal, not after a failure to
                    // show.
                    Ads_Class.resetAdCount();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                    prefManager.setFirstTimeLaunch(false);
                    Splash.this.startActivity(new Intent(Splash.this, MainActivity.class));
                    Splash.this.finish();
                }

                // Clearing the field also lets the next Ads_Class.loadAd request a new Google ad,
                // because it loads only while this field is null.
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    Ads_Class.myInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
        } else if (Ads_Class.fb_interstitialAd != null) {
            // A Facebook ad that exists but hasn't finished loading is skipped, and the app goes
            // straight to MainActivity.
            if (Ads_Class.fb_interstitialAd.isAdLoaded() && Ads_Class.count > 2) {
                Ads_Class.fb_interstitialAd.show();
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        prefManager.setFirstTimeLaunch(false);
                        Splash.this.startActivity(new Intent(Splash.this, MainActivity.class));
                        Splash.this.finish();
                        Ads_Class.resetAdCount();
                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        // Ad error callback
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                };
                Ads_Class.fb_interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener);
            } else {
                prefManager.setFirstTimeLaunch(false);
                Splash.this.startActivity(new Intent(Splash.this, MainActivity.class));
                Splash.this.finish();
            }
        } else {
            prefManager.setFirstTimeLaunch(false);
            Splash.this.startActivity(new Intent(Splash.this, MainActivity.class));
            Splash.this.finish();
        }
    }

    void createBannerAd() {
        bannerAd.adView = new AdView(
                this,
                getString(R.string.fb_banner),
                AdSize.BANNER_HEIGHT_50);

        // The dimension comes back in pixels, so the banner height scales with screen density.
        int height = getResources().getDimensionPixelSize(R.dimen.banner_height);

        // Full width; height comes from the banner_height dimension.
        bannerAd.adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        // Loading starts here; this activity never attaches the view to any layout.
        bannerAd.adView.loadAd();
    }
}
