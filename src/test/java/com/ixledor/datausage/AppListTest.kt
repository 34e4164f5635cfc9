/*
 * Robolectric tests of the per-app usage list opened from the home pie chart. Each test feeds
 * traffic for three installed apps and opens the list. It then checks the period label with its
 * total, and each visible row's name, size and share bar. These checks are repeated after changing
 * the data type, the period, or, for premium users only, a custom date range.
 */
package com.ixledor.datausage

import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ProgressBar
import android.widget.TextView
import com.ixledor.datausage.databinding.FragmentDataUsageAppBinding
import com.ixledor.datausage.feature.datausage.DataUsageAppFragment
import com.ixledor.datausage.util.DataUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

class AppListTest : AppTest() {

    /**
     * Maps gets 100 Wi-Fi plus 500 mobile, Video 300 Wi-Fi and Chat 100 mobile: 1000 B in all.
     */
    private fun feedThreeApps() {
        grantPhoneState()
        Traffic.installApp(10001, "com.example.video", "Video")
        Traffic.installApp(10002, "com.example.maps", "Maps")
        Traffic.installApp(10003, "com.example.chat", "Chat")
        feed(10001, WIFI, 300)
        feed(10002, WIFI, 100)
        feed(10002, MOBILE, 500)
        feed(10003, MOBILE, 100)
    }

    /** Opens the app list from the home pie. */
    private fun openList(activity: MainActivity): FragmentDataUsageAppBinding {
        home(activity).binding.pieChart.performClick()
        idle()
        val list = activity.supportFragmentManager.findFragmentById(R.id.container) as DataUsageAppFragment
        return list.binding
    }

    /** Name, size and share bar of each row shown. */
    private fun rows(list: FragmentDataUsageAppBinding): List<Triple<String, String, Int>> {
        val recycler = list.recyclerView
        // Laying the RecyclerView out at a fixed size makes it create its item views; without
        // that, childCount stays 0 and no rows are read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 320, 2000)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) as ViewGroup }.map {
            Triple(it.findViewById<TextView>(R.id.app_name).text.toString(),
                it.findViewById<TextView>(R.id.app_usage).text.toString(),
                it.findViewById<ProgressBar>(R.id.progressBar).progress)
        }
    }

    @Test
    fun thePieOpensTheAppsOfItsPeriodLargestFirstWithTheirShares() {
        feedThreeApps()
        val list = openList(startApp().get())
        assertEquals(View.VISIBLE, list.swipeRefresh.visibility)
        assertEquals(View.GONE, list.loading.visibility)
        assertEquals(DataUtil.getDailyLabel(0) + "   1000 B", list.unlocks.text.toString())
        // Each share is size over total: 600, 300 and 100 of 1000 give 60, 30 and 10.
        assertEquals(listOf(Triple("Maps", "600 B", 60), Triple("Video", "300 B", 30), Triple("Chat", "100 B", 10)), rows(list))
    }

    @Test
    fun theDataTypeDialogFiltersTheAppsAndSumsThemAgain() {
        feedThreeApps()
        val list = openList(startApp().get())
        list.filter.performClick()
        // Item 2 keeps only the mobile traffic, so the Wi-Fi-only Video row disappears.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        assertEquals(DataUtil.getDailyLabel(0) + "   600 B", list.unlocks.text.toString())
        // 500 of 600 is 83.3 and 100 of 600 is 16.7, so the bar values are truncated, not rounded.
        assertEquals(listOf(Triple("Maps", "500 B", 83), Triple("Chat", "100 B", 16)), rows(list))
    }

    @Test
    fun thisWeekReloadsTheAppsOfTheWholeWeek() {
        feedThreeApps()
        // The extra 1000 B at getThisWeek()[0] must count, and the 5000 B one ms before it must
        // not.
        Traffic.add(WIFI, 10003, 1000, 0, DataUtil.getThisWeek()[0])
        Traffic.add(WIFI, 10003, 5000, 0, DataUtil.getThisWeek()[0] - 1)
        val list = openList(startApp().get())
        val openBefore = Traffic.openStats
        list.spinnerContainer.performClick()
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1)
        idle()
        assertEquals("This week", list.spinner.text.toString())
        // 1000 B fed today plus 1000 B at the week's start make 2000 B, and Chat's 100 + 1000 =
        // 1100 B is 55 percent of that.
        assertEquals(DataUtil.getWeeklyLabelFull(0) + "   2.0 KB", list.unlocks.text.toString())
        assertEquals(Triple("Chat", "1.1 KB", 55), rows(list).first())
        // The period change must not raise Traffic.openStats.
        assertEquals(openBefore, Traffic.openStats)
    }

    @Test
    fun aCustomDateRangeIsForPremiumUsersOnly() {
        feedThreeApps()
        val activity = startApp().get()
        val list = openList(activity)
        list.spinnerContainer.performClick()
        // Item 3 is the custom range; without premium it only shows a toast, and the period stays
        // Today.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(3)
        idle()
        assertEquals("Only the premium version supports this", ShadowToast.getTextOfLatestToast())
        assertEquals("Today", list.spinner.text.toString())

        // Buying the first product id sets premium and restarts MainActivity, as the next started
        // activity shows.
        activity.iapConnector!!.deliverPurchase("com.ixledor.datausage")
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        feed(10003, WIFI, 4000, 4)
        feed(10003, WIFI, 8000, 1)
        // A new activity is built and set up here, since Robolectric only records the restart
        // intent.
        val premium = openList(Robolectric.buildActivity(MainActivity::class.java).setup().get().also { finishLoad() })
        premium.spinnerContainer.performClick()
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(3)
        idle()
        val picker = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // The dialog's DatePickers come back in view-tree order: the start date first, then the
        // end date.
        val (start, end) = datePickers(picker.window!!.decorView)
        val from = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -5) }
        val to = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -3) }
        start.updateDate(from[Calendar.YEAR], from[Calendar.MONTH], from[Calendar.DAY_OF_MONTH])
        end.updateDate(to[Calendar.YEAR], to[Calendar.MONTH], to[Calendar.DAY_OF_MONTH])
        picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals("Custom date", premium.spinner.text.toString())
        // The range must hold only the 4000 B fed with 4, which shows as 3.9 KB; the 8000 B fed
        // with 1 and today's traffic must fall outside.
        assertEquals(DataUtil.getDateLabel(from.timeInMillis) + " - " + DataUtil.getDateLabel(to.timeInMillis) + "   3.9 KB",
            premium.unlocks.text.toString())
        assertEquals(listOf(Triple("Chat", "3.9 KB", 100)), rows(premium))
    }

    /**
     * A depth-first search of the view tree that collects its DatePickers.
     */
    private fun datePickers(view: View): List<DatePicker> = when (view) {
        is DatePicker -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { datePickers(view.getChildAt(it)) }
        else -> emptyList()
    }
}
