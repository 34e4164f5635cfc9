/*
 * Allows the usage-stats app op through the AppOpsManager shadow and feeds Traffic seven days of
 * Wi-Fi and mobile records for three installed apps. It then starts the app and reports the home
 * screen three ways: the visible texts from a walk of the view tree, the values the bar and pie
 * charts hold, formatted by DataUtil, and a PNG drawn from the decor view. The chart values are
 * read from the chart objects, so the printout does not depend on how the charts paint.
 */
package com.ixledor.datausage

import android.app.AppOpsManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.mikephil.charting.data.BarDataSet
import com.ixledor.datausage.util.DataUtil
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: not part of the test run (see README). Feeds a few apps' traffic, starts the app,
 * prints the texts on screen and writes target/start.png, in a window tall enough for the whole
 * home screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1100dp")
class StartAppTest : AppTest() {
    @Test
    fun start() {
        val appOps = shadowOf(app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        grantPhoneState()
        val apps = listOf("com.example.video" to "Video", "com.example.maps" to "Maps", "com.example.chat" to "Chat")
        val hour = 60 * 60 * 1000L
        apps.forEachIndexed { i, (packageName, label) ->
            val uid = 10001 + i
            Traffic.installApp(uid, packageName, label)
            for (day in 0..6) {
                val time = System.currentTimeMillis() - day * 24 * hour
                // Wi-Fi download falls with the app's index and rises with the day's age: Video (i
                // = 0) gets 120,000,000 bytes today and 120 + 6 × 15 = 210 million six days ago,
                // and Chat (i = 2) gets 40 to 130 million. Mobile download is a flat 9, 18 or 27
                // million a day.
                Traffic.add(ConnectivityManager.TYPE_WIFI, uid, (3 - i) * 40_000_000L + day * 15_000_000L, 2_000_000L, time)
                Traffic.add(ConnectivityManager.TYPE_MOBILE, uid, (i + 1) * 9_000_000L, 1_000_000L, time)
            }
        }
        val activity = startApp().get()
        val root = activity.window.decorView
        printTexts(root)
        val charts = home(activity).binding
        val xAxis = charts.mChart.xAxis
        (charts.mChart.data.getDataSetByIndex(0) as BarDataSet).values.forEach {
            println("column ${xAxis.valueFormatter.getFormattedValue(it.x, xAxis)}: ${DataUtil.byteToGbMb(it.y.toLong())}")
        }
        charts.pieChart.data.dataSet.values.forEach { println("pie ${it.label}: ${DataUtil.byteToGbMb(it.value.toLong())}") }
        println("pie centre: ${charts.pieChart.centerText.toString().replace("\n", " ")}")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target folder must already exist, since opening the stream fails otherwise.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote target/start.png")
    }

    /**
     * Depth-first walk that prunes any view that is not VISIBLE, so text inside a GONE or
     * INVISIBLE container is never printed; TextView subclasses such as buttons are printed too.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
