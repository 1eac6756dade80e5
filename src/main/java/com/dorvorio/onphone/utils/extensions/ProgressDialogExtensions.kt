package com.dorvorio.onphone.utils.extensions

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dorvorio.onphone.R

/**
 * The blocking progress dialog that screens show while a request runs: a spinner (layout_progress)
 * that the user cannot cancel; the caller shows and dismisses it.
 */
fun Fragment.createProgressDialog(): AlertDialog =
    AlertDialog.Builder(requireContext())
        .setView(R.layout.layout_progress)
        .setCancelable(false)
        .create()
