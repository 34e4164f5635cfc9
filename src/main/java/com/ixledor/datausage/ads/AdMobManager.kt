/*
 * Loads one interstitial at a time into a field and shows it on request. The activity is held
 * through a weak reference, so this process-wide object does not keep a finished activity alive.
 * setActivity must come before initializeInterstitialAd, which does nothing without an activity or
 * for a premium user. showInterstitialAd takes the loaded ad, clears the field and, once the ad
 * closes, loads the next one.
 */
package com.ixledor.datausage.ads

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.ixledor.datausage.util.AppUtil
import java.lang.ref.WeakReference

/**
 * The interstitial shown before a screen change, and the ad unit keys.
 */
object AdMobManager {
    // Google's sample ad units.
    const val NATIVE_AD_KEY = "ca-app-pub-3940256099942544/2247696110"
    const val INTERSTITIAL_AD_KEY = "ca-app-pub-3940256099942544/1033173712"
    const val BANNER_AD_KEY = "ca-app-pub-3940256099942544/6300978111"
    const val OPEN_AD_KEY = "ca-app-pub-3940256099942544/9257395921"

    private var activity = WeakReference<Activity>(null)
    private var interstitialAd: InterstitialAd? = null

    fun setActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun initializeInterstitialAd() {
        val context = activity.get() ?: return
        if (AppUtil.isPremium()) return
        // The load is asynchronous: a showInterstitialAd call before onAdLoaded finds no ad and
        // goes straight to onDone.
        InterstitialAd.load(context, INTERSTITIAL_AD_KEY, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    interstitialAd = null
                }
            })
    }

    /** Shows a loaded interstitial and calls onDone once it closes; else calls onDone at once. */
    fun showInterstitialAd(onDone: () -> Unit) {
        val ad = interstitialAd
        val current = activity.get()
        // Premium is checked here as well, since the user may buy after an ad has already loaded.
        if (ad == null || current == null || AppUtil.isPremium()) {
            onDone()
            return
        }
        // The field is cleared before showing, so the same ad is never shown twice.
        interstitialAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Loads the next ad for later screen changes, then lets the caller go on.
                initializeInterstitialAd()
                onDone()
            }

            override fun onAdFailedToShowFullScreenContent(error: com.google.android.gms.ads.AdError) {
                onDone()
            }
        })
        ad.show(current)
    }
}
