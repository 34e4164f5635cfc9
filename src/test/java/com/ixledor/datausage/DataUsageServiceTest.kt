package com.ixledor.datausage

import android.app.Notification
import android.app.NotificationManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.Gravity
import com.ixledor.datausage.service.DataUsageService
import com.ixledor.datausage.util.AppUtil
import com.ixledor.datausage.util.DataUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

class DataUsageServiceTest : AppTest() {

    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private var eventTime = System.currentTimeMillis() - 30 * 60 * 1000L

    private fun bringToFront(packageName: String) {
        val usage = shadowOf(app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
        eventTime += 1000
        usage.addEvent(packageName, eventTime, UsageEvents.Event.MOVE_TO_FOREGROUND)
    }

    /** Lets the front-app detector poll once more. */
    private fun poll() = ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

    private fun startService() = Robolectric.buildService(DataUsageService::class.java).create().startCommand(0, 1)

    @Test
    fun theOngoingNotificationShowsTodaysMobileAndWifiTotals() {
        grantPhoneState()
        shadowOf(app.packageManager).setNameForUid(10001, "com.example.video")
        feed(10001, MOBILE, 3 * 1024 * 1024)
        feed(10001, WIFI, 5 * 1024 * 1024)
        feed(10001, MOBILE, 9 * 1024 * 1024, 1)
        val service = startService().get()
        assertEquals(true, shadowOf(service).lastForegroundNotification.flags and Notification.FLAG_ONGOING_EVENT != 0)

        bringToFront("com.example.video")
        poll()
        val ongoing = notifications.getNotification(1234)
        assertEquals("Today's mobile data used: 3.0 MB", ongoing.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(3L * 1024 * 1024, service.totalMobile)
        assertEquals(5L * 1024 * 1024, service.totalWiFi)

        // the totals are read again no sooner than 30 s later
        feed(10001, MOBILE, 1024 * 1024)
        bringToFront("com.example.maps")
        poll()
        assertEquals(3L * 1024 * 1024, service.totalMobile)
    }

    private fun setHomeScreen(packageName: String) {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        shadowOf(app.packageManager).addResolveInfoForIntent(home, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "Launcher" }
            filter = IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME) }
        })
    }

    @Test
    fun aFrontAppWithMobileDataTodayGetsAToastAtTheSavedPosition() {
        grantPhoneState()
        AppUtil.dataTrackerEnable = true
        AppUtil.position = 0
        setHomeScreen("com.example.launcher")
        val apps = listOf("com.example.video" to 4096L, "com.example.launcher" to 4096L, "com.example.quiet" to 1024L, app.packageName to 4096L)
        apps.forEachIndexed { i, (name, bytes) ->
            shadowOf(app.packageManager).setNameForUid(10001 + i, name)
            feed(10001 + i, MOBILE, bytes)
        }
        startService()

        for (quiet in listOf("com.example.launcher", app.packageName, "com.example.quiet")) {
            bringToFront(quiet)
            poll()
        }
        assertEquals(0, ShadowToast.shownToastCount())

        bringToFront("com.example.video")
        poll()
        assertEquals("4.0 KB", ShadowToast.getTextOfLatestToast())
        val tracker = shadowOf(app).shownToasts.first { it.view != null }
        assertEquals(Gravity.TOP, tracker.gravity)
    }

    @Test
    fun screenOffStopsTheDetectorAndTheTrackerSwitchOrUserPresentResumesIt() {
        grantPhoneState()
        AppUtil.dataTrackerEnable = true
        shadowOf(app.packageManager).setNameForUid(10001, "com.example.video")
        shadowOf(app.packageManager).setNameForUid(10002, "com.example.maps")
        feed(10001, MOBILE, 4096)
        feed(10002, MOBILE, 8192)
        val activity = startApp().get()
        startService()
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        idle()

        bringToFront("com.example.video")
        poll()
        assertEquals(0, ShadowToast.shownToastCount())

        home(activity).binding.dataTrackerContainer.performClick()
        idle()
        val tracker = activity.supportFragmentManager.findFragmentById(R.id.container)
            as com.ixledor.datausage.feature.datatracker.DataTrackerFragment
        tracker.binding.enableContainer.performClick()
        tracker.binding.enableContainer.performClick()
        idle()
        assertEquals(true, AppUtil.dataTrackerEnable)
        assertEquals("4.0 KB", ShadowToast.getTextOfLatestToast())

        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        idle()
        bringToFront("com.example.maps")
        poll()
        assertEquals(2, ShadowToast.shownToastCount())
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        idle()
        assertEquals("8.0 KB", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun mobileUseAt98PercentOfTheLimitWarnsOncePerCycle() {
        grantPhoneState()
        AppUtil.dataWarningEnable = true
        AppUtil.dataWarningType = 1
        AppUtil.dataWarningInput = 1f
        shadowOf(app.packageManager).setNameForUid(10001, "com.example.video")
        feed(10001, MOBILE, 1_027_000)
        bringToFront("com.example.video")
        startService().destroy()
        assertNull(notifications.getNotification(1235))

        feed(10001, MOBILE, 1_000)
        startService().destroy()
        val warning = notifications.getNotification(1235)
        assertEquals("You used 1003.9 KB of mobile data", warning.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(0, Traffic.openStats)
        assertEquals(DataUtil.getStartDateUsageCycleStamp(), AppUtil.startDateUsageCycleStamp)

        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        startService().destroy()
        assertNull(notifications.getNotification(1235))

        AppUtil.startDateUsageCycleStamp = DataUtil.getStartDateUsageCycleStamp() - DAY
        startService()
        assertEquals("You used 1003.9 KB of mobile data",
            notifications.getNotification(1235).extras.getString(Notification.EXTRA_TEXT))
    }
}
