// Stand-in for the Audience Network SDK's entry point: initialization only completes.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
