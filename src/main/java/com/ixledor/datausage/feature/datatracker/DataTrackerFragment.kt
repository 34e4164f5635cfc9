/*
 * Shows two data-tracker settings and edits them through AppUtil: an on/off toggle for the
 * tracker, and a position picked from the positions string array. onResume copies the stored
 * values into the views. The click handlers write new values back, and the toggle also sends the
 * settings broadcast action.
 */
package com.ixledor.datausage.feature.datatracker

import android.app.AlertDialog
import android.view.View
import com.ixledor.datausage.R
import com.ixledor.datausage.base.BaseFragment
import com.ixledor.datausage.databinding.FragmentDataTrackerBinding
import com.ixledor.datausage.util.AppUtil

class DataTrackerFragment : BaseFragment<FragmentDataTrackerBinding>(FragmentDataTrackerBinding::inflate) {

    override fun getLayoutId(): Int {
        return R.layout.fragment_data_tracker
    }

    override fun onViewReady(view: View) {
        binding.enableContainer.setOnClickListener {
            // Reads the flag once so that the stored value and the checkbox both get the same
            // negated value.
            val isEnable = AppUtil.dataTrackerEnable
            AppUtil.dataTrackerEnable = !isEnable
            binding.enableCheck.isChecked = !isEnable
            AppUtil.sendBroadcast(context, "com.ixledor.datausage.action_settings")
        }
        binding.positionContainer.setOnClickListener { showPositionDialog() }
    }

    override fun onResume() {
        super.onResume()
        binding.enableCheck.isChecked = AppUtil.dataTrackerEnable
        // AppUtil.position is used as an index into the positions array, so it must stay within
        // that array's bounds; the dialog only ever stores indexes from the same array.
        binding.positionStatus.text = resources.getStringArray(R.array.positions)[AppUtil.position]
    }

    private fun showPositionDialog() {
        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.position)
                .setSingleChoiceItems(R.array.positions, AppUtil.position) { di, which ->
                    AppUtil.position = which
                    binding.positionStatus.text = resources.getStringArray(R.array.positions)[which]
                    di.dismiss()
                }
                .create()
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

}
