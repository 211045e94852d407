// Stand-in for the Google Mobile Ads SDK (not served by any registry here): no ad is ever served.
package com.google.android.gms.ads;

/** Banner view type. The app only declares fields of it and never creates one. */
public class AdView {
}
