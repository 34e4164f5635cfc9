/*
 * Runs as a foreground service that gets package names from an AppChecker callback, set up with a
 * 1000 ms timeout, and reacts to each one. When the package changes, it shows a custom toast with
 * that app's daily mobile usage. At most once per 30 seconds it reloads the day's mobile and Wi-Fi
 * totals, refreshes the ongoing notification and may post a one-time data warning. A broadcast
 * receiver stops the checker when the screen turns off and restarts it on unlock or on the
 * settings action. The callback and the notification builders share lastPackage, timeStart,
 * totalMobile and totalWiFi.
 */
package com.ixledor.datausage.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationCompat

import com.ixledor.datausage.MainActivity
import com.ixledor.datausage.R
import com.ixledor.datausage.detectors.AppChecker
import com.ixledor.datausage.util.AppUtil
import com.ixledor.datausage.util.DataUtil

class DataUsageService : Service() {

    /**
     * Holds the package from the previous callback; because it starts empty, the first reported
     * package counts as a change.
     */
    var lastPackage = ""
    companion object {
        private const val NOTIFICATION_ID = 1234
        private const val NOTIFICATION_WARNING_ID = 1235
    }
    private var appChecker: AppChecker? = null
    private lateinit var toast : Toast
    private var view: View? = null
    private var icon: ImageView? = null
    private var data: TextView? = null
    /**
     * Starting at 0 makes the elapsed-time test in the checker callback pass on the first
     * callback, so the totals load at once.
     */
    private var timeStart: Long = 0L
    /**
     * The day's totals from DataUtil; getTitle, getContent and getTodayTitle format them for the
     * notification.
     */
    var totalMobile = 0L
    var totalWiFi = 0L
    /**
     * Guards unregisterReceiver in onDestroy, which throws if the receiver was never registered.
     */
    private var receiverRegistered = false

