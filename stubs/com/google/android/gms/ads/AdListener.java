// Stand-in for the AdMob SDK's ad listener (ad service, not rebuilt): callbacks that do nothing
// unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
