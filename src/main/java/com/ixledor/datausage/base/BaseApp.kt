/*
 * Sets the process-wide instance first in onCreate, because AppUtil's settings read it. It then
 * creates the analytics handle and the one AppOpenManager kept for the process.
 */
package com.ixledor.datausage.base

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixledor.datausage.ads.AppOpenManager

class BaseApp : Application() {
    lateinit var appOpenManager: AppOpenManager
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate() {
        super.onCreate()
        instance = this
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        appOpenManager = AppOpenManager()
    }

    companion object {
        lateinit var instance: BaseApp
            private set
    }
}
