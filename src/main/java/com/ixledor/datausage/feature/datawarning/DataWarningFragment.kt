/*
 * Edits the data-warning settings kept in AppUtil: an on/off flag, the usage cycle type, a limit
 * in GB or MB, and the day of the month a cycle starts on. onResume fills every status view from
 * AppUtil. Each click either toggles the flag or opens a dialog, writes the new value back and
 * updates its own status view at once. Every change sets AppUtil.needShowDataWarning to true, and
 * the start-date row is shown only when the cycle type is not 0.
 */
package com.ixledor.datausage.feature.datawarning

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RadioButton
import com.ixledor.datausage.R
import com.ixledor.datausage.base.BaseFragment
import com.ixledor.datausage.databinding.FragmentDataWarningBinding
import com.ixledor.datausage.util.AppUtil
import com.ixledor.datausage.util.DataUtil

class DataWarningFragment : BaseFragment<FragmentDataWarningBinding>(FragmentDataWarningBinding::inflate) {

    override fun getLayoutId(): Int {
        return R.layout.fragment_data_warning
    }

    override fun onViewReady(view: View) {
        binding.enableDataWarningContainer.setOnClickListener {
            val enable = AppUtil.dataWarningEnable
            AppUtil.dataWarningEnable = !enable
            binding.enableDataWarningStatus.isChecked = !enable
            AppUtil.needShowDataWarning = true
            AppUtil.sendBroadcast(context, "com.ixledor.datausage.action_settings")
        }
        binding.usageCycleContainer.setOnClickListener { showUsageCycleTypeDialog() }
        binding.dataWarningContainer.setOnClickListener { showDataWarningDialog() }
        binding.startUsageCycleContainer.setOnClickListener { showStartCycleDialog() }
    }

    private fun showStartCycleDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.start_date_of_month))
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_start_cycle, null)
        builder.setView(view)
        val picker = view.findViewById<NumberPicker>(R.id.picker)
        // The picker offers days 1 to 31, the range that getStartDateCycle formats.
        picker.minValue = 1
        picker.maxValue = 31
        picker.value = AppUtil.startDateUsageCycle
        builder.setPositiveButton(getString(android.R.string.ok)) { _, _ ->
            AppUtil.startDateUsageCycle = picker.value
            binding.startUsageCycleStatus.text = getStartDateCycle(AppUtil.startDateUsageCycle)
            // This runs after the new day is stored, so the stamp is recomputed each time the
            // start day is confirmed.
            AppUtil.startDateUsageCycleStamp = DataUtil.getStartDateUsageCycleStamp()
            AppUtil.needShowDataWarning = true
        }
        val dialog = builder.create()
        // The window is reached through the dialog built by create(), so the animation style is
        // applied between create() and show().
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    private fun getStartDateCycle(date: Int): String {
        // Days 1 to 3 get a padded ordinal, such as 1 giving "01st"; 21, 22, 23 and 31 get "st",
        // "nd" and "rd", and other days get "th" without padding, such as 5 giving "5th".
        return when (date){
            1 -> "01st"
            2 -> "02nd"
            3 -> "03rd"
            21 -> "21st"
            22 -> "22nd"
            23 -> "23rd"
            31 -> "31st"
            else -> "${date}th"
        }
    }

    private fun showDataWarningDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.data_warning))
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.dialog_data_warning, null)
        builder.setView(view)
        val text = view.findViewById<EditText>(R.id.dataInput)
        val rbMb = view.findViewById<RadioButton>(R.id.rbMb)
        val rbGb = view.findViewById<RadioButton>(R.id.rbGb)
        // Float.toString shows a whole-number limit such as 5 as "5.0" in the field.
        text.setText(AppUtil.dataWarningInput.toString())
        // Type 0 means GB and any other value means MB, the same mapping used when the status text
        // is built.
        if (AppUtil.dataWarningType == 0) {
            rbGb.isChecked = true
        } else {
            rbMb.isChecked = true
        }

        // Unit and limit are read only when OK is pressed, so closing the dialog any other way
        // leaves both unchanged.
        builder.setPositiveButton(getString(android.R.string.ok)) { _, _ ->
            if (rbGb.isChecked) {
                AppUtil.dataWarningType = 0
            } else {
                AppUtil.dataWarningType = 1
            }
            // Text that does not parse as a Float is stored as 0. For example, "2.5" with GB
            // checked stores 2.5 and shows "2.5 GB", while "abc" stores 0 and shows "0.0 GB".
            var dataInput = 0f
            try {
                dataInput = text.text.toString().toFloat()
            } catch (e: Exception) {
                // invalid input keeps 0
            }
            AppUtil.dataWarningInput = dataInput
            AppUtil.needShowDataWarning = true
            binding.dataWarningStatus.text = dataInput.toString() + " " + if (AppUtil.dataWarningType == 0) "GB" else "MB"
        }
        val dialog = builder.create()
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    private fun showUsageCycleTypeDialog() {
        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.usage_cycle)
                .setSingleChoiceItems(R.array.usage_cycles, AppUtil.usageCycleType) { di, which ->
                    AppUtil.usageCycleType = which
                    // which is the index of the chosen item; it is stored as usageCycleType and
                    // used to index the same array here and in onResume.
                    binding.usageCycleStatus.text = resources.getStringArray(R.array.usage_cycles)[which]
                    binding.startUsageCycleContainer.visibility = if (AppUtil.usageCycleType == 0) View.GONE else View.VISIBLE
                    AppUtil.needShowDataWarning = true
                    di.dismiss()
                }
                .create()
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        binding.enableDataWarningStatus.isChecked = AppUtil.dataWarningEnable
        // Refreshes every status view from AppUtil on each resume, so the views show the stored
        // values rather than what the dialogs last displayed.
        binding.usageCycleStatus.text = resources.getStringArray(R.array.usage_cycles)[AppUtil.usageCycleType]
        binding.dataWarningStatus.text = "${AppUtil.dataWarningInput} ${if (AppUtil.dataWarningType == 0) "GB" else "MB"}"
        binding.startUsageCycleStatus.text = getStartDateCycle(AppUtil.startDateUsageCycle)
        binding.startUsageCycleContainer.visibility = if (AppUtil.usageCycleType == 0) View.GONE else View.VISIBLE
    }

}