    private val notifyEnableReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null || intent.action == null) {
                return
            }
            // Only screen-off stops the checker; unlock and the settings action both recheck the
            // usage cycle and start it again.
            if (intent.action == Intent.ACTION_SCREEN_OFF) {
                stopChecker()
            } else {
                updateStartDateUsageCycle()
                startChecker()
            }
        }
    }

    /**
     * Re-arms the data warning once per usage cycle: when the cycle start from DataUtil differs
     * from the stored stamp, the stamp is saved and needShowDataWarning is set so
     * handleDataWarning can fire again.
     */
    private fun updateStartDateUsageCycle() {
        if (AppUtil.dataWarningEnable) {
            val startDate = DataUtil.getStartDateUsageCycleStamp()
            if (startDate != AppUtil.startDateUsageCycleStamp) {
                AppUtil.startDateUsageCycleStamp = startDate
                AppUtil.needShowDataWarning = true
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Calls startForeground, so the service is in the foreground before the checker and
        // receiver are set up.
        createNotification()
        appChecker = AppChecker()
        startChecker()

        // Listens for screen off, device unlock and the settings action this app sends.
        val filter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        filter.addAction("com.ixledor.datausage.action_settings")

        registerReceiver(notifyEnableReceiver, filter,  RECEIVER_EXPORTED)
        receiverRegistered = true

        // The inflater is wrapped in AppTheme because a Service context has no activity theme for
        // the toast layout to resolve attributes against.
        val inflater = (this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).cloneInContext(
            ContextThemeWrapper(this, R.style.AppTheme)
        )
        view = inflater.inflate(R.layout.dialog_tracker, null)
        icon = view!!.findViewById<ImageView>(R.id.icon)
        data = view!!.findViewById<TextView>(R.id.data)
        toast = Toast(this)
        toast.duration = Toast.LENGTH_SHORT

        // The same Toast and view are reused for every show; handleDataTracker only swaps the icon
        // and the text.
        toast.view = view
        updateStartDateUsageCycle()
    }

    override fun onDestroy() {
        stopChecker()
        removeNotification()
        if (receiverRegistered) {
            unregisterReceiver(notifyEnableReceiver)
            receiverRegistered = false
        }
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Starts watching app changes.
     */
    private fun startChecker() {
        appChecker!!
            .whenAny { process: String ->
                if (process != lastPackage) {
                    if(AppUtil.dataTrackerEnable){
                        handleDataTracker(process)
                    }
                }

                // Example: if the last refresh was at t, a callback at t+29000 skips this block
                // and one at t+31000 runs it and resets timeStart.
                if (System.currentTimeMillis() - timeStart > 30000) {
                    if(AppUtil.dataWarningEnable && AppUtil.needShowDataWarning){
                        handleDataWarning()
                    }
                    // Only the day's mobile and Wi-Fi totals of this result are read here.
                    val usage = DataUtil.getDailyDataUsageForApp(this,"")
                    totalMobile = usage.totalMobile
                    totalWiFi = usage.totalWiFi
                    updateNotification()
                    timeStart = System.currentTimeMillis()
                }
                // Updated after every callback, so the next change test compares against the
                // latest package.
                lastPackage = process
            }
            .timeout(1000)
            .start(this)
    }

    private fun handleDataTracker(process: String) {
        // The home screen and this app itself never get a usage toast.
        if (AppUtil.isHomeScreen(this, process) || process == packageName) return
        val usage = DataUtil.getDailyDataUsageForApp(this,process)
        // Cancels a toast still on screen so the new app's figure replaces it at once.
        if (toast.view!!.isShown) {
            toast.cancel()
        }
        // Shows only above 1024: a value of 1024 shows nothing, 1025 shows the toast.
        if (usage.appMobile > 1024) {
            icon?.setImageDrawable(AppUtil.getPackageIcon(this@DataUsageService, process))
            data?.text = DataUtil.byteToGbMb(usage.appMobile)
            // Position 0 places it at the top, 1 in the center, and any other value at the bottom,
            // each shifted 40 to the side.
            when (AppUtil.position) {
                0 -> toast.setGravity(Gravity.TOP, 40, 80)
                1 -> toast.setGravity(Gravity.CENTER, 40, 0)
                else -> toast.setGravity(Gravity.BOTTOM, 40, 80)
            }
            toast.show()
                Toast.makeText(
                    this@DataUsageService,
                    DataUtil.byteToGbMb(usage.appMobile),
                    Toast.LENGTH_SHORT
                ).show()

        }
    }
    private fun handleDataWarning(){
        val usage = DataUtil.getMobileDataWarning(this@DataUsageService)
        // Example: with a warning input of 1000, the warning fires once usage reaches 980.
        // Clearing the flag keeps it from repeating until updateStartDateUsageCycle sees a new
        // cycle.
        if(usage >= 0.98 * DataUtil.getDataWarningInput()){
            AppUtil.needShowDataWarning = false
            sendNotificationDataWarning(usage)
        }
    }
    /**
     * Stops watching app changes.
     */
    private fun stopChecker() {
        appChecker?.stop()
    }

    /**
     * Builds the first ongoing notification from the current totals, which are still 0 here. The
     * channel "10001" uses minimum importance, with no sound and no badge.
     */
    fun createNotification() {
        val notificationIntent = Intent(this, MainActivity::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingFlags: Int =
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        // Every builder in this service uses request code 0 with the same intent, so
        // FLAG_UPDATE_CURRENT makes them share one PendingIntent.
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, pendingFlags)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "10001",
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_MIN
            )
            channel.setSound(null, null)
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }
        val builder =
            NotificationCompat.Builder(this, "10001")
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setContentTitle(getTitle())
            .setContentText(getContent())
            .setAutoCancel(false)
            .setOngoing(true)
            .setChannelId("10001")
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(pendingIntent)

        startForeground(NOTIFICATION_ID, builder.build())
    }

    /**
     * @return START_STICKY
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each start command only refreshes the notification; START_STICKY asks the system to
        // recreate the service if it is killed.
        updateNotification()
        return START_STICKY
    }

    /**
     * Rebuilds the ongoing notification with a custom RemoteViews layout. Posting it under
     * NOTIFICATION_ID replaces the foreground notification in place.
     */
    private fun updateNotification() {
        val notificationIntent = Intent(this, MainActivity::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingFlags: Int =
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, pendingFlags)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "10001",
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_MIN
            )
            channel.setSound(null, null)
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }
        val builder =
            NotificationCompat.Builder(this, "10001")
        val notificationView = RemoteViews(
            packageName,
            R.layout.notification
        )
        notificationView.setTextViewText(R.id.title, getTitle())
        notificationView.setTextViewText(R.id.content, getContent())
        // The title slot holds the mobile figure and the content slot the Wi-Fi figure, so the
        // labels are paired to match.
        notificationView.setTextViewText(R.id.content_label, getString(R.string.wifi_data_used))
        notificationView.setTextViewText(R.id.title_label, getString(R.string.mobile_data_used))

        builder.setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(getTodayTitle())
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(notificationView)
            .setAutoCancel(false)
            .setOngoing(true)
            .setChannelId("10001")
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setContentIntent(pendingIntent)

        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }

    private fun getTodayTitle(): String {
        return getString(R.string.today_mobile_data_used) + " " + DataUtil.byteToGbMb(totalMobile)
    }

    private fun getTitle(): String {
        return DataUtil.byteToGbMb(totalMobile)
    }

    private fun getContent(): String {
        return DataUtil.byteToGbMb(totalWiFi)
    }
    /**
     * Posts under its own ID and channel "102", so it never replaces the ongoing notification. It
     * is not ongoing, so the user can dismiss it.
     */
    private fun sendNotificationDataWarning(usage: Long) {
        val notificationIntent = Intent(this, MainActivity::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingFlags: Int =
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, pendingFlags)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance lets the warning alert, unlike the silent minimum-importance channel
            // "10001".
            val channel = NotificationChannel("102", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
        val builder =
            NotificationCompat.Builder(this, "102")
        builder.setSmallIcon(R.drawable.ic_noti_warning)
        builder.setContentTitle(getString(R.string.data_warning))
            .setContentText(getString(R.string.you_used) + " " + DataUtil.byteToGbMb(usage) + " " + getString(R.string.mobile_data))
            .setAutoCancel(false)
            .setChannelId("102")
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(pendingIntent)

        notificationManager.notify(NOTIFICATION_WARNING_ID, builder.build())
    }


    private fun removeNotification() {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Cancels only the ongoing notification; a posted data warning stays until the user
        // dismisses it.
        notificationManager.cancel(NOTIFICATION_ID)
    }
}
