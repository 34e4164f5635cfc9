/*
 * Turns clock time into millisecond ranges and labels, formats byte counts and durations as text,
 * and sums per-app traffic from NetworkStatsManager. The range helpers each return a two-element
 * LongArray of start and end, and the query methods pass that pair to querySummary. The daily,
 * weekly, monthly and custom-range queries run a mobile pass and then a wifi pass, each filling a
 * map keyed by the name from getKey, and then merge the two maps into one DataUsageModel per key.
 * Cycle and warning values come from settings held in AppUtil.
 */
package com.ixledor.datausage.util

import android.annotation.SuppressLint
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.format.DateFormat
import com.ixledor.datausage.model.DataUsageAppResult
import com.ixledor.datausage.model.DataUsageModel
import com.ixledor.datausage.model.DataUsageResult
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Stateless singleton: each method reads the clock, the Calendar default time zone or AppUtil
 * settings when it is called, so results change with the time of day and user settings.
 */
object DataUtil {

    /**
     * One day in milliseconds; the day and week offsets below are fixed multiples of it rather
     * than calendar steps.
     */
    private const val A_DAY = 24 * 60 * 60 * 1000L

    /**
     * Seven days in milliseconds, used to step back whole weeks from the start of the current
     * week.
     */
    private const val A_WEEK = 7 * A_DAY

    /**
     * 0 : Today
     * 1 : 1 day ago
     * 2 : 2 days ago ...
     **/
    fun getWeeklyTimeRange(dayBefore: Int): LongArray {
        // Midnight today is the anchor; for dayBefore 2 the result is [midnight - 2 days, midnight
        // - 1 day], so each past day spans exactly A_DAY.
        val instance = Calendar.getInstance()
        instance[Calendar.HOUR_OF_DAY] = 0
        instance[Calendar.MINUTE] = 0
        instance[Calendar.SECOND] = 0
        instance[Calendar.MILLISECOND] = 0
        val todayStamp = instance.timeInMillis
        // Today ends at the current instant rather than the next midnight, so the range never
        // reaches into the future.
        return if (dayBefore == 0) {
            longArrayOf(instance.timeInMillis, System.currentTimeMillis())
        } else {
            longArrayOf(
                todayStamp - dayBefore * A_DAY,
                todayStamp - (dayBefore - 1) * A_DAY
            )
        }

    }

    /**
     * Integer division drops sub-second milliseconds; e.g. 3725000 ms is 3725 s, which gives "1h
     * 2m 5s", while 59999 ms gives "59s".
     */
    fun formatMilliSeconds(milliSeconds: Long): String {
        val seconds = milliSeconds / 1000
        return when {
            seconds < 60 -> String.format("%ss", seconds)
            seconds < 3600 -> String.format("%sm %ss", seconds / 60, seconds % 60)
            else -> String.format(
                "%sh %sm %ss",
                seconds / 3600,
                seconds % 3600 / 60,
                seconds % 3600 % 60
            )
        }
    }

    /**
     * Returns the same range as getWeeklyTimeRange(0) and getDailyRange(0): midnight today up to
     * now.
     */
    fun getTodayRange(): LongArray {
        val end = System.currentTimeMillis()
        val start = Calendar.getInstance()
        start[Calendar.HOUR_OF_DAY] = 0
        start[Calendar.MINUTE] = 0
        start[Calendar.SECOND] = 0
        start[Calendar.MILLISECOND] = 0
        return longArrayOf(start.timeInMillis, end)
    }


    /**
     * Midnight today in the default time zone; the day-based usage cycle starts here.
     */
    private fun getStartToday(): Long {
        val instance = Calendar.getInstance()
        instance[Calendar.HOUR_OF_DAY] = 0
        instance[Calendar.MINUTE] = 0
        instance[Calendar.SECOND] = 0
        instance[Calendar.MILLISECOND] = 0
        return instance.timeInMillis
    }

    /**
     * Same offsets as getWeeklyTimeRange: dayAgo 0 gives [midnight, now], and dayAgo 3 gives
     * [midnight - 3 days, midnight - 2 days].
     */
    private fun getDailyRange(dayAgo: Int): LongArray {
        val instance = Calendar.getInstance()
        instance[Calendar.HOUR_OF_DAY] = 0
        instance[Calendar.MINUTE] = 0
        instance[Calendar.SECOND] = 0
        instance[Calendar.MILLISECOND] = 0
        val todayStamp = instance.timeInMillis
        val start = todayStamp - dayAgo * A_DAY
        val end = if (dayAgo == 0) System.currentTimeMillis() else todayStamp - (dayAgo - 1) * A_DAY
        return longArrayOf(start, end)
    }

