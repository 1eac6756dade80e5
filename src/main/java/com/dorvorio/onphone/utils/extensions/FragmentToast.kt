package com.dorvorio.onphone.utils.extensions

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** Shows the string [resId] in a short toast over the fragment's context. */
fun Fragment.showFragmentToast(@StringRes resId: Int) {
    Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()
}
