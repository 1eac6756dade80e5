/*
 * Debounces SearchView text changes: each change cancels the pending job and launches a new one in
 * the lifecycle scope, which calls onChange after delayMillis, so only the last query in a quick
 * burst arrives; a submit calls onSubmit at once.
 */
package com.dorvorio.onphone.utils.extensions

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayedQueryTextListener(
    private val onSubmit: (String) -> Unit,
    private val scope: LifecycleCoroutineScope,
    private val delayMillis: Long,
    private val onChange: (String) -> Unit,
) : SearchView.OnQueryTextListener {
    private var job: Job? = null

    override fun onQueryTextChange(query: String): Boolean {
        // Cancel the previous job if it exists
        job?.cancel()

        // Start a new job with a delay
        job = scope.launch {
            delay(delayMillis)
            onChange.invoke(query)
        }
        // Returning true marks the change as handled.
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        onSubmit.invoke(query)
        return true
    }
}
