/*
 * Sets the typeface for drawing and for measuring alike, so text width is measured with the same
 * font that draws it; the family string reaches only the base class.
 */
package com.ixledor.datausage.cusview

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * A TypefaceSpan that draws with the given typeface rather than a family looked up by name.
 */
class CustomTypefaceSpan(family: String, private val newType: Typeface) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        ds.typeface = newType
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = newType
    }
}
