package com.ixledor.datausage

import android.Manifest
import android.net.ConnectivityManager
import android.os.Looper
import com.ixledor.datausage.feature.datausage.HomeFragment
import com.ixledor.datausage.util.AppSession
import com.ixledor.datausage.util.DataUtil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.TimeUnit

/**
 * Starts MainActivity as Android would, with the device's traffic fed through Traffic and the
 * 2 s load run on a test clock.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private val computation = TestScheduler()

    @Before
    fun setUpDevice() {
        Traffic.reset()
        AppSession.countBackClick = 0
        RxJavaPlugins.setComputationSchedulerHandler { computation }
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetRx() {
        RxJavaPlugins.reset()
    }

    fun grantPhoneState() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS)
    }

    fun startApp(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        finishLoad()
        return controller
    }

    /** Lets the home screen's 2 s load finish and runs what it posts. */
    fun finishLoad() {
        computation.advanceTimeBy(2, TimeUnit.SECONDS)
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Bytes an app received on a network, a number of days before today (0: today). */
    fun feed(uid: Int, networkType: Int, bytes: Long, daysAgo: Int = 0) {
        Traffic.add(networkType, uid, bytes, 0, DataUtil.getTodayRange()[0] - daysAgo * DAY + 1)
    }

    fun home(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("DATA_USAGE_TAG_ROOT") as HomeFragment

    val app get() = RuntimeEnvironment.getApplication()

    companion object {
        const val DAY = 24 * 60 * 60 * 1000L
        const val WIFI = ConnectivityManager.TYPE_WIFI
        const val MOBILE = ConnectivityManager.TYPE_MOBILE
    }
}
