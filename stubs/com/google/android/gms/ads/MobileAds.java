// Stand-in for the ad service's SDK (not rebuilt here), which has no ad to give.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
