package com.ixledor.datausage

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.PieEntry
import com.ixledor.datausage.service.DataUsageService
import com.ixledor.datausage.util.AppUtil
import com.ixledor.datausage.util.DataUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeTest : AppTest() {

    private fun columns(activity: MainActivity) =
        (home(activity).binding.mChart.data.getDataSetByIndex(0) as BarDataSet).values.map { it.y.toLong() }

    private fun slices(activity: MainActivity) =
        home(activity).binding.pieChart.data.dataSet.values.map { (it as PieEntry).label to it.value.toLong() }

    private fun label(activity: MainActivity, column: Int): String {
        val xAxis = home(activity).binding.mChart.xAxis
        return xAxis.valueFormatter.getFormattedValue(column.toFloat(), xAxis)
    }

    private fun installThreeApps() {
        Traffic.installApp(10001, "com.example.video", "Video")
        Traffic.installApp(10002, "com.example.maps", "Maps")
        Traffic.installApp(10003, "com.example.chat", "Chat")
    }

    @Test
    fun homeChartsShowSevenPeriodsOfTheFedTrafficAndAPieOfTheLastOne() {
        grantPhoneState()
        installThreeApps()
        for (day in 0..6) feed(10001, WIFI, 1000L * (day + 1), day)
        feed(10002, MOBILE, 500, 0)
        feed(10003, WIFI, 100, 0)
        val activity = startApp().get()
        val home = home(activity).binding

        assertEquals(listOf(7000L, 6000, 5000, 4000, 3000, 2000, 1600), columns(activity))
        assertEquals(DataUtil.getDailyLabel(0), label(activity, 6))
        assertEquals(DataUtil.getDailyLabel(6), label(activity, 0))
        assertEquals("", label(activity, 7))
        assertEquals(listOf("Video" to 1000L, "Maps" to 500L, "Chat" to 100L), slices(activity))
        assertEquals("1.6 KB\n" + DataUtil.getDailyLabel(0), home.pieChart.centerText.toString())
        assertEquals(0, Traffic.openStats)
    }

    @Test
    fun weeklyAndMonthlyColumnsSplitAtTheStartOfThisWeekAndMonth() {
        installThreeApps()
        val weekStart = DataUtil.getThisWeek()[0]
        Traffic.add(WIFI, 10001, 1000, 0, weekStart)
        Traffic.add(WIFI, 10001, 300, 0, weekStart - 1000)
        startApp().get().let { activity ->
            home(activity).binding.weekly.performClick()
            assertEquals(listOf(300L, 1000L), columns(activity).takeLast(2))
        }
        Traffic.reset()
        val monthStart = DataUtil.getThisMonth()[0]
        Traffic.add(WIFI, 10001, 2000, 0, monthStart)
        Traffic.add(WIFI, 10001, 700, 0, monthStart - 1)
        startApp().get().let { activity ->
            home(activity).binding.monthly.performClick()
            assertEquals(listOf(700L, 2000L), columns(activity).takeLast(2))
            assertEquals(DataUtil.getMonthlyLabel(0), label(activity, 6))
            assertEquals("2.0 KB\n" + DataUtil.getMonthlyLabel(0), home(activity).binding.pieChart.centerText.toString())
        }
    }

    @Test
    fun switchingTheDataTypeRedrawsBothChartsAndIsSaved() {
        grantPhoneState()
        installThreeApps()
        feed(10001, WIFI, 3000, 1)
        feed(10001, WIFI, 1000)
        feed(10002, MOBILE, 2000)
        val controller = startApp()
        val activity = controller.get()
        val home = home(activity).binding

        home.mobile.performClick()
        assertEquals(2, AppUtil.getDataStatisticType())
        assertEquals(listOf(0L, 2000L), columns(activity).takeLast(2))
        assertEquals(listOf("Maps" to 2000L, "Others" to 0L), slices(activity))
        home.wifi.performClick()
        assertEquals(1, AppUtil.getDataStatisticType())
        assertEquals(listOf(3000L, 1000L), columns(activity).takeLast(2))
        assertEquals(listOf("Video" to 1000L, "Others" to 0L), slices(activity))
        val again = controller.recreate().get()
        finishLoad()
        assertTrue(home(again).binding.wifi.isChecked)
    }

    @Test
    fun tappingAColumnShowsItsSizeAndRebuildsThePieForIt() {
        installThreeApps()
        feed(10001, WIFI, 2048, 3)
        feed(10002, WIFI, 1024, 3)
        feed(10003, WIFI, 512)
        val activity = startApp().get()
        val chart = home(activity).binding.mChart
        val columnThree = (3.5f * chart.width / 7)
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, columnThree, 10f, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, columnThree, 10f, 0))

        assertEquals("3.0 KB", chart.marker.findViewById<TextView>(R.id.tvContent).text.toString())
        assertEquals(listOf("Video" to 2048L, "Maps" to 1024L), slices(activity))
        assertEquals("3.0 KB\n" + DataUtil.getDailyLabel(3), home(activity).binding.pieChart.centerText.toString())
    }

    @Test
    fun theFeatureSwitchStopsAndStartsTheServiceAndHidesTheCharts() {
        val activity = startApp().get()
        val home = home(activity).binding
        assertEquals(DataUsageService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        home.dataUsageContainer.performClick()
        assertFalse(AppUtil.getAppEnable())
        assertFalse(home.dataUsageCheck.isChecked)
        assertEquals(View.GONE, home.barChartContainer.visibility)
        assertEquals(View.GONE, home.pieChartContainer.visibility)
        assertEquals(DataUsageService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)

        home.dataUsageContainer.performClick()
        assertTrue(home.dataUsageCheck.isChecked)
        assertEquals(View.VISIBLE, home.barChartContainer.visibility)
        assertEquals(DataUsageService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    private fun setUsageAccess(mode: Int) {
        val appOps = shadowOf(app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)
    }

    @Test
    fun withoutUsageAccessTheSwitchAsksForItAndOkLeadsToSettingsThenRestarts() {
        setUsageAccess(AppOpsManager.MODE_IGNORED)
        val activity = startApp().get()
        assertFalse(AppUtil.getAppEnable())
        assertEquals(View.GONE, home(activity).binding.barChartContainer.visibility)

        home(activity).binding.dataUsageContainer.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        setUsageAccess(AppOpsManager.MODE_ALLOWED)
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun withoutUsageAccessCancelFinishesTheActivity() {
        setUsageAccess(AppOpsManager.MODE_IGNORED)
        val activity = startApp().get()
        home(activity).binding.dataUsageContainer.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun trackerAndWarningAskForPhoneStateFirstAndItsGrantRestartsTheApp() {
        val activity = startApp().get()
        val home = home(activity).binding
        assertEquals(activity.getString(R.string.off), home.dataTrackerStatus.text.toString())
        for (row in listOf(home.dataTrackerContainer, home.dataWarningContainer)) {
            row.performClick()
            idle()
            assertEquals("DATA_USAGE_TAG_ROOT", activity.supportFragmentManager.findFragmentById(R.id.container)!!.tag)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(activity.getString(R.string.phone_calls_sum),
                dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
        }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_PHONE_NUMBERS), request.requestedPermissions.toList())

        grantPhoneState()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        idle()
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun notificationPermissionIsAskedOnceTheContentShows() {
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        shadowOf(notifications).setNotificationsEnabled(false)
        val controller = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(null, shadowOf(controller.get()).lastRequestedPermission)
        finishLoad()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(controller.get()).lastRequestedPermission.requestedPermissions.toList())
    }

    private fun pieOfToday(vararg bytes: Long): List<Pair<String, Long>> {
        Traffic.reset()
        bytes.forEachIndexed { i, b ->
            shadowOf(app.packageManager).setNameForUid(20000 + i, "app$i")
            feed(20000 + i, WIFI, b)
        }
        return slices(startApp().get())
    }

    @Test
    fun thePieGivesAppsOverThreePercentASliceAtMostFiveThenOthers() {
        assertEquals(listOf("app0" to 400L, "app1" to 200L, "app2" to 150L, "app3" to 100L, "app4" to 60L, "Others" to 90L),
            pieOfToday(400, 200, 150, 100, 60, 50, 40))
        // a remainder of at most 3% after three slices is left out
        assertEquals(listOf("app0" to 500L, "app1" to 300L, "app2" to 175L), pieOfToday(500, 300, 175, 25))
        assertEquals(listOf("app0" to 900L, "Others" to 100L), pieOfToday(900, 20, 20, 20, 20, 20))
        // when no app passes 3%, each app counts six times over
        val even = pieOfToday(*LongArray(40) { 25 })
        assertEquals(listOf(150L, 150L, 150L, 150L, 150L, 250L), even.map { it.second })
        assertEquals("Others", even.last().first)
    }
}
