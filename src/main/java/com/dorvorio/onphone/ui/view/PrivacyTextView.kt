/*
 * A text view whose content is always the sign-in agreement sentence with clickable terms and
 * privacy-policy links, whatever text is passed in. LinkMovementMethod lets the spans receive
 * taps.
 */
package com.dorvorio.onphone.ui.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.dorvorio.onphone.R

class PrivacyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        val context = context
        val privayText = SpannableStringBuilder(context.getString(R.string.sign_in_agree))
        privayText.append(" " + context.getString(R.string.sign_in_terms))
        // The span runs from the first occurrence of the terms string to the current end, which
        // covers exactly the appended terms when the agreement text does not itself contain that
        // string.
        privayText.setSpan(
            TermsClickableSpan(
                context
            ), privayText.indexOf(context.getString(R.string.sign_in_terms)), privayText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        privayText.append(" " + context.getString(R.string.and) + " ")
        privayText.append(context.getString(R.string.privacy_policy))
        privayText.setSpan(
            PrivacyClickableSpan(
                context
            ),
            privayText.indexOf(context.getString(R.string.privacy_policy)),
            privayText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Without a LinkMovementMethod, the ClickableSpans in the text would not respond to taps.
        movementMethod = LinkMovementMethod.getInstance()
        super.setText(privayText, type)
    }
}
