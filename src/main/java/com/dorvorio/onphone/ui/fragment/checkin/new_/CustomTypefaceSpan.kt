/*
 * Span that replaces the paint's typeface with a given one during both measuring and drawing. Bold
 * or italic that the old typeface had but the new one lacks is emulated by setting fake bold or a
 * text skew on the paint.
 */
package com.dorvorio.onphone.ui.fragment.checkin.new_

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * The empty family name given to TypefaceSpan has no effect here, because neither override calls
 * super and both set the typeface directly.
 */
class CustomTypefaceSpan(@JvmField val typeface: Typeface) : TypefaceSpan("") {
  override fun updateDrawState(ds: TextPaint) {
      applyTypeface(paint = ds, newTypeface = this.typeface)
  }

  override fun updateMeasureState(paint: TextPaint) {
      // Applying the same typeface while measuring keeps measured widths consistent with what is
      // drawn.
      applyTypeface(paint = paint, newTypeface = this.typeface)
  }

    companion object {
        @JvmStatic
        fun applyTypeface(paint: TextPaint, newTypeface: Typeface) {
            val oldTypeface = paint.getTypeface()
            // A paint with no typeface counts as style 0 (normal), so nothing gets faked.
            val oldStyle = (if ((oldTypeface == null)) 0 else oldTypeface.getStyle())
            // Styles the old typeface had but the new one lacks are emulated on the paint
            val fake = oldStyle and newTypeface.getStyle().inv()
            if ((fake and Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true)
            }

            if ((fake and Typeface.ITALIC) != 0) {
                // For example, an old BOLD_ITALIC (3) and a new BOLD (1) give fake = 3 and not 1 =
                // 2, so only the italic skew of -0.25 is added.
                paint.setTextSkewX(-0.25f)
            }

            paint.setTypeface(newTypeface)
        }
    }
}
