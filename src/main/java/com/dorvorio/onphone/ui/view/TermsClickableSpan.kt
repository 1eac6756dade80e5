/*
 * A clickable span that opens the terms page in a viewing activity and draws its text black and
 * underlined, like the privacy span.
 */
package com.dorvorio.onphone.ui.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import timber.log.Timber

internal class TermsClickableSpan(private val context: Context): ClickableSpan() {
    override fun onClick(widget: View) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/terms.html")))
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.BLACK
        ds.isUnderlineText = true
    }
}
