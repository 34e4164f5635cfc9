/*
 * Loads a fresh open-app ad on each showOpenAdSplash call and shows it as soon as it arrives.
 * onDone runs after the ad is dismissed, or when loading fails. While the ad is on screen, the
 * BaseFragment instances in the activity's fragment manager are told true, and they are told false
 * on dismissal just before onDone. BaseApp keeps a single instance, so the skip flag is shared by
 * the whole process.
 */
package com.ixledor.datausage.ads

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.ixledor.datausage.base.BaseFragment
import com.ixledor.datausage.util.AppUtil

/**
 * The open-app ad shown before the content. It is skipped once after offShowOpenAds, which the
 * home screen calls before it sends the user to a permission screen, until onShowOpenAds.
 */
class AppOpenManager {
    private var showOpenAds = true

    fun offShowOpenAds() {
        showOpenAds = false
    }

    fun onShowOpenAds() {
        showOpenAds = true
    }

    fun showOpenAdSplash(activity: FragmentActivity, onDone: () -> Unit) {
        // A premium user, or a switched-off flag, goes straight on without any load.
        if (!showOpenAds || AppUtil.isPremium()) {
            onDone()
            return
        }
        AppOpenAd.load(activity, AdMobManager.OPEN_AD_KEY, AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                            tellFragments(activity, true)
                        }

                        override fun onAdDismissedFullScreenContent() {
                            tellFragments(activity, false)
                            onDone()
                        }
                    })
                    ad.show(activity)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    onDone()
                }
            })
    }

    private fun tellFragments(activity: FragmentActivity, isShow: Boolean) {
        // Only the activity's top-level fragments are told; fragments nested inside them are not.
        activity.supportFragmentManager.fragments
            .filterIsInstance<BaseFragment<*>>()
            .forEach { it.onShowOpenAds(isShow) }
    }
}
