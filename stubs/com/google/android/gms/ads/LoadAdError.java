// Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms.ads.LoadAdError).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
