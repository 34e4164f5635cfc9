/*
 * Builds a new standard-size banner AdView on each showBanner call and swaps it into the binding's
 * container. The container is made visible only when a load succeeds.
 */
package com.ixledor.datausage.ads

import android.app.Activity
import androidx.core.view.isVisible
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.ixledor.datausage.databinding.LayoutAdsBinding
import com.ixledor.datausage.util.AppUtil

/**
 * Loads a banner into a screen's ad area, which stays hidden until one comes.
 */
class LoadBannerAds {
    fun showBanner(activity: Activity, layoutAdsBinding: LayoutAdsBinding) {
        val container = layoutAdsBinding.adaptiveAdViewBanner
        // The container is hidden first, so a screen shown again, or a premium user, never sees an
        // empty or stale ad area.
        container.isVisible = false
        if (AppUtil.isPremium()) return
        val adView = AdView(activity)
        adView.adUnitId = AdMobManager.BANNER_AD_KEY
        adView.setAdSize(AdSize.BANNER)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                container.isVisible = true
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                container.isVisible = false
            }
        }
        // Removing the previous AdView keeps repeated calls from stacking banners.
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
