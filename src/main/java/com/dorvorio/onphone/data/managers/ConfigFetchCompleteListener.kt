/*
 * Task completion callback that only logs whether a Remote Config fetch succeeded; it neither
 * reads the result nor rethrows the failure.
 */
package com.dorvorio.onphone.data.managers

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import timber.log.Timber

class ConfigFetchCompleteListener<T> : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        if (task.isSuccessful) {
            Timber.d("[Remote Config] Config params updated")
        } else {
            Timber.w("[Remote Config] Config fetch failed")
        }
    }
}
