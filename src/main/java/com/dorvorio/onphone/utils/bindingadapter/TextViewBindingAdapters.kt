/*
 * Binding adapter that sets a TextView's enabled state and colours its text black when enabled and
 * with the disabled colour otherwise.
 */
package com.dorvorio.onphone.utils.bindingadapter

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.dorvorio.onphone.R

object TextViewBindingAdapters {
    @BindingAdapter("app:setTextEnabled")
    @JvmStatic
    fun bindTextEnabled(view: TextView, enabled: Boolean) {
        view.setTextColor(
            if (enabled) {
                view.context.getColor(R.color.black)
            } else {
                view.context.getColor(R.color.text_disabled)
            }
        )

        view.isEnabled = enabled
    }
}
