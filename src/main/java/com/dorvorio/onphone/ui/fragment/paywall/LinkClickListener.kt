package com.dorvorio.onphone.ui.fragment.paywall

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import androidx.core.net.toUri
import timber.log.Timber

/**
 * Opens [url] in whatever app views links; with none installed the tap is only logged.
 */
class LinkClickListener(private val url: String) : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            v.context.startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }
}