    /**
     * Setting DAY_OF_WEEK to the locale's first day moves the calendar back to the start of the
     * current week before the time fields are cleared.
     */
    private fun getWeeklyRange(weekAgo: Int): LongArray {
        val instance = Calendar.getInstance()
        instance[Calendar.DAY_OF_WEEK] = instance.firstDayOfWeek
        instance[Calendar.HOUR_OF_DAY] = 0
        instance[Calendar.MINUTE] = 0
        instance[Calendar.SECOND] = 0
        instance[Calendar.MILLISECOND] = 0
        val start =
            instance.timeInMillis - (weekAgo * A_WEEK)
        val end =
            if (weekAgo == 0) System.currentTimeMillis() else instance.timeInMillis - (weekAgo - 1) * A_WEEK - 10
        return longArrayOf(start, end)
    }

    /**
     * Month boundaries come from getStartMonth, so month lengths vary with the calendar; offset 1
     * gives [first of last month, first of this month].
     */
    private fun getMonthlyRange(offset: Int): LongArray {
        val start = getStartMonth(offset)
        // A past month ends exactly at the next month's start, while the current month ends at
        // now.
        val end = if (offset == 0) System.currentTimeMillis() else getStartMonth(offset - 1)
        return longArrayOf(start, end)
    }

    /**
     * Start of the current week for the default locale, up to now; the same anchor as
     * getWeeklyRange(0).
     */
    fun getThisWeek(): LongArray {
        val instance = Calendar.getInstance()
        instance[Calendar.DAY_OF_WEEK] = instance.firstDayOfWeek
        instance[Calendar.HOUR_OF_DAY] = 0
        instance[Calendar.MINUTE] = 0
        instance[Calendar.SECOND] = 0
        instance[Calendar.MILLISECOND] = 0
        return longArrayOf(
            instance.timeInMillis,
            System.currentTimeMillis()
        )
    }

    /**
     * First day of the current month at midnight, up to now.
     */
    fun getThisMonth(): LongArray {
        val instance = Calendar.getInstance()
        instance[Calendar.DAY_OF_MONTH] = 1
        instance[Calendar.HOUR_OF_DAY] = 0
        instance[Calendar.MINUTE] = 0
        instance[Calendar.SECOND] = 0
        instance[Calendar.MILLISECOND] = 0
        return longArrayOf(
            instance.timeInMillis,
            System.currentTimeMillis()
        )
    }

    /**
     * Month 0 is January in Calendar, so the start is January 1 at midnight of the current year.
     */
    fun getThisYear(): LongArray {
        val end = System.currentTimeMillis()
        val start = Calendar.getInstance()
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        start[Calendar.YEAR] = currentYear
        start[Calendar.MONTH] = 0
        start[Calendar.DAY_OF_MONTH] = 1
        start[Calendar.HOUR_OF_DAY] = 0
        start[Calendar.MINUTE] = 0
        start[Calendar.SECOND] = 0
        start[Calendar.MILLISECOND] = 0
        return longArrayOf(start.timeInMillis, end)
    }


    /**
     * Returns the start of the current usage cycle: the start of today when the cycle type is 0,
     * otherwise the most recent occurrence of the configured day of month.
     */
    fun getStartDateUsageCycleStamp(): Long {
        if (AppUtil.usageCycleType == 0) {
            return getStartToday()
        }
        // If the cycle day has already come this month it is used in this month; e.g. a cycle day
        // of 15 on the 20th gives the 15th of this month.
        if (getDateOfMonth() >= AppUtil.startDateUsageCycle) {
            val instance = Calendar.getInstance()
            instance[Calendar.DAY_OF_MONTH] = AppUtil.startDateUsageCycle
            instance[Calendar.HOUR_OF_DAY] = 0
            instance[Calendar.MINUTE] = 0
            instance[Calendar.SECOND] = 0
            instance[Calendar.MILLISECOND] = 0
            return instance.timeInMillis
        }
        // Otherwise the cycle began last month; e.g. a cycle day of 15 on the 10th gives the 15th
        // of the previous month.
        val instance = Calendar.getInstance()
        instance.add(Calendar.MONTH, -1) // subtract one month from current date
        instance[Calendar.DAY_OF_MONTH] = AppUtil.startDateUsageCycle
        instance[Calendar.HOUR_OF_DAY] = 0
        instance[Calendar.MINUTE] = 0
        instance[Calendar.SECOND] = 0
        instance[Calendar.MILLISECOND] = 0
        return instance.timeInMillis
    }


