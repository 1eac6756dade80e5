package com.dorvorio.onphone.utils.bindingadapter

import android.widget.TextView
import androidx.databinding.BindingAdapter

object TextViewBindingAdapters {
    @BindingAdapter("app:setTextEnabled")
    @JvmStatic
    fun bindTextEnabled(view: TextView, enabled: Boolean) {
        // The text colour follows the same flag as isEnabled, so both change on every call.
        view.setTextColor(
            if (enabled) {
                view.context.getColor(2131099691)
            } else {
                view.context.getColor(2131099928)
            }
        )

        view.isEnabled = enabled
    }
}
