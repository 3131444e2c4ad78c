/*
 * Builds banner ad views for an activity and attaches them to a LinearLayout that the caller
 * supplies, with one AdMob and one Facebook variant for each of the top and bottom slots. Each
 * call creates a fresh view, adds it to the layout and starts loading it at once, so calling twice
 * on one layout stacks two banners.
 */
package com.syvavex.urdusms;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdsConfig {

    // Admob Banner
    public static void Admob_AdsBanner_Top(final Activity context, LinearLayout bannerLayout, String adCode) {
        // Size and unit id are set before the view is added and loaded, because the AdMob view
        // needs both before loadAd.
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adCode);
        bannerLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    public static void FB_AdsBanner_Top(final Activity context, LinearLayout bannerLayout, String adCode) {
        // The top slot uses the 90-high Facebook banner, while the bottom one uses the 50-high
        // size.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, adCode, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        bannerLayout.addView(adView);
        adView.loadAd();
    }

    public static void Admob_AdsBanner_Bottom(final Activity context, LinearLayout bannerLayout, String adCode) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adCode);
        bannerLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public static void FB_AdsBanner_Bottom(final Activity context, LinearLayout bannerLayout, String adCode) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, adCode, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerLayout.addView(adView);
        adView.loadAd();
    }
}