    /**
     * Turns the stored warning amount into bytes: type 0 scales by 1024^3 and any other type by
     * 1024^2, so an input of 2 with type 0 gives 2147483648.
     */
    fun getDataWarningInput(): Float {
        return if (AppUtil.dataWarningType == 0) {
            AppUtil.dataWarningInput * 1024 * 1024 * 1024
        } else {
            AppUtil.dataWarningInput * 1024 * 1024
        }
    }

    /**
     * The start day's midnight and the end day's last millisecond, so both whole days are inside
     * the range.
     */
    fun getDateRange(start: Date, end: Date): LongArray {
        return longArrayOf(
            beginOfDay(start),
            endOfDay(end)
        )
    }

    /**
     * One whole calendar day: from 00:00:00.000 to 23:59:59.999 of the given date.
     */
    fun getDateRange(date: Date): LongArray {
        return longArrayOf(
            beginOfDay(date),
            endOfDay(date)
        )
    }

    /**
     * Today's day of month, 1-based; compared with the cycle start day above.
     */
    private fun getDateOfMonth(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = Date(System.currentTimeMillis())
        return calendar[Calendar.DAY_OF_MONTH]
    }

    /**
     * Calendar.MONTH is zero-based, so January gives 0 and December gives 11.
     */
    fun getMonthOfYear(): Int = Calendar.getInstance().let {
        it.time = Date(System.currentTimeMillis())
        it[Calendar.MONTH]
    }

    /**
     * Keeps the date of the given Date and clears the time of day in the default time zone.
     */
    private fun beginOfDay(date: Date): Long {
        val start = Calendar.getInstance()
        start.time = date
        start[Calendar.HOUR_OF_DAY] = 0 // 0 for 24h and 00
        start[Calendar.MINUTE] = 0
        start[Calendar.SECOND] = 0
        start[Calendar.MILLISECOND] = 0
        return start.timeInMillis
    }

    /**
     * Sets the last millisecond of that day, 23:59:59.999, so an inclusive end time covers the
     * whole day.
     */
    private fun endOfDay(date: Date): Long {
        val end = Calendar.getInstance()
        end.time = date
        end[Calendar.HOUR_OF_DAY] = 23
        end[Calendar.MINUTE] = 59
        end[Calendar.SECOND] = 59
        end[Calendar.MILLISECOND] = 999
        return end.timeInMillis
    }

    /**
     * offset : 0 -> current month, 1 -> last month, 2 -> 2 months ago
     */
    private fun getStartMonth(offset: Int): Long {
        val instance = Calendar.getInstance()
        // The month is stepped back before the day is set to 1, so offset 2 in March gives January
        // 1 at midnight.
        instance.add(Calendar.MONTH, -offset) // subtract offset months from current date
        instance[Calendar.DAY_OF_MONTH] = 1
        instance[Calendar.HOUR_OF_DAY] = 0
        instance[Calendar.MINUTE] = 0
        instance[Calendar.SECOND] = 0
        instance[Calendar.MILLISECOND] = 0
        return instance.timeInMillis
    }


    /**
     * Values under 1024 show raw bytes; e.g. 512 gives "512 B".
     */
    fun byteToGbMb(bytes: Long): String {
        if (bytes < 1024) {
            return "$bytes B"
        }
        // exponent of 1024 picks the unit prefix
        val exp = (Math.log(bytes.toDouble()) / Math.log(1024.0)).toInt()
        // The exponent picks the prefix, with 1 for K through 6 for E; e.g. 1536 bytes gives exp
        // 1, "K", and 1536 / 1024 = 1.5, which prints as "1.5 KB" with the default locale's
        // decimal mark.
        val unit = "" + "KMGTPE"[exp - 1]
        return String.format(
            Locale.getDefault(),
            "%.1f %sB",
            bytes / Math.pow(1024.0, exp.toDouble()),
            unit
        )
    }

    /**
     * Always in gigabytes with one decimal, using float division; 1073741824 bytes gives "1.0 GB"
     * and small values give "0.0 GB".
     */
    fun byteToGb(bytes: Long): String {
        return String.format(Locale.getDefault(), "%.1f GB", bytes * 1f / (1024 * 1024 * 1024))
    }

