/*
 * Failure callback that logs the exception as a warning and takes no other action.
 */
package com.dorvorio.onphone.data.managers

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

class DynamicLinkFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.w("[Dynamic Link] onFailure: $e")
    }
}
