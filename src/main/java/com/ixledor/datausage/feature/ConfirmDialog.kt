/*
 * Builds an AlertDialog from four strings kept in the fragment arguments, so a recreated dialog
 * keeps its texts, and reports the chosen button to a callback held in a field. Create it only
 * through newInstance, which fills both.
 */
package com.ixledor.datausage.feature

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A two-button question; OK calls back true, Cancel false.
 */
class ConfirmDialog : DialogFragment() {
    private var callback: ((Boolean) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString("title"))
            .setMessage(args.getString("message"))
            .setPositiveButton(args.getString("ok")) { _, _ -> callback?.invoke(true) }
            .setNegativeButton(args.getString("cancel")) { _, _ -> callback?.invoke(false) }
            .create()
    }

    companion object {
        fun newInstance(
            title: String, message: String, ok: String, cancel: String,
            callback: (Boolean) -> Unit
        ): ConfirmDialog {
            val dialog = ConfirmDialog()
            // The keys title, message, ok and cancel are read back in onCreateDialog.
            dialog.arguments = Bundle().apply {
                putString("title", title)
                putString("message", message)
                putString("ok", ok)
                putString("cancel", cancel)
            }
            // The callback is not part of the arguments; it lives only in this instance.
            dialog.callback = callback
            return dialog
        }
    }
}
