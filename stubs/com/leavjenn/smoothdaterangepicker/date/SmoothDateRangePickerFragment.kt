/*
 * Stand-in for the smooth date range picker (not served here): a dialog with a start and an end
 * date picker; OK hands both dates to the listener.
 */
package com.leavjenn.smoothdaterangepicker.date

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.ScrollView

class SmoothDateRangePickerFragment : DialogFragment() {

    fun interface OnDateRangeSetListener {
        fun onDateRangeSet(
            view: SmoothDateRangePickerFragment,
            yearStart: Int, monthStart: Int, dayStart: Int,
            yearEnd: Int, monthEnd: Int, dayEnd: Int
        )
    }

    private var listener: OnDateRangeSetListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val start = DatePicker(activity)
        val end = DatePicker(activity)
        val pickers = LinearLayout(activity)
        pickers.orientation = LinearLayout.VERTICAL
        pickers.addView(start)
        pickers.addView(end)
        val scroll = ScrollView(activity)
        scroll.addView(pickers)
        return AlertDialog.Builder(activity)
            .setView(scroll)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                listener?.onDateRangeSet(
                    this, start.year, start.month, start.dayOfMonth,
                    end.year, end.month, end.dayOfMonth
                )
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: OnDateRangeSetListener): SmoothDateRangePickerFragment {
            val fragment = SmoothDateRangePickerFragment()
            fragment.listener = listener
            return fragment
        }
    }
}
