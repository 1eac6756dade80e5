/*
 * Adapts shareVideo to a (String) -> Unit function, and a null activity makes each call do
 * nothing.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import android.app.Activity
import com.dorvorio.onphone.utils.extensions.shareVideo

private class ShareVideoFunction(
    private val activity: Activity?
) : (String) -> Unit {

    override fun invoke(video: String) {
        activity?.shareVideo(video)
    }
}
