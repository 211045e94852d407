// Stand-in for the Google Mobile Ads SDK (not served by any registry here): no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

/** SDK entry point. There is nothing to start. */
public class MobileAds {
    public static void initialize(Context context) {
    }
}
