/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no ad ever fills.
 */
package com.google.android.gms.ads;

public abstract class AdListener extends AdLoadCallback<Void> {
    public void onAdLoaded() {
    }
}
