/*
 * Hands the path to the shareVideo extension on the activity; a null activity skips the call.
 */
package com.dorvorio.onphone.ui.screen.message

import android.app.Activity
import com.dorvorio.onphone.utils.extensions.shareVideo

private class ShareVideoFunction(
    private val activity: Activity?,
) : (String) -> Unit {
    override fun invoke(path: String) {
        activity?.let { safeActivity -> safeActivity.shareVideo(path) }
    }
}
