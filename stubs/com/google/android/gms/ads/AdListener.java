// Stand-in for the ad service's SDK (not rebuilt here), which has no ad to give.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
