// Stand-in for Facebook Audience Network's interstitial (ad service, not rebuilt). loadAd makes it
// loaded at once; show() on a loaded ad counts the show, unloads it and, as no ad screen opens
// here, reports it displayed and dismissed at once. No ad network is called.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private int showCount;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        loaded = true;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        showCount++;
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }

    /** How many times the ad was shown. */
    public int getShowCount() {
        return showCount;
    }
}
