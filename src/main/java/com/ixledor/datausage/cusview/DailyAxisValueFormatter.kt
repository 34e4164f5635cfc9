/*
 * Labels a chart axis position with the entry at that index of the label list.
 */
package com.ixledor.datausage.cusview

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

/**
 * Names each chart column by its index: the label at that index, or "" out of range.
 */
class DailyAxisValueFormatter(private val labels: List<String?>) : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase): String {
        // toInt truncates toward zero: 2.7 reads index 2, while -1.2 gives index -1, which like a
        // null entry yields no text.
        return labels.getOrNull(value.toInt()) ?: ""
    }
}
