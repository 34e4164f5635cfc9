/*
 * Shows how much data each app used over a chosen period, as a list sorted by usage with a bar for
 * each app's share of the total. Usage arrives in two ways: from the view model's
 * appDataUsageEvent, or from a background query that runs when the user picks a period in the
 * popup. Both paths pass the raw DataUsageModel list to setData, which rebuilds listDetails, sets
 * the adapter's dataTotal and sorts by usage. Only after that is the header text built from
 * dataTotal and the adapter notified. The raw list is also kept in listDataUsageModel, so changing
 * the data type in the sort dialog re-filters it without a new query.
 */
package com.ixledor.datausage.feature.datausage

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixledor.datausage.R
import com.ixledor.datausage.base.BaseFragment
import com.ixledor.datausage.databinding.FragmentDataUsageAppBinding
import com.ixledor.datausage.model.DataUsageAppModel
import com.ixledor.datausage.model.DataUsageModel
import com.ixledor.datausage.util.AppUtil
import com.ixledor.datausage.util.DataUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date

class DataUsageAppFragment : BaseFragment<FragmentDataUsageAppBinding>(FragmentDataUsageAppBinding::inflate) {

    /**
     * Created in onViewReady. setData writes to its dataTotal, so setData must not run before the
     * view is ready or the lateinit access throws.
     */
    private lateinit var mDetailsAdapter: DetailsAdapter

    /**
     * An index into R.array.duration: 0 is today, 1 this week, 2 this month, and any other value
     * is the custom range in customRangeStart and customRangeEnd. getTimeRangeUsage,
     * getSpinnerTitle and onResume all read it.
     */
    private var durationType = 0
    /**
     * 0 counts mobile plus Wi-Fi, 1 counts Wi-Fi only, and any other value counts mobile only. It
     * is also the item checked in the sort dialog.
     */
    private var mDataType = 0

