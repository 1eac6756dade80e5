/*
 * A clickable span that opens the privacy policy page in a viewing activity and draws its text
 * black and underlined.
 */
package com.dorvorio.onphone.ui.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.dorvorio.onphone.utils.extensions.showToast

import timber.log.Timber

internal class PrivacyClickableSpan(private val context: Context): ClickableSpan() {
    override fun onClick(view: View) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/privacy.html")))
        } catch (error: Exception) {
            error.message?.let { context.showToast(it) }
            Timber.e(error)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.BLACK
        ds.isUnderlineText = true
    }
}
