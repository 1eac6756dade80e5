package com.dorvorio.onphone.utils.extensions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dorvorio.onphone.R

/**
 * The screens' loading dialog: a spinner (layout_progress) on a transparent window that the user
 * cannot cancel; the screen shows and dismisses it while its view model loads.
 */
fun Fragment.createProgressDialog(): AlertDialog =
    AlertDialog.Builder(requireContext())
        .setView(R.layout.layout_progress)
        .setCancelable(false)
        .create()
        .apply { window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
