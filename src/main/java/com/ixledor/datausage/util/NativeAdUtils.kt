/*
 * Binds a native ad to a NativeAdView. It registers the headline, body and button views as the
 * ad's assets, copies the ad's texts into them, and hands over the ad last.
 */
package com.ixledor.datausage.util

import android.widget.Button
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.ixledor.datausage.R

object NativeAdUtils {
    /** Fills layout_loading_native_small's views from the ad and registers them with it. */
    fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        adView.headlineView = adView.findViewById<TextView>(R.id.ad_headline)
        adView.bodyView = adView.findViewById<TextView>(R.id.ad_body)
        adView.callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)
        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.bodyView as TextView).text = nativeAd.body
        (adView.callToActionView as Button).text = nativeAd.callToAction
        // Called last, so the registered views are in place when the ad is attached.
        adView.setNativeAd(nativeAd)
    }
}
