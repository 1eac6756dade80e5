/*
 * Top-level helpers for UI code: click rate limiting, soft keyboard show and hide, scrolling a
 * RecyclerView to its end, a debounced SearchView listener, raw video playback, device naming,
 * visibility toggles and clickable text spans. Rate limiting comes in two forms: debounce keeps
 * one timestamp in a file-level variable shared by all callers, while setThrottledClickListener
 * captures its own timestamp and count for each view it is called on.
 */
package com.dorvorio.onphone.utils.extensions

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.VideoView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Zero means no action has run yet, so the first debounce call always passes.
 */
private var lastClickTime = 0L

// Runs the action at most once per second, shared across all callers
fun debounce(action: () -> Unit) {
    val clickTime = System.currentTimeMillis()
    // Example: a call 1500 ms after the last accepted one runs; a call 999 ms after it is dropped
    // without touching the timestamp, so the window is measured from the last accepted call.
    if ((clickTime - lastClickTime) >= 1000 || lastClickTime == 0L) {
        lastClickTime = System.currentTimeMillis()
        action.invoke()
    }
}

fun EditText.showKeyboard() {
    // Focus comes first so the input method has this field as its target when showSoftInput is
    // called.
    requestFocus()
    context.getSystemService(Context.INPUT_METHOD_SERVICE)?.let { imm ->
        imm as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED, null)
    }
}

fun View.hideKeyboard() {
    // The keyboard is hidden by window token, so it closes for the view's whole window, not just
    // this view.
    clearFocus()
    context.getSystemService(Context.INPUT_METHOD_SERVICE)?.let { imm ->
        (imm as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
    }
}

fun RecyclerView.scrollToBottom() {
    // If there is no layout manager, both scroll calls are skipped and nothing moves.
    val linearLayoutManager = this.layoutManager as LinearLayoutManager?
    val bottom = this.adapter!!.itemCount - 1
    // The first scroll puts the last item at the top so it gets laid out and can be measured.
    linearLayoutManager?.scrollToPositionWithOffset(bottom, 0)
    val firstBottomVisibleItem = linearLayoutManager?.findViewByPosition(bottom)
    // Re-scrolls so the item's bottom meets the list's bottom: an 800 px list with a 200 px last
    // item gives offset 600.
    if (firstBottomVisibleItem != null) linearLayoutManager?.scrollToPositionWithOffset(bottom, this.measuredHeight - firstBottomVisibleItem.measuredHeight)
}

fun SearchView.setDebouncedQueryListener(
    scope: LifecycleCoroutineScope,
    onSubmit: (String?) -> Unit = {},
    onQueryChange: (String?) -> Unit
) {
    val debounceMs = 300L
    // Query changes are reported only once typing has paused for debounceMs
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        // Kept per listener so each keystroke can cancel the delayed report left by the previous
        // one.
        private var searchJob: Job? = null

        override fun onQueryTextSubmit(query: String?): Boolean {
            onSubmit(query)
            // Returning false lets SearchView carry out its default submit handling.
            return false
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            searchJob?.cancel()
            // Example: typing "a" then "ab" 100 ms apart cancels the first job, so only "ab" is
            // reported, 300 ms after the last change.
            searchJob = scope.launch {
                delay(debounceMs)
                onQueryChange(newText)
            }
            return false
        }
    })
}

fun VideoView.setVideoResource(resId: Int) {
    // Builds an android.resource URI of package and resource id so VideoView can play a raw
    // resource.
    val uri = (Uri.Builder())
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(context.packageName)
        .appendPath(resId.toString())
        .build()
    setVideoURI(uri)
}

fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // Case-sensitive: maker "Maker" with model "Maker X1" gives "Maker X1"; model "X1" gives
    // "Maker X1".
    return if (model.startsWith(manufacturer)) {
        model
    } else {
        manufacturer + " " + model
    }
}

fun View.makeVisible() {
    this.visibility = View.VISIBLE
}

fun View.makeGone() {
    this.visibility = View.GONE
}

fun makeClickableSpan(text: String, clickableText: String, textColor: Int, bgColor: Int? = null, listener: View.OnClickListener): SpannableString {
    // Only the first occurrence of clickableText is spanned: "Read terms" with "terms" covers 5 to
    // 10, and text typed at either edge stays outside.
    return SpannableString(text).apply {
        setSpan(
            ColoredClickableSpan(textColor, false, bgColor, listener),
            text.indexOf(clickableText),
            text.indexOf(clickableText) + clickableText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

fun View.setThrottledClickListener(onClick: () -> Unit) {
    var lastClickTime = System.currentTimeMillis()
    var clickCount = 0

    // The first click always passes, later ones need more than a second in between
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()

            // Unlike debounce, a gap of exactly 1000 ms is rejected: clicks at 0, 500 and 1200 ms
            // run at 0 and 1200.
            if (clickCount == 0 || currentTime - lastClickTime > 1000) {
                clickCount++
                lastClickTime = currentTime
                onClick.invoke()
            }
        }
    })
}

/**
 * A null receiver makes this a no-op, and any exception from creating or setting the listener is
 * logged rather than thrown.
 */
fun View?.setTimeoutClickListener(timeoutMs: Long, listener: () -> Unit) {
    if (this != null) {
        try {
            setOnClickListener(DebouncedClickListener(this, timeoutMs, listener))
        } catch (e: Exception) {
            Timber.e(e, "Error on setTimeoutClickListener method")
        }
    }
}
