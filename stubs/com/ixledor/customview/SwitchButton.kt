/*
 * Stand-in for the maker's switch widget (not served here): a plain checkable switch.
 */
package com.ixledor.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

class SwitchButton(context: Context, attrs: AttributeSet?) : SwitchCompat(context, attrs)
