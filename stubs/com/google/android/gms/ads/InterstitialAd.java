// Stand-in for the AdMob SDK's interstitial (ad service, not rebuilt). loadAd makes it loaded at
// once; show() on a loaded ad counts the show, unloads it and, as no ad screen opens here, reports
// it closed at once. No ad network is called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;
    private int showCount;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        showCount++;
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /** How many times the ad was shown. */
    public int getShowCount() {
        return showCount;
    }
}
