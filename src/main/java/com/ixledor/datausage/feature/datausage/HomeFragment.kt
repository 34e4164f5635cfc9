/*
 * Shows a screen of network data usage: a bar chart of seven periods of total, Wi-Fi or mobile
 * traffic, a ring chart that splits one period by app, shortcut rows, a native ad and a banner. On
 * resume it checks usage access, fills the daily, weekly and monthly lists once on a background
 * thread after a two-second delay, and afterwards redraws from those cached lists. The two radio
 * groups set mDataType and mDurationType, which every chart method reads. showData picks a list,
 * initBarChart draws it and then draws the ring for column mChartColumnIndex, and the bar chart's
 * marker redraws the ring when a different column is highlighted. Granting usage access relaunches
 * MainActivity; granting phone state raises the view model's restart event.
 */
package com.ixledor.datausage.feature.datausage

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.ixledor.datausage.MainActivity
import com.ixledor.datausage.R
import com.ixledor.datausage.ads.AdMobManager
import com.ixledor.datausage.base.BaseApp
import com.ixledor.datausage.base.BaseFragment
import com.ixledor.datausage.cusview.CustomTypefaceSpan
import com.ixledor.datausage.cusview.DailyAxisValueFormatter
import com.ixledor.datausage.databinding.FragmentHomeBinding
import com.ixledor.datausage.feature.ConfirmDialog
import com.ixledor.datausage.model.AppBundle
import com.ixledor.datausage.model.AppDataUsageShare
import com.ixledor.datausage.model.DataUsageResult
import com.ixledor.datausage.service.DataUsageService
import com.ixledor.datausage.util.AppSession
import com.ixledor.datausage.util.AppUtil
import com.ixledor.datausage.util.DataUtil
import com.ixledor.datausage.util.NativeAdUtils
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.MPPointF
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.random.Random

