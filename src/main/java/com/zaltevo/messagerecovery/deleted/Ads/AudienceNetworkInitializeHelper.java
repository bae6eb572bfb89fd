package com.zaltevo.messagerecovery.deleted.Ads;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Initializes the Audience Network SDK once per process; later calls do nothing.
 */
public class AudienceNetworkInitializeHelper {
    private static boolean initialized = false;

    public static void initialize(Context context) {
        if (!initialized) {
            // Set before the call, so a call that throws is not retried later.
            initialized = true;
            AudienceNetworkAds.initialize(context);
        }
    }
}
