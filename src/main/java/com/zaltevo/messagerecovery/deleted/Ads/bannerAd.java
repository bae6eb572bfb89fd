package com.zaltevo.messagerecovery.deleted.Ads;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;

/**
 * Holds the one banner that Splash builds, and shows it in whichever screen asks for it.
 */
public class bannerAd {
    public static AdView adView;

    /**
     * Moves the shared banner into layAd, taking it out of the layout that held it before.
     */
    public void loadAd(RelativeLayout layAd) {
        if (adView == null) {
            return;
        }
        // A view can have only one parent; adding it while another layout holds it throws, so it
        // is detached first.
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        layAd.addView(adView);
    }
}
