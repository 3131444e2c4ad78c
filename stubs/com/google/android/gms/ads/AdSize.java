// Stand-in for the AdMob SDK's banner sizes (ad service, not rebuilt).
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
