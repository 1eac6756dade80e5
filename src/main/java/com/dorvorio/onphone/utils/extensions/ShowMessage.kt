package com.dorvorio.onphone.utils.extensions

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** Shows a string resource the way BaseFragment.showMessage shows a text: as a short toast. */
fun Fragment.showMessage(@StringRes resId: Int) {
    Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()
}

/** Shows a text as a short toast, as [showMessage] does for a string resource. */
fun Fragment.showMessage(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}