    /**
     * Returns 0 when the package is not installed; the exception is only printed.
     */
    fun getAppUid(packageManager: PackageManager, packageName: String): Int {
        var appUid = 0
        try {
            appUid = packageManager.getApplicationInfo(packageName, 0).uid
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return appUid
    }

    /**
     * Takes the first package that shares the uid, or "" when the lookup returns null or that
     * first name is null or empty.
     */
    fun getPackagesForUid(context: Context, appUid: Int): String {
        var packageName = ""
        val packages = context.packageManager.getPackagesForUid(appUid)
        if (packages != null && packages[0] != null && packages[0].isNotEmpty()) {
            packageName = packages[0]
        }
        return packageName
    }

    /**
     * Under a minute still shows a minute field ("0m 45s"); from one hour up seconds are dropped,
     * so 7260000 ms gives "2h 1m".
     */
    fun formatMilliSecondsToHour(milliSeconds: Long): String {
        val seconds = milliSeconds / 1000
        return when {
            seconds < 60 -> String.format("%sm %ss", 0, seconds)
            seconds < 3600 -> String.format("%sm %ss", seconds / 60, seconds % 60)
            else -> String.format(
                "%sh %sm",
                seconds / 3600,
                seconds % 3600 / 60
            )
        }
    }

    /**
     * Uses the same week bounds as getWeeklyRange and formats each end as MM/dd, e.g. "03/04 -
     * 03/10"; the current week ends with today's date.
     */
    fun getWeeklyLabelFull(weekAgo: Int): String {
        val instance = Calendar.getInstance()
        instance[Calendar.DAY_OF_WEEK] = instance.firstDayOfWeek
        instance[Calendar.HOUR_OF_DAY] = 0
        instance[Calendar.MINUTE] = 0
        instance[Calendar.SECOND] = 0
        instance[Calendar.MILLISECOND] = 0
        val start =
            instance.timeInMillis - (weekAgo * A_WEEK)
        val end =
            if (weekAgo == 0) System.currentTimeMillis() else instance.timeInMillis - (weekAgo - 1) * A_WEEK - 10
        return "${getDateLabel(start)} - ${getDateLabel(end)}"
    }

    /**
     * offset : 0 -> now, 1 -> yesterday, 2 -> 2 days ago
     */
    fun getDailyLabel(offset: Int): String {
        // Steps back offset calendar days from now and formats as MM/dd with Locale.US, so offset
        // 1 on March 5 gives "03/04".
        val c: Calendar = GregorianCalendar.getInstance()
        c.time = Date()
        c.add(Calendar.DAY_OF_YEAR, -offset)
        return SimpleDateFormat("MM/dd", Locale.US).format(c.time)
    }

    /**
     * Steps back offset weeks and shows the week-of-year number for the default locale; offset 1
     * in week 10 gives "W9".
     */
    private fun getWeeklyLabel(offset: Int): String {
        val c: Calendar = GregorianCalendar.getInstance()
        c.time = Date()
        c.add(Calendar.WEEK_OF_YEAR, -offset)

        return "W" + c.get(Calendar.WEEK_OF_YEAR)
    }

    /**
     * Three-letter US month name of the month that starts offset months ago; offset 1 in March
     * gives "Feb".
     */
    fun getMonthlyLabel(offset: Int): String {
        return getMonthLabel(getStartMonth(offset))
    }

    /**
     * Month and day only with Locale.US, with no year, so the same date in different years gives
     * the same text.
     */
    fun getDateLabel(time: Long): String {
        return SimpleDateFormat("MM/dd", Locale.US).format(Date(time))
    }

    fun getDayLabel(time: Long): String {
        return SimpleDateFormat("dd", Locale.US).format(Date(time))
    }

    /**
     * Three-letter month abbreviation in US English, e.g. "Jan".
     */
    private fun getMonthLabel(time: Long): String {
        return SimpleDateFormat("MMM", Locale.US).format(Date(time))
    }

    /**
     * Formats as month-day and 24-hour time with the platform DateFormat; the trim removes leading
     * and trailing characters up to and including space.
     */
    fun getFullDayFromTimestamp(date: Long): String {
        // Any exception yields "".
        try {
            return DateFormat.format("MM-dd HH:mm", Date(date)).toString().trim { it <= ' ' }
        } catch (e: Exception) {
            return ""
        }

    }

    /**
     * Names without a colon are used as they are, so each package keeps its own key.
     */
    private fun getKey(packageName: String): String {
        var key = packageName
        // Names with a colon are collapsed: two fixed prefixes map to fixed package keys, and
        // every other colon name is grouped under "android".
        if (packageName.contains(":")) {
            key = if (packageName.startsWith("com.google.android.apps.maps")) {
                "com.google.android.apps.maps"
            } else if (packageName.startsWith("android.media")) {
                "com.android.providers.media"
            } else {
                "android"
            }
        }
        return key
    }

    /**
     * Below Android Q the subscriber ID is read from TelephonyManager; from Q on null is passed to
     * querySummary for the mobile query.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    private fun getSubscriberId(context: Context): String? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).subscriberId
        }

        return null
    }

    /**
     * offset : 0 -> now, 1 -> yesterday, 2 -> 2 days ago
     */
    fun getDataUsageDaily(context: Context, offset: Int): DataUsageResult {
        // Per-key totals are kept in two maps, one per network, and merged into models at the end,
        // while totalWifi and totalMobile count every bucket that has a name.
        val dataTempList = arrayListOf<DataUsageModel>()
        var totalWifi: Long = 0
        var totalMobile: Long = 0
        val mobileUsages = HashMap<String, Long>()
        val wifiUsages = HashMap<String, Long>()
        // get the most recent data usage figure
        val networkStatsManager =
            context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
        // dateTimeRange[0] is the start and dateTimeRange[1] the end for both queries, so mobile
        // and wifi cover the same day.
        val dateTimeRange = getDailyRange(offset)

        // Mobile Network Usage
        var networkStats: NetworkStats?
        try {
            // Without phone-state access the mobile pass is skipped, so every model gets 0 mobile
            // bytes and totalMobile stays 0.
            if (AppUtil.canReadPhoneState(context)) {
                networkStats = networkStatsManager.querySummary(
                    ConnectivityManager.TYPE_MOBILE, getSubscriberId(context),
                    dateTimeRange[0], dateTimeRange[1]
                )
                if (networkStats != null) {
                    while (networkStats.hasNextBucket()) {
                        val bucket = NetworkStats.Bucket()
                        networkStats.getNextBucket(bucket)
                        // Buckets whose uid has no name are left out of both the per-key map and
                        // the total.
                        val name = context.packageManager.getNameForUid(bucket.uid)
                        if (name != null) {
                            val key = getKey(name)
                            val total = bucket.txBytes + bucket.rxBytes
                            totalMobile += total
                            // Several uids can share one key after getKey, so their sent and
                            // received bytes are added together.
                            if (mobileUsages.containsKey(key)) {
                                val usage = mobileUsages[key]
                                mobileUsages[key] = usage!! + total
                            } else {
                                mobileUsages[key] = total
                            }
                        }
                    }
                    networkStats.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.log(this, "getMobileData error : " + e.message)
        }


        // Wifi Network Usage
        try {
            // The wifi summary is queried with an empty subscriber ID and does not depend on
            // phone-state access.
            networkStats = networkStatsManager.querySummary(
                ConnectivityManager.TYPE_WIFI, "",
                dateTimeRange[0], dateTimeRange[1]
            )
            if (networkStats != null) {
                while (networkStats.hasNextBucket()) {
                    val bucket = NetworkStats.Bucket()
                    networkStats.getNextBucket(bucket)
                    val name = context.packageManager.getNameForUid(bucket.uid)
                    if (name != null) {
                        val key = getKey(name)
                        val total = bucket.txBytes + bucket.rxBytes
                        totalWifi += total
                        if (wifiUsages.containsKey(key)) {
                            val usage = wifiUsages[key]
                            wifiUsages[key] = usage!! + total
                        } else {
                            wifiUsages[key] = total
                        }

                    }
                }
                networkStats.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.log(this, "getMobileData error : " + e.message)
        }


        // Keys in the wifi map come first; a key also in the mobile map is paired with its mobile
        // bytes and removed there, so it is not listed twice.
        for (item in wifiUsages) {
            if (mobileUsages.containsKey(item.key)) {
                dataTempList.add(
                    DataUsageModel(
                        item.key,
                        item.value, mobileUsages[item.key]!!
                    )
                )
                mobileUsages.remove(item.key)
            } else {
                dataTempList.add(DataUsageModel(item.key, item.value, 0))
            }
        }

        // Whatever is left in the mobile map had no wifi traffic; e.g. wifi {a:100, b:50} and
        // mobile {a:20, c:5} give (a,100,20), (b,50,0) and (c,0,5).
        for (item in mobileUsages) {
            dataTempList.add(DataUsageModel(item.key, 0, item.value))
        }
        // The daily short label and full label are both the MM/dd date string.
        val labelFull = getDailyLabel(offset)
        val label = getDailyLabel(offset)
        return DataUsageResult(dataTempList, totalWifi, totalMobile, label, labelFull)
    }

    /**
     * offset : 0 -> now, 1 -> last week, 2 -> 2 week ago
     */
    fun getDataUsageWeekly(context: Context, offset: Int): DataUsageResult {
        // Same two-pass sum and merge as getDataUsageDaily, over the week picked by offset.
        val dataTempList = arrayListOf<DataUsageModel>()
        var totalWifi: Long = 0
        var totalMobile: Long = 0
        val mobileUsages = HashMap<String, Long>()
        val wifiUsages = HashMap<String, Long>()
        // get the most recent data usage figure
        val networkStatsManager =
            context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
        // For offset 1 the range ends 10 ms before the current week's start, so the query does not
        // reach into this week.
        val dateTimeRange = getWeeklyRange(offset)

        // Mobile Network Usage
        var networkStats: NetworkStats?
        try {
            if (AppUtil.canReadPhoneState(context)) {
                networkStats = networkStatsManager.querySummary(
                    ConnectivityManager.TYPE_MOBILE, getSubscriberId(context),
                    dateTimeRange[0], dateTimeRange[1]
                )
                if (networkStats != null) {
                    while (networkStats.hasNextBucket()) {
                        val bucket = NetworkStats.Bucket()
                        networkStats.getNextBucket(bucket)
                        val name = context.packageManager.getNameForUid(bucket.uid)
                        if (name != null) {
                            val key = getKey(name)
                            val total = bucket.txBytes + bucket.rxBytes
                            totalMobile += total
                            if (mobileUsages.containsKey(key)) {
                                val usage = mobileUsages[key]
                                mobileUsages[key] = usage!! + total
                            } else {
                                mobileUsages[key] = total
                            }

                        }

                    }
                    networkStats.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.log(this, "getMobileData error : " + e.message)
        }


        // Wifi Network Usage
        try {
            networkStats = networkStatsManager.querySummary(
                ConnectivityManager.TYPE_WIFI, "",
                dateTimeRange[0], dateTimeRange[1]
            )
            if (networkStats != null) {
                while (networkStats.hasNextBucket()) {
                    val bucket = NetworkStats.Bucket()
                    networkStats.getNextBucket(bucket)
                    val name = context.packageManager.getNameForUid(bucket.uid)
                    if (name != null) {
                        val key = getKey(name)
                        val total = bucket.txBytes + bucket.rxBytes
                        totalWifi += total
                        if (wifiUsages.containsKey(key)) {
                            val usage = wifiUsages[key]
                            wifiUsages[key] = usage!! + total
                        } else {
                            wifiUsages[key] = total
                        }

                    }
                }
                networkStats.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.log(this, "getMobileData error : " + e.message)
        }


        // Here the pairing checks for a non-null mobile value rather than containsKey; the map
        // only holds non-null Long values, so both checks match the same keys.
        for (item in wifiUsages) {
            if (mobileUsages[item.key] != null) {
                dataTempList.add(DataUsageModel(item.key, item.value, mobileUsages[item.key]!!))
                mobileUsages.remove(item.key)
            } else {
                dataTempList.add(DataUsageModel(item.key, item.value, 0))
            }
        }

        for (item in mobileUsages) {
            dataTempList.add(DataUsageModel(item.key, 0, item.value))
        }
        // The full label shows the MM/dd start and end dates, and the short label shows the "W"
        // week number.
        val labelFull = getWeeklyLabelFull(offset)
        val label = getWeeklyLabel(offset)
        return DataUsageResult(dataTempList, totalWifi, totalMobile, label, labelFull)
    }

    /**
     * offset : 0 -> now, 1 -> last month, 2 -> 2 month ago
     */
    fun getDataUsageMonthly(context: Context, offset: Int): DataUsageResult {
        // Same two-pass sum and merge as getDataUsageDaily, over a calendar month.
        val dataTempList = arrayListOf<DataUsageModel>()
        var totalWifi: Long = 0
        var totalMobile: Long = 0
        val mobileUsages = HashMap<String, Long>()
        val wifiUsages = HashMap<String, Long>()
        // get the most recent data usage figure
        val networkStatsManager =
            context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
        // Offset 0 runs from the first of this month to now; a past month ends at the next month's
        // first midnight.
        val dateTimeRange = getMonthlyRange(offset)

        // Mobile Network Usage
        var networkStats: NetworkStats?
        try {
            if (AppUtil.canReadPhoneState(context)) {
                networkStats = networkStatsManager.querySummary(
                    ConnectivityManager.TYPE_MOBILE, getSubscriberId(context),
                    dateTimeRange[0], dateTimeRange[1]
                )
                if (networkStats != null) {
                    while (networkStats.hasNextBucket()) {
                        val bucket = NetworkStats.Bucket()
                        networkStats.getNextBucket(bucket)
                        val name = context.packageManager.getNameForUid(bucket.uid)
                        if (name != null) {
                            val key = getKey(name)
                            val total = bucket.txBytes + bucket.rxBytes
                            totalMobile += total
                            if (mobileUsages.containsKey(key)) {
                                val usage = mobileUsages[key]
                                mobileUsages[key] = usage!! + total
                            } else {
                                mobileUsages[key] = total
                            }

                        }

                    }
                    networkStats.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.log(this, "getMobileData error : " + e.message)
        }


        // Wifi Network Usage
        try {
            networkStats = networkStatsManager.querySummary(
                ConnectivityManager.TYPE_WIFI, "",
                dateTimeRange[0], dateTimeRange[1]
            )
            if (networkStats != null) {
                while (networkStats.hasNextBucket()) {
                    val bucket = NetworkStats.Bucket()
                    networkStats.getNextBucket(bucket)
                    val name = context.packageManager.getNameForUid(bucket.uid)
                    if (name != null) {
                        val key = getKey(name)
                        val total = bucket.txBytes + bucket.rxBytes
                        totalWifi += total
                        if (wifiUsages.containsKey(key)) {
                            val usage = wifiUsages[key]
                            wifiUsages[key] = usage!! + total
                        } else {
                            wifiUsages[key] = total
                        }

                    }
                }
                networkStats.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.log(this, "getMobileData error : " + e.message)
        }


        // Pairs each wifi key with its mobile bytes if any, then the loop below adds the keys that
        // only used mobile data.
        for (item in wifiUsages) {
            if (mobileUsages[item.key] != null) {
                dataTempList.add(DataUsageModel(item.key, item.value, mobileUsages[item.key]!!))
                mobileUsages.remove(item.key)
            } else {
                dataTempList.add(DataUsageModel(item.key, item.value, 0))
            }
        }

        for (item in mobileUsages) {
            dataTempList.add(DataUsageModel(item.key, 0, item.value))
        }
        val labelFull = getMonthlyLabel(offset)
        val label = getMonthlyLabel(offset)
        return DataUsageResult(dataTempList, totalWifi, totalMobile, label, labelFull)
    }

    /**
     * Sums today's traffic from midnight to now and returns the total mobile bytes, the mobile
     * bytes that match pkName and the total wifi bytes.
     */
    fun getDailyDataUsageForApp(context: Context, pkName: String): DataUsageAppResult {
        var daily = 0L
        var dailyWifi: Long = 0
        var dailyMobile: Long = 0
        val networkStatsManager =
            context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
        // getDailyRange(0) gives midnight today up to now.
        val dateTimeRange = getDailyRange(0)

        // Mobile Network Usage
        var networkStats: NetworkStats?
        try {
            if (AppUtil.canReadPhoneState(context)) {
                networkStats = networkStatsManager.querySummary(
                    ConnectivityManager.TYPE_MOBILE, getSubscriberId(context),
                    dateTimeRange[0], dateTimeRange[1]
                )
                if (networkStats != null) {
                    while (networkStats.hasNextBucket()) {
                        val bucket = NetworkStats.Bucket()
                        networkStats.getNextBucket(bucket)
                        val name = context.packageManager.getNameForUid(bucket.uid)
                        if (name != null) {
                            // Every named mobile bucket counts toward the mobile total, whether or
                            // not it matches pkName.
                            daily += bucket.txBytes + bucket.rxBytes
                            // A substring match, so a uid name that contains pkName anywhere is
                            // counted, including colon-suffixed names.
                            if (name.contains(pkName)) {
                                dailyMobile += bucket.txBytes + bucket.rxBytes
                            }
                        }
                    }
                    networkStats.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.log(this, "getMobileData error : " + e.message)
        }

        try {
            networkStats = networkStatsManager.querySummary(
                ConnectivityManager.TYPE_WIFI, "",
                dateTimeRange[0], dateTimeRange[1]
            )
            if (networkStats != null) {
                while (networkStats.hasNextBucket()) {
                    val bucket = NetworkStats.Bucket()
                    networkStats.getNextBucket(bucket)
                    // The wifi sum adds every bucket with a named uid; pkName is not checked here.
                    if (context.packageManager.getNameForUid(bucket.uid) != null) {
                        dailyWifi += bucket.txBytes + bucket.rxBytes
                    }
                }
                networkStats.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.log(this, "getDailyDataUsageForApp error : " + e.message)
        }

        return DataUsageAppResult(dailyWifi, daily, dailyMobile)
    }

    /**
     * Mobile bytes from the cycle start stored in AppUtil up to now, summed over named uids;
     * returns 0 without phone-state access or if the query throws.
     */
    fun getMobileDataWarning(context: Context): Long {
        var totalMobile: Long = 0
        val networkStatsManager =
            context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager

        var networkStats: NetworkStats?
        try {
            if (AppUtil.canReadPhoneState(context)) {
                // The start comes from AppUtil.startDateUsageCycleStamp, not from
                // getStartDateUsageCycleStamp, so it depends on when that value was last set.
                networkStats = networkStatsManager.querySummary(
                    ConnectivityManager.TYPE_MOBILE, getSubscriberId(context),
                    AppUtil.startDateUsageCycleStamp, System.currentTimeMillis()
                )
                if (networkStats != null) {
                    while (networkStats.hasNextBucket()) {
                        val bucket = NetworkStats.Bucket()
                        networkStats.getNextBucket(bucket)
                        if (context.packageManager.getNameForUid(bucket.uid) != null) {
                            totalMobile += bucket.txBytes + bucket.rxBytes
                        }
                    }
                    networkStats.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.log(this, "getMobileDataWarning error : " + e.message)
        }

        return totalMobile
    }

    /**
     * Same two-pass sum and merge as the period methods, for a caller-given range; range must hold
     * start at index 0 and end at index 1.
     */
    fun getDataUsage(context: Context, range: LongArray): DataUsageResult {
        val dataTempList = arrayListOf<DataUsageModel>()
        var totalWifi: Long = 0
        var totalMobile: Long = 0
        val mobileUsages = HashMap<String, Long>()
        val wifiUsages = HashMap<String, Long>()
        // get the most recent data usage figure
        val networkStatsManager =
            context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager

        // Mobile Network Usage
        var networkStats: NetworkStats?
        try {
            // With no phone-state access only wifi is counted, and every model gets 0 mobile
            // bytes.
            if (AppUtil.canReadPhoneState(context)) {
                networkStats = networkStatsManager.querySummary(
                    ConnectivityManager.TYPE_MOBILE, getSubscriberId(context),
                    range[0], range[1]
                )
                if (networkStats != null) {
                    while (networkStats.hasNextBucket()) {
                        val bucket = NetworkStats.Bucket()
                        networkStats.getNextBucket(bucket)
                        val name = context.packageManager.getNameForUid(bucket.uid)
                        if (name != null) {
                            val key = getKey(name)
                            val total = bucket.txBytes + bucket.rxBytes
                            totalMobile += total
                            if (mobileUsages.containsKey(key)) {
                                val usage = mobileUsages[key]
                                mobileUsages[key] = usage!! + total
                            } else {
                                mobileUsages[key] = total
                            }
                        }
                    }
                    networkStats.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.log(this, "getMobileData error : " + e.message)
        }


        // Wifi Network Usage
        try {
            networkStats = networkStatsManager.querySummary(
                ConnectivityManager.TYPE_WIFI, "",
                range[0], range[1]
            )
            if (networkStats != null) {
                while (networkStats.hasNextBucket()) {
                    val bucket = NetworkStats.Bucket()
                    networkStats.getNextBucket(bucket)
                    val name = context.packageManager.getNameForUid(bucket.uid)
                    if (name != null) {
                        val key = getKey(name)
                        val total = bucket.txBytes + bucket.rxBytes
                        totalWifi += total
                        if (wifiUsages.containsKey(key)) {
                            val usage = wifiUsages[key]
                            wifiUsages[key] = usage!! + total
                        } else {
                            wifiUsages[key] = total
                        }

                    }
                }
                networkStats.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.log(this, "getMobileData error : " + e.message)
        }


        // Merge step: each shared key becomes one model with wifi and mobile bytes, and matched
        // mobile entries are removed before the leftover loop.
        for (item in wifiUsages) {
            if (mobileUsages.containsKey(item.key)) {
                dataTempList.add(
                    DataUsageModel(
                        item.key,
                        item.value, mobileUsages[item.key]!!
                    )
                )
                mobileUsages.remove(item.key)
            } else {
                dataTempList.add(DataUsageModel(item.key, item.value, 0))
            }
        }

        for (item in mobileUsages) {
            dataTempList.add(DataUsageModel(item.key, 0, item.value))
        }
        // Both labels are empty because a custom range has no preset period name.
        return DataUsageResult(dataTempList, totalWifi, totalMobile, "", "")
    }
}