    override fun getLayoutId() = R.layout.fragment_data_usage_app

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from the stored setting in onCreate, so it is set before any usage data can reach
        // setData.
        mDataType = AppUtil.getDataStatisticType()
    }

    override fun onViewReady(view: View) {
        loadBannerAds.showBanner(requireActivity(), binding.layoutAds)

        binding.spinnerContainer.setOnClickListener { showPopupSelection(it) }
        binding.filter.setOnClickListener { triggerSort() }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration = DividerItemDecoration(binding.recyclerView.context,
            LinearLayoutManager.VERTICAL)
        // Falls back to Resources.getDrawable if ContextCompat returns null for the divider.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(),
            R.drawable.divider_details_item) ?: resources.getDrawable(R.drawable.divider_details_item,
            null))
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // The adapter holds the listDetails instance itself. setData changes that list in place,
        // and each caller then calls notifyDataSetChanged.
        mDetailsAdapter = DetailsAdapter(listDetails)
        binding.recyclerView.adapter = mDetailsAdapter

        // A pull only clears the spinning indicator; no new query is started.
        binding.swipeRefresh.setOnRefreshListener { binding.swipeRefresh.isRefreshing = false }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The event carries its own durationType and header text (durationInfo), so the fragment
        // takes both from the event instead of from the popup selection.
        mainViewModel.appDataUsageEvent.observe(viewLifecycleOwner) {
            totalWiFi = it.totalWiFi
            totalMobile = it.totalMobile
            setData(it.listModels)
            listDataUsageModel.clear()
            listDataUsageModel.addAll(it.listModels)
            durationType = it.durationType
            // This reads dataTotal, which setData set two steps earlier, so setData must stay
            // first.
            binding.unlocks.text = it.durationInfo + "   " + DataUtil.byteToGbMb(mDetailsAdapter.dataTotal)
            showContent(true)
            mDetailsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * When false, the loading view replaces the list and the filter button. When true, it also
     * stops any refresh indicator.
     */
    private fun showContent(show: Boolean) {
        if (show) {
            binding.swipeRefresh.isRefreshing = false
            binding.loading.visibility = View.GONE
            binding.swipeRefresh.visibility = View.VISIBLE
            binding.enable.visibility = View.VISIBLE
        } else {
            binding.loading.visibility = View.VISIBLE
            binding.swipeRefresh.visibility = View.GONE
            binding.enable.visibility = View.GONE
        }
    }

    /**
     * Picking a type re-filters the cached listDataUsageModel on the main thread; no new query is
     * started.
     */
    private fun triggerSort() {
        AlertDialog.Builder(context)
            .setTitle(R.string.data_type)
            .setSingleChoiceItems(R.array.sort, mDataType) { di, which ->
                mDataType = which
                setData(listDataUsageModel)
                val spinnerTitle = getSpinnerTitle()
                binding.unlocks.text = spinnerTitle + DataUtil.byteToGbMb(mDetailsAdapter.dataTotal)
                di.dismiss()
                mDetailsAdapter.notifyDataSetChanged()
            }
            .create()
            .show()
    }

    private fun showPopupSelection(anchorView: View?) {
        context?.let { cxt ->
            val popupWindow = ListPopupWindow(cxt)
            val adapter = ArrayAdapter(cxt,
                android.R.layout.simple_list_item_1,
                resources.getStringArray(R.array.duration))
            popupWindow.setAdapter(adapter)
            popupWindow.anchorView = anchorView
            popupWindow.isModal = true
            popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
            popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
            popupWindow.setOnItemClickListener { _, _, position, _ ->
                if (position == 3) {
                    if (AppUtil.isPremium()) {
                        val fragment =
                            SmoothDateRangePickerFragment.newInstance { _, yearStart, monthStart, dayStart, yearEnd, monthEnd, dayEnd ->
                                binding.spinner.text = resources.getStringArray(R.array.duration)[position]
                                durationType = position
                                // Calendar.getInstance starts at the current time, and set changes
                                // only year, month and day, so both dates keep the current time of
                                // day.
                                customRangeStart = Calendar
                                    .getInstance()
                                    .apply {
                                        set(yearStart, monthStart, dayStart)
                                    }
                                    .time
                                customRangeEnd = Calendar
                                    .getInstance()
                                    .apply {
                                        set(yearEnd, monthEnd, dayEnd)
                                    }
                                    .time
                                getUsageData()
                            }
                        // newInstance is treated as nullable, and the picker is shown on the
                        // activity's platform fragmentManager.
                        fragment?.show(
                            requireActivity().fragmentManager,
                            "DatePicker"
                        )
                    } else {
                        mainViewModel.showToastEvent.value =
                            getString(R.string.support_premium_version_only)
                    }
                } else {
                    durationType = position
                    binding.spinner.text = resources.getStringArray(R.array.duration)[position]
                    getUsageData()
                }
                // Runs for every position, including the non-premium case.
                popupWindow.dismiss()
            }
            popupWindow.show()
        }
    }

    /**
     * For example, durationType 2 returns the range from DataUtil.getThisMonth. Values 3 and above
     * use the custom dates.
     */
    private fun getTimeRangeUsage(): LongArray {
        return when {
            durationType == 0 -> DataUtil.getTodayRange()
            durationType == 1 -> DataUtil.getThisWeek()
            durationType == 2 -> DataUtil.getThisMonth()
            else -> DataUtil.getDateRange(customRangeStart, customRangeEnd)
        }
    }

    /**
     * Each label ends in three spaces so the total can be appended directly. A custom range on one
     * day shows a single date; otherwise it shows "start - end".
     */
    private fun getSpinnerTitle(): String {
        return when (durationType) {
            0 -> DataUtil.getDailyLabel(0) + "   "
            1 -> DataUtil.getWeeklyLabelFull(0) + "   "
            2 -> DataUtil.getMonthlyLabel(0) + "   "
            else -> {
                val start = DataUtil.getDateLabel(customRangeStart.time)
                val end = DataUtil.getDateLabel(customRangeEnd.time)
                if (end == start) "$start   " else "$start - $end   "
            }
        }
    }

    private var customRangeStart = Date()
    private var customRangeEnd = Date()
    private val listDataUsageModel: ArrayList<DataUsageModel> = ArrayList()
    var totalMobile: Long = 0
    var totalWiFi: Long = 0

    private fun getUsageData() {
        // The loading view is shown until a result arrives. The query runs on a new thread and its
        // result is applied on the main looper because it touches views. An error is logged and
        // the list shown before it comes back.
        showContent(false)
        // The query runs inside fromCallable, so the range is read from durationType when the
        // subscription starts.
        compositeDisposable.add(Observable.fromCallable { DataUtil.getDataUsage(requireContext(), getTimeRangeUsage()) }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.from(Looper.getMainLooper()))
            .subscribe({ result ->
                setData(result.listModels)
                // The raw list is cached here so triggerSort can re-filter it later.
                listDataUsageModel.clear()
                listDataUsageModel.addAll(result.listModels)
                val spinnerTitle = getSpinnerTitle()
                binding.unlocks.text = spinnerTitle + DataUtil.byteToGbMb(mDetailsAdapter.dataTotal)
                showContent(true)
                mDetailsAdapter.notifyDataSetChanged()
            }, {
                AppUtil.log("getUsageData ${it.message}")
                showContent(true)
            })
        )
    }

    private val listDetails = ArrayList<DataUsageAppModel>()

    /**
     * Worked example with app A (mobile 300, wifi 100) and app B (mobile 0, wifi 50). Type 0 gives
     * A 400 and B 50, with a total of 450. Type 1 gives A 100 and B 50, with a total of 150. Any
     * other type gives only A 300, because B is skipped, with a total of 300. Only type 0 keeps
     * apps with zero usage.
     */
    private fun setData(listData: ArrayList<DataUsageModel>) {
        listDetails.clear()
        when (mDataType) {
            0 -> {
                mDetailsAdapter.dataTotal = 0L
                for (model in listData) {
                    mDetailsAdapter.dataTotal += model.mobile + model.wifi
                    listDetails.add(DataUsageAppModel(model.pkName, model.mobile + model.wifi))
                }
                // Compares o2 to o1, so the list is sorted largest first.
                listDetails.sortWith { o1, o2 -> o2.data.compareTo(o1.data) }
            }
            1 -> {
                mDetailsAdapter.dataTotal = 0L
                for (model in listData) {
                    if (model.wifi > 0) {
                        mDetailsAdapter.dataTotal += model.wifi
                        listDetails.add(DataUsageAppModel(model.pkName, model.wifi))
                    }
                }
                listDetails.sortWith { o1, o2 -> o2.data.compareTo(o1.data) }
            }
            else -> {
                mDetailsAdapter.dataTotal = 0L
                for (model in listData) {
                    if (model.mobile > 0) {
                        mDetailsAdapter.dataTotal += model.mobile
                        listDetails.add(DataUsageAppModel(model.pkName, model.mobile))
                    }
                }
                listDetails.sortWith { o1, o2 -> o2.data.compareTo(o1.data) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Restores the period label from durationType each time the fragment resumes.
        binding.spinner.text = resources.getStringArray(R.array.duration)[durationType]
    }

    class DetailsAdapter(private val appItems: ArrayList<DataUsageAppModel>) :
        RecyclerView.Adapter<DetailsAdapter.ViewHolder>() {
        private lateinit var mContext: Context
        /**
         * The denominator for each row's bar. The fragment sets it in setData before notifying.
         */
        var dataTotal = 0L

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val mName: TextView = view.findViewById(R.id.app_name)
            val mUsage: TextView = view.findViewById(R.id.app_usage)
            val mTime: TextView = view.findViewById(R.id.app_time)
            val mIcon: ImageView = view.findViewById(R.id.app_image)
            val mProgress: ProgressBar = view.findViewById(R.id.progressBar)
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            // Captured when a holder is created. onBindViewHolder relies on it, which works
            // because RecyclerView always creates a holder before binding it.
            mContext = viewGroup.context
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_app_usage, viewGroup, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val bean = appItems[position]
            viewHolder.mName.text = AppUtil.parsePackageName(mContext.packageManager, bean.pkName)
            val data = bean.data
            // Uses long integer division, so 150 out of a total of 450 gives 15000 / 450 = 33. A
            // zero total sets 0 instead of dividing by zero.
            if (dataTotal > 0) viewHolder.mProgress.progress = (data * 100 / dataTotal).toInt() else viewHolder.mProgress.progress = 0
            // The secondary text line shows the package name.
            viewHolder.mTime.text = bean.pkName
            viewHolder.mUsage.text = DataUtil.byteToGbMb(data)
            viewHolder.mIcon.let {
                // Glide loads the icon returned by AppUtil.getPackageIcon into the row with a
                // cross-fade.
                Glide.with(mContext)
                    .load(AppUtil.getPackageIcon(mContext, bean.pkName))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(it)
            }
        }

        override fun getItemCount() = appItems.size
    }
}