/**
 * Fragment built on FragmentHomeBinding; it draws its charts from three cached lists and forwards
 * navigation, toast, restart and review requests to mainViewModel instead of acting on them
 * itself.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {

    /**
     * The native ad currently shown. It is kept so that updateUI can tell whether the ad area has
     * content and onDestroyView can release the ad.
     */
    private var currNativeAd: NativeAd? = null
    /**
     * Set in onViewCreated and cleared in onDestroyView. The ad callback reads it, because an ad
     * can finish loading after the binding's views are gone.
     */
    private var isNotDestroyView = false

    override fun getLayoutId(): Int = R.layout.fragment_home

    /**
     * Which traffic the charts add up: 0 is Wi-Fi plus mobile, 1 is Wi-Fi only, and any other
     * value is mobile only. It is restored from AppUtil in onViewReady and saved back whenever the
     * radio group changes.
     */
    private var mDataType = 0
    // 0: daily, 1: weekly, 2: monthly
    private var mDurationType = 0

    /**
     * Each list holds seven DataUsageResult items once getDailyUsage has run. Index 0 comes from
     * offset 6 and index 6 from offset 0, so the bar chart's x positions 0..6 line up with the
     * list indices.
     */
    private val listDaily = arrayListOf<DataUsageResult>()
    private val listWeekly = arrayListOf<DataUsageResult>()
    private val listMonthly = arrayListOf<DataUsageResult>()
    // True while callGetDailyUsage fills the lists off the main thread.
    private var isLoading = false

    /**
     * Loads one native ad. The ad area is shown before the request so that space is kept for it,
     * and it is hidden again if loading fails. The ad options start video muted. The container is
     * filled only by the success callback below.
     */
    private fun buildAd() {
        val builder = AdLoader.Builder(requireContext(), AdMobManager.NATIVE_AD_KEY)
        binding.nativeAdContainer.isVisible = true
        binding.adDivider.isVisible = true

        // Runs when the ad arrives, possibly after the view has been destroyed, which is why it
        // checks isNotDestroyView first.
        builder.forNativeAd { nativeAd: NativeAd ->
            // Only show the ad while the view still exists.
            if (isNotDestroyView) {
                // Setting this also makes later updateUI calls show the ad area while the feature
                // is enabled.
                currNativeAd = nativeAd
                val adView =
                    layoutInflater.inflate(R.layout.layout_loading_native_small, null) as NativeAdView

                NativeAdUtils.populateNativeAdView(nativeAd, adView)
                // The container is emptied before the new view is added, so a second load replaces
                // the first ad instead of stacking under it.
                binding.nativeAdContainer.removeAllViews()
                binding.nativeAdContainer.addView(adView)
                // updateUI may have hidden the area before the ad came: it shows while the feature is on.
                binding.nativeAdContainer.isVisible = AppUtil.getAppEnable()
                binding.adDivider.isVisible = AppUtil.getAppEnable()
            }
        }

        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        builder.withNativeAdOptions(adOptions)
        val adLoader = builder.withAdListener(object : AdListener() {
            // On failure currNativeAd stays null. updateUI therefore keeps the area hidden
            // afterwards as well.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                binding.nativeAdContainer.isVisible = false
                binding.adDivider.isVisible = false
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Marks the view as alive before any ad callback can arrive. buildAd is only started later,
     * from onViewReady.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isNotDestroyView = true
    }

    /**
     * Hooks up every control on the screen and starts the ads. The radio groups change the chart
     * state, and the rows either navigate through mainViewModel (each behind an interstitial) or
     * toggle the feature.
     */
    override fun onViewReady(view: View) {
        val context = context
        if (context != null) {
            // Switching duration only changes which cached list is drawn; nothing is reloaded.
            // mChartColumnIndex is kept, so the ring still shows the same column position in the
            // new list.
            binding.durationType.setOnCheckedChangeListener { _, itemId ->
                when (itemId) {
                    R.id.daily -> {
                        mDurationType = 0
                        initBarChart(listDaily)
                    }
                    R.id.weekly -> {
                        mDurationType = 1
                        initBarChart(listWeekly)
                    }
                    else -> {
                        mDurationType = 2
                        initBarChart(listMonthly)
                    }
                }
            }
            // Checking a radio button here happens before the dataType listener is set, so
            // restoring the saved choice does not save it again or redraw.
            mDataType = AppUtil.getDataStatisticType()
            when (mDataType) {
                0 -> binding.total.isChecked = true
                1 -> binding.wifi.isChecked = true
                else -> binding.mobile.isChecked = true
            }

            binding.dataType.setOnCheckedChangeListener { _, itemId ->
                mDataType = when (itemId) {
                    R.id.total -> 0
                    R.id.wifi -> 1
                    else -> 2
                }

                // Choosing mobile asks for phone state when it is missing, but the choice is still
                // saved and drawn whatever the answer.
                if (mDataType == 2) {
                    checkCanReadPhoneState()
                }
                AppUtil.setDataStatisticType(mDataType)
                showData()
            }

            // Every navigation row sends an AppBundle tag to mainViewModel inside the interstitial
            // callback, so the screen changes only after AdMobManager runs that callback.
            binding.pieChart.setOnClickListener {
                AdMobManager.showInterstitialAd {
                    mainViewModel.showFragmentEvent.value = AppBundle("DATA_USAGE_APP_TAG", null)
                }
            }
            // The tracker and warning rows first need phone-state access. Without it,
            // checkCanReadPhoneState shows the permission dialog and no navigation happens.
            binding.dataTrackerContainer.setOnClickListener {
                if (checkCanReadPhoneState()) {
                    AdMobManager.showInterstitialAd {
                        mainViewModel.showFragmentEvent.value = AppBundle("DATA_TRACKER_TAG", null)
                    }
                }
            }

            binding.dataWarningContainer.setOnClickListener {
                if (checkCanReadPhoneState()) {
                    AdMobManager.showInterstitialAd {
                        mainViewModel.showFragmentEvent.value = AppBundle("DATA_WARNING_TAG", null)
                    }
                }
            }
            binding.aboutContainer.setOnClickListener {
                AdMobManager.showInterstitialAd {
                    mainViewModel.showFragmentEvent.value = AppBundle("ABOUT_TAG", null)
                }
            }
            binding.reviewContainer.setOnClickListener {
                mainViewModel.reviewEvent.value = true
            }
            binding.imgAppCaller.setOnClickListener {
                handleReferralCaller()
            }
            // Flips the stored enable flag and the checkbox first. If usage access is missing the
            // flag is still flipped, but the sections are not shown and the user is sent to the
            // permission dialog instead.
            binding.dataUsageContainer.setOnClickListener {
                val currentState = AppUtil.getAppEnable()
                AppUtil.setAppEnable(!currentState)
                binding.dataUsageCheck.isChecked = !currentState
                if (AppUtil.canReadDataAccess(context)) {
                    updateUI(!currentState)
                } else {
                    askUsagePermission()
                }
            }
            binding.upgradeContainer.setOnClickListener {
                mainViewModel.upgradeEvent.value = true
            }

            // A native ad is requested only for non-premium users while the feature is enabled,
            // and only while the fragment is attached, since buildAd needs requireContext.
            if (!AppUtil.isPremium()) {
                if (AppUtil.getAppEnable()) {
                    if (isAdded) {
                        buildAd()
                    }
                }
            }
        }

        loadBannerAds.showBanner(requireActivity(), binding.layoutAds)

        // Offers the install dialog on every third count. handleReferralCaller adds one to the
        // count whenever it shows the dialog. For example, a count of 3 shows the dialog and
        // becomes 4, so the next prompt waits until the count reaches 6.
        if (AppSession.countBackClick % 3 == 0 && AppSession.countBackClick != 0) {
            handleReferralCaller()
        }

        // When the other app is present its promotion is hidden. The install is logged to
        // analytics only once, because a stored flag remembers that the event was sent.
        if (isCallerAppInstalled()) {
            binding.txtMoreApp.isGone = true
            binding.newAppContainer.isGone = true
            if (!AppUtil.getHasLogTrackingInstallCaller()) {
                BaseApp.instance.firebaseAnalytics.logEvent("installed_caller", null)
                AppUtil.setHasLogTrackingInstallCaller(true)
            }
        }
    }

    /**
     * Hides the native ad while an app-open ad is on screen and shows it again afterwards.
     */
    override fun onShowOpenAds(isShow: Boolean) {
        binding.nativeAdContainer.isVisible = !isShow
    }

    /**
     * Shows a confirm dialog with one of three install messages chosen at random. OK opens the
     * store listing and logs "press_ok". Nothing happens if the package is already installed, and
     * in that case the counter is not increased either.
     */
    private fun handleReferralCaller() {
        if (isCallerAppInstalled())
            return

        val list = arrayOf(
            getString(R.string.install_app_description1),
            getString(R.string.install_app_description2),
            getString(R.string.install_app_description3)
        )
        val randomIndex = Random.nextInt(0, list.size)
        ConfirmDialog.newInstance(
            getString(R.string.install_app),
            list[randomIndex],
            getString(R.string.ok),
            getString(R.string.cancel)
        ) { ok ->
            if (ok) {
                AppUtil.viewMarket(context, "com.mobile.icall.callios.dialer")

                BaseApp.instance.firebaseAnalytics.logEvent("press_ok", null)
            }
        }.show(childFragmentManager, "ConfirmDialog")
        AppSession.countBackClick = AppSession.countBackClick + 1
    }

    /**
     * A package counts as installed when the package manager returns info for it.
     * NameNotFoundException is the only outcome treated as not installed.
     */
    private fun isCallerAppInstalled(): Boolean {
        var callerInstalled = false
        try {
            requireContext().packageManager.getPackageInfo("com.mobile.icall.callios.dialer", 0)
            callerInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return callerInstalled
    }

    /**
     * This dialog cannot be dismissed by tapping outside it. OK turns off app-open ads, shows a
     * guide toast and opens the usage-access settings. Cancel finishes the whole activity, because
     * the screen cannot work without usage access.
     */
    private fun askUsagePermission() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.permission))
        builder.setMessage(getString(R.string.usage_data_access_sum))
        builder.setPositiveButton(
            getString(android.R.string.ok)
        ) { _, _ ->
            BaseApp.instance.appOpenManager.offShowOpenAds()
            mainViewModel.showToastEvent.value = getString(R.string.guide_activate)
            checkUsagePermission()
        }
        builder.setNegativeButton(getString(android.R.string.cancel)) { _, _ ->
            activity?.finish()
        }
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    /**
     * From Android 11 (API 30) the dialog requests READ_PHONE_NUMBERS, and on earlier versions
     * READ_PHONE_STATE, both with request code 1234. App-open ads are turned off first so the
     * system permission prompt does not trigger one.
     */
    private fun askPhoneCallsPermission() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.permission))
        builder.setMessage(getString(R.string.phone_calls_sum))
        builder.setPositiveButton(
            getString(android.R.string.ok)
        ) { _, _ ->
            BaseApp.instance.appOpenManager.offShowOpenAds()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_PHONE_NUMBERS),
                    1234
                )
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    1234
                )
            }
        }
        builder.setNegativeButton(getString(android.R.string.cancel)) { dialog, _ ->
            dialog.cancel()
        }
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    /**
     * Registers a watcher for this app's usage-stats app op and then opens the system usage-access
     * screen. When the op changes to allowed, the watcher unregisters itself and relaunches
     * MainActivity in a cleared task, so the app starts fresh with access. Any failure along the
     * way raises the restart event.
     */
    private fun checkUsagePermission() {
        try {
            val appOps =
                requireContext().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val opsChangeListener = object : AppOpsManager.OnOpChangedListener {
                override fun onOpChanged(op: String, packageName: String) {
                    // The package name is the one the callback passes in. The mode is checked
                    // against this process's uid because the callback can also run for changes
                    // that do not grant access.
                    val mode = appOps.checkOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS,
                        Process.myUid(), packageName
                    )
                    if (mode != AppOpsManager.MODE_ALLOWED) {
                        return
                    }
                    appOps.stopWatchingMode(this)
                    val intent = Intent(context, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                }
            }
            appOps.startWatchingMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                requireContext().applicationContext.packageName,
                opsChangeListener
            )
            startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        } catch (e: Exception) {
            mainViewModel.restartEvent.value = true
        }
    }

    /**
     * Each time the screen returns it rechecks usage access, because the user can revoke it in
     * settings. Without access the feature flag is cleared and the content is shown without
     * loading. Either way the switches, status texts and visible sections are then synced to the
     * stored flags.
     */
    override fun onResume() {
        super.onResume()
        if (AppUtil.canReadDataAccess(requireContext())) {
            // The usage lists are loaded once. Later resumes redraw from the cached lists; a resume
            // during the load leaves the lists to it, which shows them when it ends.
            if (listDaily.isEmpty() && !isLoading) {
                callGetDailyUsage()
            }
            else if (!isLoading) {
                showData()
            }
        } else {
            AppUtil.setAppEnable(false)
            mainViewModel.showContentEvent.value = true
        }

        // Without phone-state access both tracker and warning are turned off, so their rows read
        // "off" below.
        if (!AppUtil.canReadPhoneState(requireContext())) {
            AppUtil.dataTrackerEnable = false
            AppUtil.dataWarningEnable = false
        }
        binding.dataUsageCheck.isChecked = AppUtil.getAppEnable()
        binding.dataTrackerStatus.text =
            getString(if (AppUtil.dataTrackerEnable) R.string.on else R.string.off)
        binding.dataWarningStatus.text =
            getString(if (AppUtil.dataWarningEnable) R.string.on else R.string.off)

        updateUI(AppUtil.getAppEnable())
    }

    /**
     * Returns true when phone state can be read. Otherwise it shows the explanation dialog and
     * returns false, and the caller must not continue.
     */
    private fun checkCanReadPhoneState(): Boolean {
        if (!AppUtil.canReadPhoneState(requireContext())) {
            askPhoneCallsPermission()
            return false
        }

        return true
    }

    /**
     * The request code and grant results are ignored. The method checks the actual access again,
     * and a grant raises the restart event so that the screen rebuilds with phone-state features
     * enabled.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (AppUtil.canReadPhoneState(requireContext())) {
            mainViewModel.restartEvent.value = true
        }
    }

    /**
     * Shows or hides every section at once and starts or stops DataUsageService to match. The
     * native ad area is shown only when an ad has actually loaded. The promotion stays hidden
     * whenever the other app is already installed.
     */
    private fun updateUI(isChecked: Boolean) {
        if (isChecked) {
            binding.pieChartContainer.isVisible = true
            binding.barChartContainer.isVisible = true
            binding.topDivider.isVisible = true
            binding.topContainer.isVisible = true
            binding.bottomContainer.isVisible = true

            if (currNativeAd != null) {
                binding.nativeAdContainer.isVisible = true
                binding.adDivider.isVisible = true
            } else {
                binding.nativeAdContainer.isVisible = false
                binding.adDivider.isVisible = false
            }

            binding.bottomDivider.isVisible = true
            binding.layoutAds.root.isVisible = true

            if (isCallerAppInstalled()) {
                binding.txtMoreApp.isGone = true
                binding.newAppContainer.isGone = true
            } else {
                binding.txtMoreApp.isVisible = true
                binding.newAppContainer.isVisible = true
            }

            // The service is started as a foreground service, so each time the feature is shown
            // enabled it is started, or requested again if already running.
            ContextCompat.startForegroundService(
                requireContext(),
                Intent(context, DataUsageService::class.java)
            )
        } else {
            binding.pieChartContainer.isVisible = false
            binding.barChartContainer.isVisible = false
            binding.topDivider.isVisible = false
            binding.topContainer.isVisible = false
            binding.bottomContainer.isVisible = false
            binding.bottomDivider.isVisible = false
            binding.adDivider.isVisible = false
            binding.nativeAdContainer.isVisible = false
            binding.layoutAds.root.isVisible = false
            binding.txtMoreApp.isGone = true
            binding.newAppContainer.isGone = true
            requireContext().stopService(Intent(context, DataUsageService::class.java))
        }
    }

    /**
     * Fills all three lists with seven periods each, from offset 6 down to 0, so the oldest period
     * ends up at index 0. If the context is gone the lists are left empty, and the next onResume
     * will try the load again.
     */
    private fun getDailyUsage() {
        listDaily.clear()
        listWeekly.clear()
        listMonthly.clear()

        context?.let {
            for (i in 6 downTo 0) {
                listDaily.add(DataUtil.getDataUsageDaily(it, i))
                listWeekly.add(DataUtil.getDataUsageWeekly(it, i))
                listMonthly.add(DataUtil.getDataUsageMonthly(it, i))
            }
        }
    }

    /**
     * Redraws the bar chart, and through it the ring, from the list for the current duration. It
     * then lets app-open ads show again, since by this point any permission or loading flow has
     * finished.
     */
    private fun showData () {
        when(mDurationType) {
            0 -> {
                initBarChart(listDaily)
            }
            1 -> {
                initBarChart(listWeekly)
            }
            else -> {
                initBarChart(listMonthly)
            }
        }
        BaseApp.instance.appOpenManager.onShowOpenAds()
    }

    /**
     * Hides the content and runs getDailyUsage on the computation scheduler. It then waits 2000 ms
     * and handles the result on the main thread. Success shows the content and draws it; an error
     * is logged and raises the restart event. The subscription is added to compositeDisposable,
     * which the base class presumably clears.
     */
    private fun callGetDailyUsage() {
        mainViewModel.showContentEvent.value = false
        isLoading = true
        compositeDisposable.add(
            Observable.fromCallable {
                getDailyUsage()
            }
                .subscribeOn(Schedulers.computation())
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isLoading = false
                    mainViewModel.showContentEvent.value = true
                    showData()
                }, {
                    isLoading = false
                    AppUtil.log(this, "ERROR - callGetDailyUsage = $it")
                    mainViewModel.restartEvent.value = true
                })
        )
    }

    /**
     * Draws the seven-column bar chart for listData using the current data type. The chart's
     * styling is applied on every call. The data set is reused when one already exists, so
     * switching lists swaps values instead of rebuilding the chart. It finishes by drawing the
     * ring for mChartColumnIndex.
     */
    private fun initBarChart(listData: ArrayList<DataUsageResult>) {
        val context = context ?: return
        val mChart = binding.mChart
        mChart.isVisible = true
        mChart.setDrawBarShadow(false)
        mChart.setDrawValueAboveBar(true)
        mChart.description.isEnabled = false
        mChart.setPinchZoom(false)
        mChart.setDrawGridBackground(false)

        // Always seven labels. Missing periods get empty strings, so the formatter never indexes
        // past the end.
        val labels: ArrayList<String?> = ArrayList()
        for (i in 0..6) {
            if (listData.size > i) {
                labels.add(listData[i].label)
            } else {
                labels.add("")
            }
        }
        val xAxisFormatter = DailyAxisValueFormatter(labels)
        val xAxis = mChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setCenterAxisLabels(false)
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f
        xAxis.setLabelCount(10)
        xAxis.textSize = 10f
        xAxis.valueFormatter = xAxisFormatter

        mChart.isDoubleTapToZoomEnabled = false
        val leftAxis = mChart.axisLeft
        leftAxis.valueFormatter = GbAxisValueFormatter()
        leftAxis.setLabelCount(3, false)
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        leftAxis.axisMinimum = 0f
        leftAxis.setDrawAxisLine(true)
        leftAxis.textSize = 11f

        val rightAxis = mChart.axisRight
        rightAxis.isEnabled = false

        mChart.legend.isEnabled = false
        mChart.setDragEnabled(false)

        // The marker is created again on each draw. Its refreshContent is also what switches the
        // ring to the highlighted column.
        val markerView = XYMarkerView(context)
        markerView.chartView = mChart
        mChart.marker = markerView

        val values = arrayListOf<BarEntry>()
        for (i in 0..6) {
            if (i < listData.size) {
                // A bar's height in bytes depends on mDataType. For example, with mobile 300 and
                // Wi-Fi 700, the total type gives 1000, Wi-Fi gives 700 and mobile gives 300.
                val total = when (mDataType) {
                    0 -> {
                        listData[i].totalMobile + listData[i].totalWiFi
                    }
                    1 -> {
                        listData[i].totalWiFi
                    }
                    else -> {
                        listData[i].totalMobile
                    }
                }
                values.add(BarEntry(i.toFloat(), total.toFloat()))
            }
        }

        // Once the chart has a data set, only its values are replaced, and both the data and the
        // chart must be notified before invalidate or the old bars stay drawn.
        if (mChart.data != null && mChart.data.dataSetCount > 0) {
            val dataSet = mChart.data.getDataSetByIndex(0) as BarDataSet
            dataSet.values = values
            mChart.data.notifyDataChanged()
            mChart.notifyDataSetChanged()
            mChart.invalidate()
        } else {
            val dataSet = BarDataSet(values, "")
            dataSet.setDrawIcons(false)
            dataSet.highLightColor =
                ContextCompat.getColor(requireContext(), R.color.home_chart_column_highlight_color)
            dataSet.setColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.home_chart_column_color
                )
            )

            val dataSets = arrayListOf<IBarDataSet>()
            dataSets.add(dataSet)

            val data = BarData(dataSets)
            data.setValueTextSize(12f)
            data.setValueTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.home_chart_column_color
                )
            )

            // Each bar is half a unit wide and labels are spaced at least one unit apart, so seven
            // bars fit without overlapping. Value labels are turned off, and the marker shows the
            // size instead.
            data.barWidth = 0.5f
            mChart.data = data
            data.setDrawValues(false)
            mChart.setVisibleXRangeMaximum(10f)
            mChart.invalidate()
        }

        // The column index can be beyond a short or empty list. In that case the ring is not
        // redrawn.
        if (listData.size > mChartColumnIndex) {
            initChart(listData[mChartColumnIndex], mChartColumnIndex)
        }
    }

    /**
     * Builds the ring slices for one period, then publishes the period's app list to mainViewModel
     * and draws the ring with the total and label in its centre. Apps are sorted by the current
     * traffic type, and at most five become slices, with the rest grouped as "others". When total
     * is 0 there are no slices, but the event and centre text are still set.
     */
    private fun initChart(usageModel: DataUsageResult, index: Int) {
        val context = context ?: return
        val pieEntryNames = arrayListOf<String>()
        val pieEntryValues = arrayListOf<Long>()

        val total = when (mDataType) {
            0 -> {
                usageModel.totalWiFi + usageModel.totalMobile
            }
            1 -> {
                usageModel.totalWiFi
            }
            else -> {
                usageModel.totalMobile
            }
        }

        // Sorting is done in place on usageModel.listModels, so the cached period keeps the new
        // order and the event below shares it.
        if (total > 0) {
            if (usageModel.listModels.isNotEmpty()) {
                if (mDataType == 1) {
                    usageModel.listModels.sortByDescending { v -> v.wifi }
                } else if (mDataType != 0) {
                    usageModel.listModels.sortByDescending { v -> v.mobile }
                } else {
                    usageModel.listModels.sortByDescending { v -> v.wifi + v.mobile }
                }

                // The largest app's share as a whole percent, using integer division. For example,
                // 25 bytes of 1000 gives 2, which selects the scaled branch below; 500 of 1000
                // gives 50, which selects the plain branch.
                val maxItemPercent = if (mDataType == 1) {
                    usageModel.listModels.first().wifi * 100 / total
                } else if (mDataType != 0) {
                    usageModel.listModels.first().mobile * 100 / total
                } else {
                    (usageModel.listModels.first().wifi + usageModel.listModels.first().mobile) * 100 / total
                }

                // When even the largest app is at or under 3%, each app's value is multiplied by 6
                // both in the threshold test and in the slice, so small apps can still pass. For
                // example, 25 of 1000: 25*600/1000 = 15, which is over 3, so a slice of 150 is
                // added. The first app that fails ends the loop with an "others" slice of total
                // minus the scaled sum.
                if (maxItemPercent <= 3 && pieEntryValues.size == 0) {
                    // Sums the slice values already added, in bytes (scaled by 6 in this branch).
                    var slicesTotal = 0L
                    for (model in usageModel.listModels) {
                        if (mDataType == 1) {
                            if ((model.wifi * 100 * 6) / total > 3 && pieEntryValues.size < 5) {
                                pieEntryNames.add(
                                    AppUtil.parsePackageName(
                                        requireContext().packageManager,
                                        model.pkName
                                    ).trim()
                                )
                                pieEntryValues.add(model.wifi * 6)
                                slicesTotal += (model.wifi * 6)
                            } else {
                                val others = total - slicesTotal
                                pieEntryNames.add(getString(R.string.others))
                                pieEntryValues.add(others)
                                break
                            }
                        } else if (mDataType != 0) {
                            if ((model.mobile * 100 * 6) / total > 3 && pieEntryValues.size < 5) {
                                pieEntryNames.add(
                                    AppUtil.parsePackageName(
                                        requireContext().packageManager,
                                        model.pkName
                                    ).trim()
                                )
                                pieEntryValues.add(model.mobile * 6)
                                slicesTotal += (model.mobile * 6)
                            } else {
                                val others = total - slicesTotal
                                pieEntryNames.add(getString(R.string.others))
                                pieEntryValues.add(others)
                                break
                            }
                        } else {
                            if (((model.wifi + model.mobile) * 100 * 6) / total > 3 && pieEntryValues.size < 5) {
                                pieEntryNames.add(
                                    AppUtil.parsePackageName(
                                        requireContext().packageManager,
                                        model.pkName
                                    ).trim()
                                )
                                pieEntryValues.add((model.wifi + model.mobile) * 6)
                                slicesTotal += ((model.wifi + model.mobile) * 6)
                            } else {
                                val others = total - slicesTotal
                                pieEntryNames.add(getString(R.string.others))
                                pieEntryValues.add(others)
                                break
                            }
                        }
                    }
                } else {
                    // Apps over 3% are added as slices, up to five. At the first app that fails,
                    // the remaining traffic becomes "others", unless it is 3% or less and at least
                    // three slices exist; then the loop continues and checks the next app.
                    var slicesTotal = 0L
                    for (model in usageModel.listModels) {
                        if (mDataType == 1) {
                            if ((model.wifi * 100) / total > 3 && pieEntryValues.size < 5) {
                                pieEntryNames.add(
                                    AppUtil.parsePackageName(
                                        requireContext().packageManager,
                                        model.pkName
                                    ).trim()
                                )
                                pieEntryValues.add(model.wifi)
                                slicesTotal += (model.wifi)
                            } else {
                                val others = total - slicesTotal
                                // Example with a total of 1000 and apps of 600, 300, 80, 15 and 5:
                                // the first three are added; at 15 the others are 20 (2%) and
                                // three slices exist, so the loop continues, and the same happens
                                // at 5. The ring then has no "others" slice. With 500, 300, 150
                                // and 30, the others of 50 (5%) become a slice.
                                if ((others * 100) / total <= 3 && pieEntryValues.size >= 3) {
                                    continue
                                } else {
                                    pieEntryNames.add(getString(R.string.others))
                                    pieEntryValues.add(others)
                                    break
                                }
                            }
                        } else if (mDataType != 0) {
                            if ((model.mobile * 100) / total > 3 && pieEntryValues.size < 5) {
                                pieEntryNames.add(
                                    AppUtil.parsePackageName(
                                        requireContext().packageManager,
                                        model.pkName
                                    ).trim()
                                )
                                pieEntryValues.add(model.mobile)
                                slicesTotal += (model.mobile)
                            } else {
                                val others = total - slicesTotal
                                if ((others * 100) / total <= 3 && pieEntryValues.size >= 3) {
                                    continue
                                } else {
                                    pieEntryNames.add(getString(R.string.others))
                                    pieEntryValues.add(others)
                                    break
                                }
                            }
                        } else {
                            if (((model.wifi + model.mobile) * 100) / total > 3 && pieEntryValues.size < 5) {
                                pieEntryNames.add(
                                    AppUtil.parsePackageName(
                                        requireContext().packageManager,
                                        model.pkName
                                    ).trim()
                                )
                                pieEntryValues.add((model.wifi + model.mobile))
                                slicesTotal += (model.wifi + model.mobile)
                            } else {
                                val others = total - slicesTotal
                                if ((others * 100) / total <= 3 && pieEntryValues.size >= 3) {
                                    continue
                                } else {
                                    pieEntryNames.add(getString(R.string.others))
                                    pieEntryValues.add(others)
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only the last column, at index 6, passes the current duration type; any other column
        // passes 3.
        if (index != 6) {
            mainViewModel.appDataUsageEvent.value = AppDataUsageShare(
                usageModel.listModels,
                usageModel.totalWiFi,
                usageModel.totalMobile,
                3,
                usageModel.labelFull
            )
        } else {
            mainViewModel.appDataUsageEvent.value = AppDataUsageShare(
                usageModel.listModels,
                usageModel.totalWiFi,
                usageModel.totalMobile,
                mDurationType,
                usageModel.labelFull
            )
        }

        val pieChart = binding.pieChart
        // The old data is cleared first, so a period with no slices shows an empty ring instead of
        // the previous period's slices.
        pieChart.clear()
        pieChart.invalidate()
        pieChart.isVisible = true

        val entries = arrayListOf<PieEntry>()
        for (i in pieEntryValues.indices) {
            entries.add(PieEntry(pieEntryValues[i].toFloat(), pieEntryNames[i]))
        }

        val dataSet = PieDataSet(entries, "")

        val colors = ArrayList<Int>()

        // Six colours cover the most slices this method builds: five apps plus "others".
        colors.add(Color.rgb(239, 75, 66))
        colors.add(Color.rgb(234, 197, 93))
        colors.add(Color.rgb(89, 181, 114))
        colors.add(Color.rgb(70, 135, 230))
        colors.add(Color.rgb(200, 121, 178))
        colors.add(Color.rgb(192, 255, 140))

        pieChart.description.isEnabled = false

        pieChart.legend.isEnabled = false
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.colors = colors
        dataSet.setDrawValues(false)
        dataSet.valueLinePart1Length = 0.15f
        dataSet.valueLinePart2Length = 0f
        dataSet.selectionShift = 15f
        dataSet.valueLineColor = Color.TRANSPARENT
        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        pieChart.data = data

        // Touch is disabled, so the ring changes only through the bar chart's marker. Slices are
        // drawn as percentages. The 96% hole leaves a thin ring with room for the centre text.
        pieChart.setTouchEnabled(false)
        pieChart.setUsePercentValues(true)
        pieChart.isRotationEnabled = true
        pieChart.holeRadius = 96f

        // Two spanned strings: the byte total in medium type and black at common_text_size, and
        // the period label in light type and grey at summary_text_size.
        val periodText = SpannableStringBuilder(usageModel.labelFull)
        val totalText = SpannableStringBuilder(DataUtil.byteToGbMb(total))
        val typefaceNormal = ResourcesCompat.getFont(requireContext(), R.font.roboto_light)!!
        val normalSpan = CustomTypefaceSpan("", typefaceNormal)
        val typefaceSemi = ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)!!
        val semiSpan = CustomTypefaceSpan("", typefaceSemi)
        periodText.setSpan(normalSpan, 0, periodText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        totalText.setSpan(semiSpan, 0, totalText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        totalText.setSpan(
            AbsoluteSizeSpan(
                resources.getDimensionPixelSize(R.dimen.common_text_size),
                true
            ), 0, totalText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        periodText.setSpan(
            AbsoluteSizeSpan(
                resources.getDimensionPixelSize(R.dimen.summary_text_size),
                true
            ), 0, periodText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        periodText.setSpan(ForegroundColorSpan(Color.GRAY), 0, periodText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        totalText.setSpan(
            ForegroundColorSpan(Color.BLACK),
            0,
            totalText.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // The total size goes on the first line and the period label on the second. append
        // modifies totalText in place.
        pieChart.centerText = totalText.append("\n").append(periodText)
        pieChart.setDrawEntryLabels(true)
        pieChart.setEntryLabelColor(Color.DKGRAY)
        pieChart.setEntryLabelTextSize(10f)
        pieChart.setDrawMarkers(true)
        // The extra side offsets leave room for the entry labels drawn outside the slices.
        pieChart.extraLeftOffset = 35f
        pieChart.extraRightOffset = 35f
        pieChart.invalidate()
    }

    /**
     * Releases the ad and clears the flag before the base class tears down the view, so a late ad
     * callback does nothing.
     */
    override fun onDestroyView() {
        currNativeAd?.destroy()
        isNotDestroyView = false
        super.onDestroyView()
    }

    /**
     * The highlighted column, used by initBarChart to pick the ring's period. It starts at 6, the
     * entry built from offset 0, and XYMarkerView updates it when another bar is highlighted.
     */
    private var mChartColumnIndex: Int = 6

    /**
     * Marker shown over the highlighted bar. Besides showing the size, it keeps the ring in sync
     * with the highlighted column.
     */
    inner class XYMarkerView(context: Context) :
        MarkerView(context, R.layout.marker_view) {
        private val tvContent: TextView = findViewById(R.id.tvContent)
        /**
         * The list is chosen again from mDurationType on every highlight. It shows the bar's size,
         * or hides the text when the size is 0. When the column changes and has traffic, it
         * redraws the ring for that column. The index is recorded even when the ring is not
         * redrawn.
         */
        override fun refreshContent(e: Entry?, highlight: Highlight) {
            if (e != null) {
                // Bar x values are the list indices 0..6, so truncating x gives the list position.
                val pos = e.x.toInt()
                val listData = arrayListOf<DataUsageResult>()
                when (mDurationType) {
                    0 -> {
                        listData.addAll(listDaily)
                    }
                    1 -> {
                        listData.addAll(listWeekly)
                    }
                    else -> {
                        listData.addAll(listMonthly)
                    }
                }

                if (listData.size > pos) {
                    val total = when (mDataType) {
                        0 -> {
                            listData[pos].totalMobile + listData[pos].totalWiFi
                        }
                        1 -> {
                            listData[pos].totalWiFi
                        }
                        else -> {
                            listData[pos].totalMobile
                        }
                    }

                    if (listData.isNotEmpty() && pos < listData.size) {
                        if (total > 0) {
                            tvContent.text = DataUtil.byteToGbMb(total)
                            tvContent.isVisible = true
                        } else {
                            tvContent.isVisible = false
                        }

                        if (mChartColumnIndex != pos) {
                            if (total > 0) {
                                initChart(listData[pos], pos)
                            }
                        }
                        mChartColumnIndex = pos
                    }
                }
                super.refreshContent(e, highlight)
            }
        }

        /**
         * Shifts the marker left by half its width and up by its full height, so it sits centred
         * above the highlighted point.
         */
        override fun getOffset(): MPPointF {
            return MPPointF(-(width / 2).toFloat(), -height.toFloat())
        }
    }

    /**
     * Formats left-axis values, which are byte counts, through DataUtil.byteToGb. The float is
     * truncated to a whole number of bytes first.
     */
    inner class GbAxisValueFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            return DataUtil.byteToGb(value.toLong())
        }
    }
}
