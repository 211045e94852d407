// Stand-in for the Google Mobile Ads SDK (not served by any registry here): no ad is ever served.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Native ad types. */
public class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
