/*
 * Stand-in for SpinKit's loading view (not served here): an indeterminate progress spinner.
 */
package com.github.ybq.android.spinkit

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * Ignores SpinKit's own style attributes.
 */
class SpinKitView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs)
