// Stand-in for ConsentSDK (not served by any registry here): no consent form is shown.
package com.ayoubfletcher.consentsdk;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** Builds ad requests that respect the user's consent; with no ads served, a plain request. */
public class ConsentSDK {
    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }
}
