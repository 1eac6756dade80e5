/*
 * Debounces text changes with a fixed 500 ms delay: each onTextChanged cancels the previous job
 * and starts a new one in the given scope that passes the latest text to the callback, while the
 * other two callbacks do nothing.
 */
package com.dorvorio.onphone.utils.extensions

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayedTextWatcher(private val scope: CoroutineScope, private val onTextChanged: (String) -> Unit) :
    TextWatcher {

    private val delayMillis: Long = 500L
    private var job: Job? = null

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        job?.cancel()
        job = scope.launch {
            delay(delayMillis)
            // Null text is delivered as an empty string.
            onTextChanged.invoke(s?.toString() ?: "")
        }
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
